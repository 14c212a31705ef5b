/*
 * Expands ##STATIONAUTHORITY## macros in SQL into an IN filter over the station codes a user may
 * access. getDataAuthoritySql finds each macro, and getParams builds the user id plus an optional
 * column name. getDataAuthorityConditionSql fetches codes from StationDataAuthorityProviderService
 * and lists them. Unlike the custom solver, a missing user id or an empty code list yields the
 * always-false AND (1!=1).
 */
package com.nornerex.framework.dataauthority.solver;

import com.nornerex.framework.dataauthority.DataAuthoritySolver;
import com.nornerex.framework.dataauthority.DataAuthorityType;
import com.nornerex.framework.dataauthority.service.StationDataAuthorityProviderService;
import com.nornerex.utils.data.EmptyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 解析车站域权限
 *
 */
@Component
public class StationDataAuthoritySolver implements DataAuthoritySolver{
	
	/**
	 * The optional part names the column and may contain dots, as in
	 * ##STATIONAUTHORITY$t.STATION_CODE##.
	 */
	private static final String  STATION_DATA_AUTHORITY_MACRO = "##STATIONAUTHORITY(\\$[\\.\\w]+)?##";
	
	private static final Pattern STATION_DATA_AUTHORITY_MACRO_PATTERN = Pattern.compile(STATION_DATA_AUTHORITY_MACRO);
	
	private static final String SIGN_CHARACTER = "$";
	
	@Autowired
	private StationDataAuthorityProviderService stationDataAuthorityProviderService;
	
	@Override
	public DataAuthorityType dataAuthorityType() {
		return DataAuthorityType.STATION_AUTHORITY;
	}

	@Override
	public String matcherPatternCharacter() {
		return STATION_DATA_AUTHORITY_MACRO;
	}

	@Override
	public List<String> getParams(String matcherSqlSegment,String filterUid) {
		ArrayList<String>  params = new ArrayList<String>();
		//匹配的SQL为空 则直接返回
		if(EmptyUtils.isEmpty(matcherSqlSegment))
			return params;
		//第一个参数必须是UID
		params.add(filterUid);
		Matcher matcher = STATION_DATA_AUTHORITY_MACRO_PATTERN.matcher(matcherSqlSegment);
		while(matcher.find()){
			String stationMacro = matcher.group();
			if(!isExistsParam(stationMacro)){
				continue;
			}
			// Drops everything up to the last dollar sign and the closing ##, giving
			// t.STATION_CODE for the example above.
			String fieldName = stationMacro.substring(stationMacro.lastIndexOf(SIGN_CHARACTER)+1, stationMacro.length() - 2);
			params.add(fieldName);
		}
		return params;
	}

	@Override
	public String getDataAuthorityConditionSql(List<String> params) {
		// getDataAuthoritySql passes null params when the user id is empty, so in that case no
		// rows pass.
		if(EmptyUtils.isEmpty(params)){
			return "AND (1!=1)";
		}
		
		String filterUid = params.get(0);
		List<String> stationCodes = stationDataAuthorityProviderService.getAllStationCode(filterUid);
		
		if(EmptyUtils.isEmpty(stationCodes)){
			return "AND (1!=1)";
		}
		
		String stationCodeField = "STATION_CODE";
		
		// Exactly two entries means the user id plus a column; a list built from a segment with
		// several column macros is longer and keeps STATION_CODE.
		if(params.size() == 2){
			stationCodeField = params.get(1);
		}
		
		StringBuilder sb = new StringBuilder(30);
		sb.append("AND  ").append(stationCodeField).append(" in (");
		// Codes "A" and "B'C" with column t.S give AND  t.S in ('A','B''C'); a comma follows every
		// code except the last.
		for(int i = 0 ; i < stationCodes.size();i++){
			//单引号转义，防止SQL注入
			String stationCode = StringUtils.replace(stationCodes.get(i), "'", "''");
			if(i < stationCodes.size() - 1){
				sb.append("'").append(stationCode).append("'").append(",");
			}else{
				sb.append("'").append(stationCode).append("'");
			}
		}
		sb.append(")");
		return sb.toString();
	}

	@Override
	public String getEmptyDataAuthoritySql(String orgSql) {
		// Without user-based filtering, every macro becomes the always-true AND (1=1).
		return orgSql.replaceAll(STATION_DATA_AUTHORITY_MACRO, "AND (1=1)");
	}
	
	
	@Override
	public String getDataAuthoritySql(String orgSql,String filterUid){
		
		// A null or empty statement yields an empty string.
		if(EmptyUtils.isEmpty(orgSql))
			return "";
		
		StringBuffer sb = new StringBuffer();
		Matcher stationMatcher = STATION_DATA_AUTHORITY_MACRO_PATTERN.matcher(orgSql);
		while(stationMatcher.find()){
			String stationMacro = stationMatcher.group();
			if(EmptyUtils.isEmpty(stationMacro)){
				continue;
			}
			List<String> params = null;
			if(!StringUtils.isEmpty(filterUid)){
				params = getParams(stationMacro,filterUid);
			}
			String stationConditionSql = getDataAuthorityConditionSql(params);
			// Quoted, so station codes containing $ or backslash are inserted literally.
			stationMatcher.appendReplacement(sb, Matcher.quoteReplacement(stationConditionSql));
		}
		stationMatcher.appendTail(sb);
		return sb.toString();
	}
	
	
	/**
	 * 判断是否存在 参数
	 * @param macro
	 * @return  
	 */
	private boolean isExistsParam(String macro){
		if(EmptyUtils.isEmpty(macro))
			return false;
		
		int index = macro.indexOf(SIGN_CHARACTER);
		if(index < 0)
			return false;
		return true;
	}
	
}
