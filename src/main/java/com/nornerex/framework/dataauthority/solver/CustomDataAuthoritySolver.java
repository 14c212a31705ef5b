/*
 * Expands ##CUSTOMAUTHORITY## macros in SQL text into filter conditions for the custom kind.
 * getDataAuthoritySql finds each macro, and getParams takes its optional function code and appends
 * the user id. getDataAuthorityConditionSql then asks CustomDataAuthorityProviderService for SQL
 * fragments, which getSqlResult joins with OR. Without a user id or a function code, the macro
 * becomes the always-true AND (1=1).
 */
package com.nornerex.framework.dataauthority.solver;

import com.nornerex.framework.dataauthority.DataAuthoritySolver;
import com.nornerex.framework.dataauthority.DataAuthorityType;
import com.nornerex.framework.dataauthority.service.CustomDataAuthorityProviderService;
import com.nornerex.utils.data.EmptyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 实现自定义权限  
 *
 */
@Service
public class CustomDataAuthoritySolver implements DataAuthoritySolver{
	
	/**
	 * Matches ##CUSTOMAUTHORITY## alone or followed by a dollar sign and seven or more digits, as
	 * in ##CUSTOMAUTHORITY$1234567##.
	 */
	private static final String  CUSTOM_DATA_AUTHORITY_MACRO = "##CUSTOMAUTHORITY(\\$[\\d]{7,})?##";
	
	private static final Pattern CUSTOM_DATA_AUTHORITY_MACRO_PATTERN = Pattern.compile(CUSTOM_DATA_AUTHORITY_MACRO);
	
	private static final String SIGN_CHARACTER = "$";
	
	private static final String DEFAULT_SQL = " AND (1=1) ";
	
	@Autowired
	private CustomDataAuthorityProviderService customDataAuthorityProviderService;
	
	@Autowired
	private UserInfoProvider userIdProvider;

	@Override
	public DataAuthorityType dataAuthorityType() {
		return DataAuthorityType.CUSTOM_AUTHORITY;
	}

	@Override
	public String matcherPatternCharacter() {
		return CUSTOM_DATA_AUTHORITY_MACRO;
	}

	@Override
	public List<String> getParams(String matcherSqlSegment, String filterUid) {
		ArrayList<String>  params = new ArrayList<String>();
		//匹配的SQL为空 则直接返回
		if(EmptyUtils.isTrimEmpty(matcherSqlSegment))
			return params;
		
		Matcher customMatcher = CUSTOM_DATA_AUTHORITY_MACRO_PATTERN.matcher(matcherSqlSegment);
		while(customMatcher.find()){
			String customMacro = customMatcher.group();
			if(!isExistsParam(customMacro)){
				continue;
			}
			// Takes the text after the last dollar sign and drops the closing ##, so
			// ##CUSTOMAUTHORITY$1234567## gives 1234567; a macro with no dollar sign adds no code,
			// leaving only the user id.
			String functionCode = customMacro.substring(customMacro.lastIndexOf(SIGN_CHARACTER)+1, customMacro.length() - 2);
			params.add(functionCode);
		}
		
		//最后一个参数为UID
		params.add(filterUid);
		
		return params;
		
	}

	@Override
	public String getDataAuthorityConditionSql(List<String> params) {
		// Null or empty params, as when filterUid is empty, and params without a function code, as
		// for ##CUSTOMAUTHORITY##, turn the macro into an always-true condition.
		if(EmptyUtils.isEmpty(params) || params.size() < 2){
			return DEFAULT_SQL;
		}
		
		// Relies on getParams putting the function code first and the user id after it;
		// getDataAuthoritySql passes one macro at a time, so the list holds exactly these two.
		String functionCode = params.get(0);
		String filterUid = params.get(1);
		List<String> sqlDescs = customDataAuthorityProviderService.getAllSqlDesc(filterUid,functionCode);
		return getSqlResult(sqlDescs);
	}

	@Override
	public String getEmptyDataAuthoritySql(String orgSql) {
		// Replaces every macro with the always-true condition, whatever the user or function code.
		return orgSql.replaceAll(CUSTOM_DATA_AUTHORITY_MACRO, DEFAULT_SQL);
	}
	
	@Override
	public String getDataAuthoritySql(String fullSql,String filterUid){
		// A blank statement yields an empty string rather than the input.
		if(EmptyUtils.isTrimEmpty(fullSql))
			return "";
		
		// appendReplacement and appendTail copy the text between and after the macros unchanged
		// and swap only the matched macros.
		StringBuffer sb = new StringBuffer();
		Matcher customMatcher = CUSTOM_DATA_AUTHORITY_MACRO_PATTERN.matcher(fullSql);
		while(customMatcher.find()){
			String customMacro = customMatcher.group();
			if(EmptyUtils.isTrimEmpty(customMacro)){
				continue;
			}
			List<String> params = null;
			if(!StringUtils.isEmpty(filterUid)){
				params = getParams(customMacro,filterUid);
			}
			String conditionSql = getDataAuthorityConditionSql(params);
			// Quoted, so $ and backslash in the condition are copied literally.
			customMatcher.appendReplacement(sb, Matcher.quoteReplacement(conditionSql));
		}
		customMatcher.appendTail(sb);
		return sb.toString();
	}
	
	
	private String getSqlResult(List<String> sqlDescs){
		StringBuilder montageSql = new StringBuilder("AND ( ");
		
		// With no fragments the result is AND (  1=1  ); fragments "A" and a blank one give AND (
		// ( A ) OR ( 1=1 ) ) apart from spacing, so a blank fragment counts as true.
		if(sqlDescs.size() == 0){
			montageSql.append(" 1=1 ");
		}
		
		int count  = 1;
		for (String sqlDesc : sqlDescs) {
			if(count != 1){
				montageSql.append(" OR ");
			}
			montageSql.append(" ( ");
			if(EmptyUtils.isTrimEmpty(sqlDesc)){
				montageSql.append(" 1=1 ");
			}else{
				montageSql.append(sqlDesc);
			}
			montageSql.append(" ) ");
			count ++;
		}
		montageSql.append(" ) ");
		return montageSql.toString();
	}
	
	
	/**
	 * 判断是否存在 参数
	 * @param macro
	 * @return  
	 */
	private boolean isExistsParam(String macro){
		if(EmptyUtils.isTrimEmpty(macro))
			return false;
		
		int index = macro.indexOf(SIGN_CHARACTER);
		if(index < 0)
			return false;
		return true;
	}
	
	

}
