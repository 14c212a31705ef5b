package com.nornerex.utils.db;

/**
 * 支持的数据库类型, each with its code.
 */
public enum DBType {

	ORACLE("oracle"),

	MY_SQL("mysql"),

	MS_SQL("sqlserver"),

	POSTGRE_SQL("postgresql");

	private final String type;

	private DBType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	/**
	 * The type with this code, ignoring case; null when none has it.
	 */
	public static DBType getDBType(String type) {
		for (DBType dbType : values()) {
			if (dbType.type.equalsIgnoreCase(type)) {
				return dbType;
			}
		}
		return null;
	}
}
