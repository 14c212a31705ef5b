package com.nornerex.utils.data;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Array helpers.
 */
public class ArrayUtils {

	private ArrayUtils() {
	}

	/**
	 * Splits on the literal separator; tokens are neither trimmed nor dropped.
	 */
	public static String[] split(String text, String separator) {
		if (text == null) {
			return null;
		}
		return StringUtils.splitByWholeSeparatorPreserveAllTokens(text, separator);
	}

	/**
	 * The elements of an array of objects or primitives as a list; an empty array gives an empty
	 * list.
	 */
	public static List<Object> getListValue(Object array) {
		List<Object> values = new ArrayList<Object>();
		int length = Array.getLength(array);
		for (int i = 0; i < length; i++) {
			values.add(Array.get(array, i));
		}
		return values;
	}
}
