package com.dortavo.zhkt.student.android.socket.io.model;

/**
 * Login data sent with the "login" event.
 */
public class User {

	public String userName;
	public String password;

	public User(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}
}
