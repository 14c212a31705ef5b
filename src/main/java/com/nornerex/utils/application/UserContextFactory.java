package com.nornerex.utils.application;

import com.nornerex.beans.UserInfo;

/**
 * The user signed in on the current thread; the sign-in hands the user over through setUser.
 */
public class UserContextFactory {

	private static final ThreadLocal<UserInfo> USER = new ThreadLocal<UserInfo>();

	private UserContextFactory() {
	}

	/**
	 * Null when nobody is signed in.
	 */
	public static UserInfo getUser() {
		return USER.get();
	}

	/**
	 * Null signs the user out.
	 */
	public static void setUser(UserInfo user) {
		if (user == null) {
			USER.remove();
		} else {
			USER.set(user);
		}
	}
}
