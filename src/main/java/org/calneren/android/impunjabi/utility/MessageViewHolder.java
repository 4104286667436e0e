/*
 * Caches a message row's views so MessageAdapter looks them up once per inflated row.
 */
package org.calneren.android.impunjabi.utility;

import android.widget.LinearLayout;
import android.widget.TextView;

public class MessageViewHolder {

	LinearLayout bubble;
	TextView appNameView;
	TextView timeView;
	TextView messageView;
	TextView deviceView;
}
