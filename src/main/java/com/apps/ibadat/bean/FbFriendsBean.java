package com.apps.ibadat.bean;

import java.io.Serializable;

/**
 * A Facebook friend or group by name; FbFriendsDetailBean adds the id and the picture.
 */
public class FbFriendsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private	String	fbFriendName;

	public	String getFbFriendName() {
		return fbFriendName;
	}
	public	void setFbFriendName(String fbFriendName) {
		this.fbFriendName = fbFriendName;
	}
}
