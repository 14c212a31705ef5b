/*
 * Holds one property name and operator, both fixed at creation, with a growable list of compared
 * values; each factory starts that list with exactly one value, which may be null.
 */
package com.nornerex.utils.application;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One query condition: property, operator and the values it compares with.
 */
public class Condition implements Serializable {

	private static final long serialVersionUID = -4713934567398162003L;

	private final String propertyName;

	private final String operator;

	/**
	 * Seeded by the constructor with one element, so it is never empty; since getParameters
	 * returns this same list, callers can add further values after creation.
	 */
	private final List<Object> parameters = new ArrayList<Object>();

	private Condition(String propertyName, String operator, Object value) {
		this.propertyName = propertyName;
		this.operator = operator;
		parameters.add(value);
	}

	public static Condition eq(String propertyName, Object value) {
		return new Condition(propertyName, "=", value);
	}

	/**
	 * The operator text is stored exactly as given, with no check against known operators.
	 */
	public static Condition operator(String propertyName, String operator, Object value) {
		return new Condition(propertyName, operator, value);
	}

	public String getPropertyName() {
		return propertyName;
	}

	public String getOperator() {
		return operator;
	}

	/**
	 * The live list of values.
	 */
	public List<Object> getParameters() {
		return parameters;
	}
}
