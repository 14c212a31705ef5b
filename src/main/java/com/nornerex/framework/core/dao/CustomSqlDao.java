package com.nornerex.framework.core.dao;

import com.nornerex.beans.QueryField;
import com.nornerex.framework.core.model.BaseModel;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 自定义SQL,非实体类的查询语句和结果封装
 */
public interface CustomSqlDao {

	/**
	 * 查询总记录数
	 * 
	 * @param sql 查询语句
	 * @param params SQL语句占位符，从1开始 对应 params[i-1]
	 * @return 查询后的总记录数
	 */
	public Integer findCount(final String sql,final Object... params);

	/**
	 * 无需结果集映射，直接查询结果
	 * 
	 * @param sql 查询语句
	 * @param firstRecord 结果集第一条记录
	 * @param maxRecord 结果集最多返回记录
	 * @param params sql占位符 对应 params[i-1]
	 * @return 组合成 键值对（map）的结果集
	 */
	public List<Map<String, Object>> find(final String sql,int firstRecord,int maxRecord,final Object... params);

	/**
	 * 无需结果集映射，直接查询结果
	 * 
	 * @param sql 查询语句
	 * @param params sql占位符 对应 params[i-1]
	 * @return 组合成 键值对（map）的结果集
	 */
	public List<Map<String, Object>> find(final String sql,final Object... params);

	/**
	 * 返回指定列名以及该列名在这个 ResultSet对象中拥有的值，无字段别名返回默认字段名
	 * 
	 * @param sql 查询语句
	 * @param params sql占位符
	 * @return 结果集
	 */
	public List<List<Object>> findForList(final String sql,final Object... params);

	/**
	 * 执行指定sql，并自动获取返回结果字段
	 * 
	 * @param sql Native sql
	 * @param params sql 占位符
	 * @return 返回本次执行结果的字段
	 */
	public String[] getReturnAliases(String sql, final Object... params);
	
	/**
	 * 查询
	 * 
	 * @param clazz 类型名称
	 * @param properties 属性
	 * @param values 属性值
	 * @return 查询结果
	 */
	public <T extends BaseModel> List<T> query(Class<T> clazz, Object[] properties, Object[] values);

	/**
	 * 根据字段查询列表
	 * 
	 * @param clazz 类型名称
	 * @param conditionField 属性
	 * @param conditionValue 属性值
	 * @param operator 比较运算符
	 * @return 查询列表
	 */
	public <T extends BaseModel> List<T> queryByField(Class<T> clazz, String conditionField, Object conditionValue, String operator);

	/**
	 * 根据字段查询对象
	 * 
	 * @param clazz 类型名称
	 * @param queryFields 字段查询
	 * @return 查询结果
	 */
	public <T extends BaseModel> List<T> queryByFields(Class<T> clazz, Collection<QueryField> queryFields);

}
