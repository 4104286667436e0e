package org.calneren.android.impunjabi.chat;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.calneren.android.impunjabi.gui.lite.MessengerGUI;
import org.calneren.android.impunjabi.utility.MessengerUtils;

/**
 * Posts form requests to the chat server. postRequest builds a "key=value&..." string per action,
 * and postHandler turns it into a form body.
 */
public class ServerApi {

	static String serverUrl = "https://www.chatserver.example/impunjabi/post/";
	
	// appends the action to the server url and posts the "&"-separated key=value params
	public static String postHandler(String action, String params) {
	    
		StringBuilder total = new StringBuilder();
		// The action is appended to a local copy of the base that postRequest set, so a request
		// on another thread can't change this one's address. For example, base + "getgroups".
		String url = serverUrl + action;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);

		try {

			MessengerUtils.debugLog("Now in CommunicationHelper.postHandler()");
			MessengerBot.addSentBytes(url);
			MessengerBot.addSessionSentBytes(url);

			// "getforums" is posted with no body.
			if ( !action.equals("getforums") ) {
				
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				
				for ( String param : params.split("&") ) {
					// Pairs with nothing after "=" are dropped. A value is cut at its next "=",
					// except messagetextjson in "addmessages", which keeps everything after the
					// first "=". Values come form-encoded from postRequest, so an "&" inside one
					// stays in it.
					if ( param != null && param.split("=").length > 1 ) {
						if ( action.equals("addmessages") && param.split("=")[0].equals("messagetextjson") ) {
							nameValuePairs.add(new BasicNameValuePair("messagetextjson", URLDecoder.decode(param.substring(param.indexOf('=') + 1), "UTF-8").trim()));
						} else {
							nameValuePairs.add(new BasicNameValuePair(param.split("=")[0], URLDecoder.decode(param.split("=")[1], "UTF-8").trim()));
						}
					} // if block ends
				} // foreach block ends

				httppost.setEntity(new UrlEncodedFormEntity( nameValuePairs, "UTF-8" ));
			} // if block ends

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);

			//get response
			InputStream isres = response.getEntity().getContent();
			InputStreamReader reader = new InputStreamReader(isres);
			BufferedReader in = new BufferedReader(reader);

			// make response readable and return it
			String line;
			// readLine drops line breaks and the lines are joined directly, so "[" followed by "]"
			// on the next line becomes "[]".
			while ((line = in.readLine()) != null) {
			    total.append(line);
			}

