/*
 * Logs success or failure of a push from MessengerBot.addMessages; done receiving a null exception
 * means success.
 */
package org.calneren.android.impunjabi.chat;

import com.parse.ParseException;
import com.parse.SendCallback;

import org.calneren.android.impunjabi.utility.MessengerUtils;

class ParsePushNotifyCallback extends SendCallback{

	@Override
	public void done(ParseException e) {
		if (e == null){
			MessengerUtils.debugLog("parse push success!");
		}else{
			MessengerUtils.debugLog("parse push failure");
		}
	}
}
