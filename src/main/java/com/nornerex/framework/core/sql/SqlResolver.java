package com.nornerex.framework.core.sql;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SQL text helpers for the dialect converters.
 */
public class SqlResolver {

	private static final Pattern LEADING_SELECT = Pattern.compile("^\\s*select\\b", Pattern.CASE_INSENSITIVE);

	private SqlResolver() {
	}

	/**
	 * Turns property-style order items into column style: "userName desc, t.createTime" gives
	 * "USER_NAME desc, t.CREATE_TIME". Directions are kept as given.
	 */
	public static String parseOrderByToSqlStyle(String orderBy) {
		StringBuilder result = new StringBuilder();
		for (String item : orderBy.split(",")) {
			String[] words = item.trim().split("\\s+", 2);
			if (words[0].length() == 0) {
				continue;
			}
			if (result.length() > 0) {
				result.append(", ");
			}
			result.append(toColumnName(words[0]));
			if (words.length > 1) {
				result.append(' ').append(words[1]);
			}
		}
		return result.toString();
	}

	/**
	 * Inserts the fragment right after the leading SELECT keyword; SQL without one is returned
	 * unchanged.
	 */
	public static String insertSqlAfterSelect(String sql, String fragment) {
		Matcher matcher = LEADING_SELECT.matcher(sql);
		if (!matcher.find()) {
			return sql;
		}
		return sql.substring(0, matcher.end()) + fragment + sql.substring(matcher.end());
	}

	private static String toColumnName(String field) {
		int start = field.lastIndexOf('.') + 1;
		StringBuilder column = new StringBuilder(field.substring(0, start));
		for (int i = start; i < field.length(); i++) {
			char c = field.charAt(i);
			if (Character.isUpperCase(c) && i > start && Character.isLowerCase(field.charAt(i - 1))) {
				column.append('_');
			}
			column.append(Character.toUpperCase(c));
		}
		return column.toString();
	}
}
