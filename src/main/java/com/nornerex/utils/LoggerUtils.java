package com.nornerex.utils;

import org.slf4j.LoggerFactory;

/**
 * Static logging facade keyed by the caller's class. Messages use "{}" placeholders filled from
 * the trailing arguments; a trailing Throwable among them is logged as the exception.
 */
public class LoggerUtils {

	private LoggerUtils() {
	}

	public static void debug(String message, Class<?> clazz, Object... args) {
		LoggerFactory.getLogger(clazz).debug(message, args);
	}

	public static void debug(String message, Throwable t, Class<?> clazz) {
		LoggerFactory.getLogger(clazz).debug(message, t);
	}

	public static void info(String message, Class<?> clazz, Object... args) {
		LoggerFactory.getLogger(clazz).info(message, args);
	}

	public static void warn(String message, Class<?> clazz, Object... args) {
		LoggerFactory.getLogger(clazz).warn(message, args);
	}

	public static void warn(String message, Throwable t, Class<?> clazz) {
		LoggerFactory.getLogger(clazz).warn(message, t);
	}

	public static void error(String message, Class<?> clazz, Object... args) {
		LoggerFactory.getLogger(clazz).error(message, args);
	}

	public static void error(String message, Throwable t, Class<?> clazz) {
		LoggerFactory.getLogger(clazz).error(message, t);
	}
}
