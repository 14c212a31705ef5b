/*
 * Supplies the SQL condition that replaces a legacy macro, given its table name and alias.
 */
package com.nornerex.framework.dataauthority.solver;

/**
 * 遗留数据域提供者
 *
 */
@FunctionalInterface
public interface LegacyDataConditionsService {
	
	public String getDataFilterConditions(String tableName,String alias);

}
