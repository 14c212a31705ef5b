package com.nornerex.framework.dataauthority;

import java.util.List;

/**
 * 动态数据域解析接口
 *
 */
public interface DataAuthoritySolver {
	
	/**
	 * 初始化 类型
	 * @return  
	 */
	DataAuthorityType dataAuthorityType();
	
	/**
	 * 匹配动态数据域 字符  前缀+SQL字符串
	 * @return  
	 */
	String matcherPatternCharacter();
	
	
	/**
	 * 获取动态数据域SQL语句中的参数
	 * @param matcherSqlSegment
	 * @return  
	 */
	List<String> getParams(String matcherSqlSegment,String filterUid);
	
	
	/**
	 * 产生动态域权限的SQL语句
	 * @param params
	 * @return  
	 */
	String getDataAuthorityConditionSql(List<String> params);
	
	
	/**
	 * 产生空的动态域权限SQL语句
	 * @param orgSql
	 * @return  
	 */
	String getEmptyDataAuthoritySql(String orgSql);


	/**
	 * Returns orgSql with each macro this solver matches replaced by a condition built for
	 * filterUid.
	 */
	String getDataAuthoritySql(String orgSql, String filterUid);
	
	
	
	

}
