/*
 * Unchecked error that names the properties file and the missing key; both are kept for callers
 * and also built into the message.
 */
package com.nornerex.exception.config;

import com.nornerex.exception.SystemException;

/**
 * A properties file lacks a key or its value.
 */
public class PropertiesConfigException extends SystemException {

	private static final long serialVersionUID = 5215386357364725470L;

	private final String propertiesName;

	private final String propertiesKey;

	public PropertiesConfigException(String propertiesName, String propertiesKey) {
		// Delegates with a null cause, so getCause returns null.
		this(propertiesName, propertiesKey, null);
	}

	public PropertiesConfigException(String propertiesName, String propertiesKey, Throwable cause) {
		// Example: the names "jdbc" and "url" give "The jdbc properties File hasn't url key or
		// value.".
		super("The " + propertiesName + " properties File hasn't " + propertiesKey + " key or value.", cause);
		this.propertiesName = propertiesName;
		this.propertiesKey = propertiesKey;
	}

	public String getPropertiesName() {
		return propertiesName;
	}

	public String getPropertiesKey() {
		return propertiesKey;
	}
}
