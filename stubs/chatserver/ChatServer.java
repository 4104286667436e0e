package chatserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the chat server (it can't be had here): a small working HTTP server on 127.0.0.1
 * that answers the app's form posts to <base><action> from what it was sent. It keeps users,
 * private groups and their members, and every group's messages; the public forums are the data
 * in forums.json beside this file. Values are kept as given (the app's encrypted Base64), user
 * ids are matched without regard to case (the app lowercases the ids it reads back); dates are
 * the server's UTC time.
 */
public class ChatServer {

	private final HttpServer server;
	private final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
	private final Map<String, JSONObject> forums = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> privateGroups = new LinkedHashMap<String, JSONObject>();
	private final Map<String, Set<String>> members = new HashMap<String, Set<String>>();
	private final Map<String, List<JSONObject>> messages = new HashMap<String, List<JSONObject>>();
	private int nextGroupId = 5001;

	public ChatServer(int port) throws IOException, JSONException {
		JSONArray forumData = new JSONArray(new String(
				Files.readAllBytes(Paths.get("stubs", "chatserver", "forums.json")), StandardCharsets.UTF_8));
		for (int i = 0; i < forumData.length(); i++) {
			forums.put(forumData.getJSONObject(i).getString("groupid"), forumData.getJSONObject(i));
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/impunjabi/post/", this::handle);
		server.start();
	}

	/** The base URL the app's server setting points at. */
	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/impunjabi/post/";
	}

	public void stop() {
		server.stop(0);
	}

	/** The messages a group holds, oldest first. */
	public synchronized List<JSONObject> messages(String groupId) {
		return new ArrayList<JSONObject>(messagesOf(groupId));
	}

	private void handle(HttpExchange exchange) throws IOException {
		String action = exchange.getRequestURI().getPath().substring("/impunjabi/post/".length());
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int cut = pair.indexOf('=');
			if (cut > 0) {
				form.put(URLDecoder.decode(pair.substring(0, cut), "UTF-8"),
						URLDecoder.decode(pair.substring(cut + 1), "UTF-8"));
			}
		}
		String answer;
		try {
			answer = answer(action, form);
		} catch (JSONException e) {
			answer = "ERROR: " + e.getMessage();
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private List<JSONObject> messagesOf(String groupId) {
		return messages.computeIfAbsent(groupId, id -> new ArrayList<JSONObject>());
	}

	private static String lower(String userId) {
		return userId == null ? null : userId.toLowerCase();
	}

	private JSONObject group(String groupId) {
		return privateGroups.containsKey(groupId) ? privateGroups.get(groupId) : forums.get(groupId);
	}

	private void addMessage(Map<String, String> form, String text) throws JSONException {
		SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		JSONObject message = new JSONObject();
		message.put("userid", form.get("userid"));
		message.put("datetime", utc.format(new Date()));
		message.put("messagetext", text);
		message.put("sendingdevice", form.get("device"));
		message.put("sendinglocation", form.get("location"));
		messagesOf(form.get("groupid")).add(message);
	}

	public synchronized String answer(String action, Map<String, String> form) throws JSONException {
		String userId = lower(form.get("userid"));
		String otherUserId = lower(form.get("otheruserid"));
		String groupId = form.get("groupid");
		if (action.equals("adduser")) {
			JSONObject user = users.containsKey(userId) ? users.get(userId) : new JSONObject().put("status", "");
			users.put(userId, user.put("fullname", form.get("fullname")).put("snap", form.get("snap")));
			return "USER_ADDED";
		} else if (action.equals("getmessages")) {
			List<JSONObject> list = messagesOf(groupId);
			if (list.isEmpty()) {
				return "GROUP_HAS_NO_MESSAGE";
			}
			JSONArray answer = new JSONArray();
			int limit = Integer.parseInt(form.get("limit"));
			for (int i = list.size() - 1; i >= 0 && answer.length() < limit; i--) {
				JSONObject message = new JSONObject(list.get(i).toString());
				JSONObject sender = users.get(lower(message.getString("userid")));
				message.put("fullname", sender == null ? "" : sender.getString("fullname"));
				answer.put(message);
			}
			return answer.toString();
		} else if (action.equals("getforums")) {
			return new JSONArray(forums.values()).toString();
		} else if (action.equals("getgroups")) {
			JSONArray answer = new JSONArray();
			for (String id : privateGroups.keySet()) {
				if (members.get(id).contains(userId)) {
					answer.put(privateGroups.get(id));
				}
			}
			return answer.toString();
		} else if (action.equals("addgroup")) {
			if (!users.containsKey(otherUserId)) {
				return "OTHER_USER_DOES_NOT_EXIST";
			}
			String id = String.valueOf(nextGroupId++);
			privateGroups.put(id, new JSONObject().put("groupid", id).put("groupname", form.get("groupname"))
					.put("groupdescription", form.get("groupdescription")));
			members.put(id, new LinkedHashSet<String>());
			members.get(id).add(userId);
			members.get(id).add(otherUserId);
			return "GROUP_CREATED:" + id;
		} else if (action.equals("addtogroup")) {
			if (!users.containsKey(otherUserId)) {
				return "OTHER_USER_DOES_NOT_EXIST";
			} else if (!privateGroups.containsKey(groupId)) {
				return "GROUP_DOES_NOT_EXIST";
			} else if (!members.get(groupId).add(otherUserId)) {
				return "USER_IS_ALREADY_A_MEMBER";
			}
			return "ADDED_TO_PRIVATE_GROUP_" + groupId;
		} else if (action.equals("addmessage")) {
			addMessage(form, form.get("messagetext"));
			return "ADDED_MESSAGE";
		} else if (action.equals("addmessages")) {
			JSONArray texts = new JSONArray(form.get("messagetextjson"));
			for (int i = 0; i < texts.length(); i++) {
				addMessage(form, texts.getString(i));
			}
			return "ADDED_MESSAGE";
		} else if (action.equals("updateuserinfo")) {
			if (!users.containsKey(userId)) {
				return "RESULT: USER_INFO_NOT_UPDATED";
			}
			users.get(userId).put("fullname", form.get("fullname")).put("status", form.get("status"));
			return "RESULT: USER_INFO_UPDATED";
		} else if (action.equals("getuserinfo")) {
			return users.containsKey(userId) ? new JSONArray().put(users.get(userId)).toString() : "[]";
		} else if (action.equals("getgroupinfo")) {
			JSONObject group = group(groupId);
			return group == null ? "[]" : new JSONArray().put(group).toString();
		} else if (action.equals("updategroupinfo")) {
			JSONObject group = group(groupId);
			if (group == null) {
				return "RESULT: GROUP_INFO_NOT_UPDATED";
			}
			group.put("groupname", form.get("groupname")).put("groupdescription", form.get("groupdescription"));
			return "RESULT: GROUP_INFO_UPDATED";
		}
		return "UNKNOWN_ACTION";
	}
}
