package com.nornerex.framework.core.date;

import java.util.TimeZone;

import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Offset between the current user's time zone (LocaleContextHolder's, set per request) and the
 * server's.
 */
public class TimeOffsetAdaptor {

	private TimeOffsetAdaptor() {
	}

	/**
	 * The user's offset minus the server's, in minutes, at the current instant.
	 */
	public static int getUserOffsetServer() {
		long now = System.currentTimeMillis();
		TimeZone user = LocaleContextHolder.getTimeZone();
		return (user.getOffset(now) - TimeZone.getDefault().getOffset(now)) / 60000;
	}
}
