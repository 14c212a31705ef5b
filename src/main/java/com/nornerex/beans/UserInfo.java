package com.nornerex.beans;

import java.io.Serializable;

/**
 * 登录用户. properties holds a bean of extended attributes; the common filter reads properties of
 * this class first and of that bean second.
 */
public class UserInfo implements Serializable {

	private static final long serialVersionUID = 4470873522452458335L;

	private String userId;

	private Object properties;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Object getProperties() {
		return properties;
	}

	public void setProperties(Object properties) {
		this.properties = properties;
	}
}
