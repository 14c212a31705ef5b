package com.nornerex.utils.data;

import java.util.UUID;

/**
 * UUID helpers.
 */
public class UUIDUtils {

	private UUIDUtils() {
	}

	/**
	 * A random UUID as 32 hex characters, without dashes.
	 */
	public static String create32UUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
