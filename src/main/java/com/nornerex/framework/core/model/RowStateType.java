package com.nornerex.framework.core.model;

/**
 * 行状态: how save treats a model.
 */
public enum RowStateType {

	INSERT("INSERT"),

	UPDATE("UPDATE"),

	DELETE("DELETE");

	private final String stateType;

	private RowStateType(String stateType) {
		this.stateType = stateType;
	}

	public String getStateType() {
		return stateType;
	}

	/**
	 * The state with this code, ignoring case; null for null or an unknown code.
	 */
	public static RowStateType getRowStateType(String stateType) {
		for (RowStateType type : values()) {
			if (type.stateType.equalsIgnoreCase(stateType)) {
				return type;
			}
		}
		return null;
	}
}
