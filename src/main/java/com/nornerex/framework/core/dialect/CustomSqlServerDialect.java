/*
 * SQL Server dialect whose constructor maps JDBC CHAR, NVARCHAR and LONGNVARCHAR to Hibernate's
 * string type and DECIMAL to double, so native results of these column types are read as String or
 * Double.
 */
package com.nornerex.framework.core.dialect;

import java.sql.Types;

import org.hibernate.dialect.SQLServerDialect;
import org.hibernate.type.StandardBasicTypes;

public class CustomSqlServerDialect extends SQLServerDialect {

	public CustomSqlServerDialect() {
		registerHibernateType(Types.CHAR, StandardBasicTypes.STRING.getName());
		registerHibernateType(Types.NVARCHAR, StandardBasicTypes.STRING.getName());
		registerHibernateType(Types.LONGNVARCHAR, StandardBasicTypes.STRING.getName());
		registerHibernateType(Types.DECIMAL, StandardBasicTypes.DOUBLE.getName());
	}
}
