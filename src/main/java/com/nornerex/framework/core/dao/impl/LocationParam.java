package com.nornerex.framework.core.dao.impl;

/**
 * A JDBC parameter position (1-based) paired with the value bound there.
 */
public class LocationParam {

	private final int location;

	private final Object value;

	/**
	 * @param location 1-based JDBC parameter index
	 * @param value value to bind at that index
	 */
	public LocationParam(int location, Object value) {
		this.location = location;
		this.value = value;
	}

	public int getLocation() {
		return location;
	}

	public Object getValue() {
		return value;
	}
}
