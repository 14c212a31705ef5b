package com.nornerex.framework.dataauthority.solver;

import org.springframework.stereotype.Component;

/**
 * 默认实现 遗留数据域
 *
 */
@Component
public class DefaultLegacyDataConditionsService implements LegacyDataConditionsService {

	@Override
	public String getDataFilterConditions(String tableName, String alias) {
		// An always-true condition, with AND as in the solver's empty form, so legacy macros
		// filter nothing by default.
		return "AND (0=0)";
	}

}
