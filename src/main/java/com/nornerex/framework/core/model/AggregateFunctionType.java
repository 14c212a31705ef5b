package com.nornerex.framework.core.model;

/**
 * 聚合函数类型.
 */
public enum AggregateFunctionType {

	MAX, MIN, AVG, SUM, COUNT;

	/**
	 * The function of this name, ignoring case and outer blanks; null when unknown.
	 */
	public static AggregateFunctionType getAggregateFunctionType(String functionName) {
		if (functionName == null) {
			return null;
		}
		for (AggregateFunctionType type : values()) {
			if (type.name().equalsIgnoreCase(functionName.trim())) {
				return type;
			}
		}
		return null;
	}
}
