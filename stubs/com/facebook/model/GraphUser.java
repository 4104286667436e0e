package com.facebook.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a Facebook user's profile: id, name, link, and the other fields by name.
 */
public class GraphUser {

	private final Map<String, Object> fields = new HashMap<String, Object>();

	/**
	 * Facebook's GraphUser is an interface with no such constructor.
	 */
	public GraphUser(String id, String name, String link, String email) {
		fields.put("id", id);
		fields.put("name", name);
		fields.put("link", link);
		fields.put("email", email);
	}

	public String getId() {
		return (String) fields.get("id");
	}

	public String getName() {
		return (String) fields.get("name");
	}

	public String getLink() {
		return (String) fields.get("link");
	}

	public Map<String, Object> asMap() {
		return fields;
	}
}
