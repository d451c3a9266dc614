package com.apps.ibadat.bean;

/**
 * A Facebook friend or group. Serializable, since lists of it travel as Intent extras.
 */
public class FbFriendsDetailBean extends FbFriendsBean {

	private static final long serialVersionUID = 1L;

	private	String	fbFriendId;
	private	String	fbFriendPic;

	public	String getFbFriendId() {
		return fbFriendId;
	}
	public	void setFbFriendId(String fbFriendId) {
		this.fbFriendId = fbFriendId;
	}
	public	String getFbFriendPic() {
		return fbFriendPic;
	}
	public	void setFbFriendPic(String fbFriendPic) {
		this.fbFriendPic = fbFriendPic;
	}
}
