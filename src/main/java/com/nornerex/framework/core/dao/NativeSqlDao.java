package com.nornerex.framework.core.dao;

import java.util.List;
import java.util.Map;

/**
 * 原生sql语句查询、执行
 */
public interface NativeSqlDao {

	/**
	 * 查找
	 * 
	 * @param querySQL 查询语句
	 * @param params sql语句参数
	 * @param extraParams querySQL拼接串的参数
	 * @return 查询列表
	 */
	public List<Object[]> find(String querySQL, Map<String, Object> params, Map<String, Object> extraParams);

	/**
	 * 执行
	 * 
	 * @param updateSQL 执行语句
	 * @param params sql语句参数
	 * @param extraParams updateSQL拼接串的参数
	 * @return 执行成功的影响记录行数
	 */
	public int executeUpdate(String updateSQL, Map<String, Object> params, Map<String, Object> extraParams);
}
