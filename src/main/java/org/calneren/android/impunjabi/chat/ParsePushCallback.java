/*
 * Logs whether a background Parse push succeeded; a null exception passed to done means success.
 */
package org.calneren.android.impunjabi.chat;

import com.parse.ParseException;
import com.parse.SendCallback;

import org.calneren.android.impunjabi.utility.MessengerUtils;

class ParsePushCallback extends SendCallback{

	@Override
	public void done(ParseException e) {
		if (e == null){
			MessengerUtils.debugLog("parse push success!");
		}else{
			MessengerUtils.debugLog("parse push failure");
		}
	}
}
