package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

/**
 * Stand-in, under the shrunk name the code calls, for the result of a failed Google connection:
 * its error code, and the resolution the user could be sent to, if there is one.
 */
public class a {

	public static final int SIGN_IN_REQUIRED = 4;

	private final int errorCode;
	private final PendingIntent resolution;

	public a(int errorCode, PendingIntent resolution) {
		this.errorCode = errorCode;
		this.resolution = resolution;
	}

	/** Whether a resolution can be started. */
	public boolean a() {
		return resolution != null;
	}

	/** Starts the resolution, answered to the activity's onActivityResult with requestCode. */
	public void a(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		if (resolution != null) {
			activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
		}
	}

	/** The error code. */
	public int b() {
		return errorCode;
	}
}
