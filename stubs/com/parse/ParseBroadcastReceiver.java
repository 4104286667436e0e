package com.parse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Parse's push receiver: there is no Parse service to keep alive, so its own part of
 * onReceive does nothing.
 */
public class ParseBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Empty in this stub, unlike Parse, whose receiver starts its push service on each broadcast.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
