package com.nornerex.framework.core.sql;

import com.nornerex.beans.PagingInfo;
import com.nornerex.utils.db.DBType;

import org.hibernate.Query;

/**
 * SQL 转换处理类
 */
public interface SqlConvertProcess {
	
	/**
	 * 数据库类型
	 */
	public DBType getDBType();
	
	/**
	 * 添加排序语句<br/>
	 * @param sql .
	 * @param orderBy .
	 * @return .
	 */
	public String addOrderBy(String sql, String orderBy);

	/**
	 * 添加分页查询条件
	 * @param sql
	 * @return
	 */
	public String addPagingInfo(String sql, PagingInfo pagingInfo);

	/**
	 * 给查询语句设置参数值
	 * @param query .
	 * @param key
	 * @param paramValue
	 */
	public void setParamValue(Query query, String key, Object paramValue);
	
	/**
	 * 拥有第一条记录的sql语句
	 * @param sql .
	 * @return .
	 */
	public String getFirstRowSql(String sql);
	
	/**
	 * 返回第一条记录对应的分页信息
	 * @return PageingInfo .
	 */
	public PagingInfo getFirstRowPaginInfo();
	
	/**
	 * 获取存储过程名称
	 * @return .
	 */
	public String getProcedureName(String name);
	
	/**
	 * 返回分页查询SQL
	 * @param sql .
	 * @param beginRow .
	 * @param endRow .
	 * @return .
	 */
	public String getRunPageSql(String sql, int beginRow, int endRow);
	
	/**
	 * 返回查询记录总数SQL
	 * @param sql .
	 * @return .
	 */
	public String getRunFindCountSql(String sql);
	
	/**
	 * 返回获取当前日期的sql语句
	 * @return .
	 */
	public String getSysDateSql();
}