			MessengerUtils.debugLog("leaving CommunicationHelper.postHandler ()");

		} catch (UnknownHostException e) {
			// Only an unresolved host triggers fallbacks. Read actions return their last cached
			// response, or "[]" if none exists, and add actions return "MESSAGE_QUED". Other
			// actions fall through to return what was read so far.
			e.printStackTrace();
			// if this was just getting from server, restore the last store locally.
			if ( action.equals("getmessages") ) {
				MessengerUtils.debugLog("tried getting messages, failed. restoring from local store.");
				return MessengerGUI.prefs.getString("lasttime_messages", "[]");
			} else if ( action.equals("getforums") ) {
				MessengerUtils.debugLog("tried getting forums, failed. restoring from local store.");
				return MessengerGUI.prefs.getString("lasttime_forums", "[]");
			} else if ( action.equals("getgroups") ) {
				MessengerUtils.debugLog("tried getting groups, failed. restoring from local store.");
				return MessengerGUI.prefs.getString("lasttime_groups", "[]");
			} else if ( action.equals("addmessage") ) {
				MessengerUtils.debugLog("tried adding messages, failed. adding to the offline que.");
				return "MESSAGE_QUED";
			} else if ( action.equals("addmessages") ) {
				MessengerUtils.debugLog("tried adding messages (qued), failed. re adding to the offline que.");
				return "MESSAGE_QUED";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any other exception also ends here, returning an empty or partial response.
		return total.toString();
		
	} // postHandler ends

	
	// Form-encodes one value, so an "&" in it can't split it; "=" stays as it is, so postHandler
	// still cuts the value at its first "=" (the Base64 padding).
	static String encode(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("%3D", "=");
	}

	// builds the params for the given action and posts them
	public static String postRequest(String action, String[] args) {

		// This stays "" if building the params throws, for example when args has fewer entries
		// than the action reads.
		String responseString = "";
		try {
			// methodCallHandler
			MessengerUtils.debugLog("Now in CommunicationHelper.methodCallHandler()");

			String params = "";
			// Read from the setting before every call; postHandler appends the action to a copy.
			serverUrl = MessengerGUI.prefs.getString("server_url", "https://www.chatserver.example/impunjabi/post/");

			// The order of args is fixed for each action. An unknown action is still posted, just
			// with empty params.
			if (action.equals("adduser")) {
				
				params += "userid=" + encode(args[0]) + "&fullname=" + encode(args[1]) +"&snap=" + encode(args[2]);
				
			} else if (action.equals("getmessages")) {

				// args[0] = groupId; args[1] = limit; 
				params += "groupid=" + encode(args[0]) + "&limit=" + encode(args[1]) + "&device=" + encode(args[2]);

			} else if (action.equals("getforums")) {
				
				// do nothing, it has no params.

			} else if (action.equals("getgroups")) {
				
				params += "userid=" + encode(args[0]);
				
			} else if (action.equals("addgroup")) {
				
				params += "userid=" + encode(args[0]); 
				params += "&otheruserid=" + encode(args[1]); 
				params += "&groupname=" + encode(args[2]);
				params += "&groupdescription=" + encode(args[3]);
				
			} else if (action.equals("addtogroup")) {
				
				params += "otheruserid=" + encode(args[0]);
				params += "&groupid=" + encode(args[1]);
				
			} else if (action.equals("addmessage")) {

				params += "userid=" + encode(args[0]);
				params += "&messagetext=" + encode(args[1]);
				params += "&groupid=" + encode(args[2]);
				params += "&device=" + encode(args[3]);
				params += "&location=" + encode(args[4]);
				params += "&deviceid=" + encode(args[5]);

			} else if (action.equals("addmessages")) {
				
				params += "userid=" + encode(args[0]);
				params += "&messagetextjson=" + encode(args[1]);
				params += "&groupid=" + encode(args[2]);
				params += "&device=" + encode(args[3]);
				params += "&location=" + encode(args[4]);
				params += "&deviceid=" + encode(args[5]);
				
			} else if (action.equals("updateuserinfo")) {

				params += "fullname=" + encode(args[0]);
				params += "&status=" + encode(args[1]);
				params += "&userid=" + encode(args[2]);
				
			} else if (action.equals("getuserinfo")) {

				params += "userid=" + encode(args[0]);

			} else if (action.equals("getgroupinfo")) {

				params += "groupid=" + encode(args[0]);
				
			} else if (action.equals("updategroupinfo")) {
				
				params += "groupname=" + encode(args[0]);
				params += "&groupdescription=" + encode(args[1]);
				params += "&groupid=" + encode(args[2]);

			}

			MessengerUtils.debugLog("given prams to methodCallHandler for " + action + ": " + params);
			responseString = ServerApi.postHandler(action, params);
			MessengerUtils.debugLog("leaving CommunicationHelper.methodCallHandler ()");

		} catch (Exception e) {
			e.printStackTrace();
		}

		// long results are logged from every 4000th position until substring runs past the end
		if (responseString.length() >= 4000) {
			// For a 9000-character result this logs from positions 0, 4000 and 8000. At 12000
			// substring throws, and the catch ends the loop.
			int i = 0;
			try {
				while (true) {
					MessengerUtils.debugLog("methodCallHandler result for " + action + ": " + i + ": " + responseString.substring(i));
					i += 4000;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			MessengerUtils.debugLog("methodCallHandler result for " + action + ": " + responseString);
		}

		// Counted for every response, including cached fallbacks and "".
		MessengerBot.addReceivedBytes(responseString);
		MessengerBot.addSessionReceivedBytes(responseString);

		return responseString;

	} // postRequest ends


} // ServerApi class ends
