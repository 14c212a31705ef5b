package com.nornerex.framework.core.internal;

/**
 * Millisecond wall clock for the id generators.
 */
public class SystemClock {

	private SystemClock() {
	}

	public static long now() {
		return System.currentTimeMillis();
	}
}
