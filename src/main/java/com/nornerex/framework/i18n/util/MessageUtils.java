package com.nornerex.framework.i18n.util;

import com.nornerex.utils.application.ContextUtils;

import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Resolves message keys through the application context's message source, in the current locale.
 * A key without text resolves to itself.
 */
public class MessageUtils {

	private MessageUtils() {
	}

	public static String getMessage(String key) {
		return getMessage(key, (Object[]) null);
	}

	public static String getMessage(String key, Object... args) {
		return ContextUtils.getApplicationContext().getMessage(key, args, key, LocaleContextHolder.getLocale());
	}
}
