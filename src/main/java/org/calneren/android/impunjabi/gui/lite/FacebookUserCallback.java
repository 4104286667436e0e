/*
 * Takes the Facebook user returned after login and copies its name, email and a large-picture URL
 * built from its ID into the login screen. It then posts a USER_INFO_UPDATED message to the login
 * handler, which saves the info. A null user is only logged.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.os.Message;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

import org.calneren.android.impunjabi.utility.MessengerUtils;

class FacebookUserCallback implements Request.GraphUserCallback{

	LoginOAuthGUI parent;

	FacebookUserCallback(LoginOAuthGUI loginOAuthGUI){
		parent = loginOAuthGUI;
	}

	@Override
	public void onCompleted(GraphUser user, Response response) {
		MessengerUtils.debugLog("got facebook user info");
		if(user!=null){
			MessengerUtils.debugLog("more info: link: "+user.getLink()+", userEmail: "+user.asMap().get("email")+", ID: "+user.getId());
			parent.userName = user.getName();
			// String.valueOf turns a missing email into the text "null" rather than a null
			// reference.
			parent.userEmail = String.valueOf(user.asMap().get("email"));
			parent.userPictureUrl = "http://graph.facebook.com/"+user.getId()+"/picture?type=large";
			MessengerUtils.debugLog("requested data: "+parent.userName+", "+parent.userEmail+", "+parent.userPictureUrl);
			parent.message = Message.obtain();
			parent.message.obj="USER_INFO_UPDATED";
			parent.loginHandler.sendMessage(parent.message);						//all data is gathered, display them.
		}else{
			MessengerUtils.debugLog("facebook user info is null.");
		}
	}

}
