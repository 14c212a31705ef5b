/*
 * Expands legacy ##CONDITIONS$table$alias## macros in SQL into filter conditions.
 * getDataAuthoritySql finds each macro, getParams splits out its table name and alias, and
 * getDataAuthorityConditionSql passes them to the LegacyDataConditionsService bean the context
 * supplies.
 */
package com.nornerex.framework.dataauthority.solver;

import com.nornerex.framework.dataauthority.DataAuthoritySolver;
import com.nornerex.framework.dataauthority.DataAuthorityType;
import com.nornerex.utils.application.ContextUtils;
import com.nornerex.utils.data.EmptyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.stereotype.Component;

/**
 * 遗留处理
 *
 */
@Component
public class LegacyDataAuthoritySolver implements DataAuthoritySolver{
	
	/**
	 * Both parts are word characters, which exclude the dollar sign, so every match holds exactly
	 * two dollar signs.
	 */
	private static final String LEGACY_DATA_AUTHORITY_MACRO = "##CONDITIONS\\$\\w+\\$\\w+##";
	
	private static final Pattern LEGACY_DATA_AUTHORITY_MACRO_PATTERN = Pattern.compile(LEGACY_DATA_AUTHORITY_MACRO);
	
	private static final char PARAM_MACRO_FLAG = '$';

	@Override
	public DataAuthorityType dataAuthorityType() {
		return DataAuthorityType.LEGACY_AUTHORITY;
	}

	@Override
	public String matcherPatternCharacter() {
		return LEGACY_DATA_AUTHORITY_MACRO;
	}

	@Override
	public List<String> getParams(String matcherSqlSegment,String filterUid) {
		if(EmptyUtils.isTrimEmpty(matcherSqlSegment))
			return new ArrayList<String>();
		
		int fisrtIndex = matcherSqlSegment.indexOf(PARAM_MACRO_FLAG);
		int lastIndex = matcherSqlSegment.lastIndexOf(PARAM_MACRO_FLAG);
		// The table name lies between the two dollar signs and the alias between the last one and
		// the closing ##, so ##CONDITIONS$T_ORDER$o## gives [T_ORDER, o].
		String tableName = matcherSqlSegment.substring(fisrtIndex + 1,lastIndex);
		String alias = matcherSqlSegment.substring(lastIndex + 1,matcherSqlSegment.length()-2);
		
		List<String> params = new ArrayList<String>();
		params.add(tableName);
		params.add(alias);
		return params;
	}

	@Override
	public String getDataAuthorityConditionSql(List<String> params) {
		// Looks the service bean up on every call; the default implementation returns the
		// always-true AND (0=0).
		LegacyDataConditionsService service = ContextUtils.getBeanOfType(LegacyDataConditionsService.class);
		return service.getDataFilterConditions(params.get(0), params.get(1));
	}

	@Override
	public String getEmptyDataAuthoritySql(String orgSql) {
		return orgSql.replaceAll(LEGACY_DATA_AUTHORITY_MACRO, "AND (0=0)");
	}

	@Override
	public String getDataAuthoritySql(String orgSql, String filterUid) {
        if(EmptyUtils.isTrimEmpty(orgSql))
        	return "";
		
		StringBuffer sb = new StringBuffer();
		Matcher matcher = LEGACY_DATA_AUTHORITY_MACRO_PATTERN.matcher(orgSql);
		while(matcher.find()){
			String macroSql = matcher.group();
			List<String> params = getParams(macroSql,filterUid);
			String sqlCondition = getDataAuthorityConditionSql(params);
			// Quoting keeps dollar signs and backslashes in the returned condition literal.
			matcher.appendReplacement(sb, Matcher.quoteReplacement(sqlCondition));
		}
		matcher.appendTail(sb);
		return sb.toString();
	}

}
