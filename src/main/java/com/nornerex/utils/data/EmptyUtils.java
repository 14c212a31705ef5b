package com.nornerex.utils.data;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Null and empty checks.
 */
public class EmptyUtils {

	private EmptyUtils() {
	}

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/**
	 * Looks at the runtime type: strings, arrays, collections and maps count as empty when they
	 * have no content.
	 */
	public static boolean isEmpty(Object value) {
		if (value == null) {
			return true;
		}
		if (value instanceof String) {
			return isEmpty((String) value);
		}
		if (value.getClass().isArray()) {
			return Array.getLength(value) == 0;
		}
		if (value instanceof Collection) {
			return isEmpty((Collection<?>) value);
		}
		if (value instanceof Map) {
			return isEmpty((Map<?, ?>) value);
		}
		return false;
	}

	public static boolean isEmpty(Object[] values) {
		return values == null || values.length == 0;
	}

	public static boolean isEmpty(Collection<?> values) {
		return values == null || values.isEmpty();
	}

	public static boolean isEmpty(Map<?, ?> values) {
		return values == null || values.isEmpty();
	}

	public static boolean isTrimEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}

	public static boolean isNotEmpty(String value) {
		return !isEmpty(value);
	}

	public static boolean isNotEmpty(Collection<?> values) {
		return !isEmpty(values);
	}

	/**
	 * True when there are no values or every value is blank.
	 */
	public static boolean isAllEmpty(String... values) {
		if (values == null) {
			return true;
		}
		for (String value : values) {
			if (!isTrimEmpty(value)) {
				return false;
			}
		}
		return true;
	}
}
