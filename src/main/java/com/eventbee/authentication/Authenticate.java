package com.eventbee.authentication;

import java.io.Serializable;

/**
 * The signed-in user, kept in the session as authData.
 */
public class Authenticate implements Serializable {

	private final String userID;

	public Authenticate(String userID) {
		this.userID = userID;
	}

	public String getUserID() {
		return userID;
	}
}
