package com.nornerex.framework.core.model;

/**
 * 条件匹配方式: the comparison operators of query fields.
 */
public enum ConditionalMatch {

	EQ("="),

	GT(">"),

	LT("<"),

	EGT(">="),

	ELT("<="),

	LIKE("like"),

	IN("in");

	private final String operator;

	private ConditionalMatch(String operator) {
		this.operator = operator;
	}

	public String getOperator() {
		return operator;
	}

	/**
	 * The match for an operator ("&gt;=") or a constant name ("EGT"), ignoring case and outer
	 * blanks; null when neither fits.
	 */
	public static ConditionalMatch getConditionalMatch(String operator) {
		if (operator == null) {
			return null;
		}
		String text = operator.trim();
		for (ConditionalMatch match : values()) {
			if (match.operator.equalsIgnoreCase(text) || match.name().equalsIgnoreCase(text)) {
				return match;
			}
		}
		return null;
	}
}
