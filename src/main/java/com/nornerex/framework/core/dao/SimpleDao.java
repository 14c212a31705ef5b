package com.nornerex.framework.core.dao;

import com.nornerex.beans.PagingInfo;
import com.nornerex.framework.core.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 简单操作接口
 */
public interface SimpleDao extends BaseDao {

	/**
	 * 提前刷新缓存
	 */
	void flush();

	/**
	 * 根据主键ID获取并加数据库全行记录锁
	 * 
	 * @param clazz Model类型
	 * @param id 主键ID
	 */
	<M extends BaseModel> M getAndLockUpdate(Class<M> clazz, Serializable id);

	/**
	 * 获取全部对象, 支持按Model属性的升序或降序.
	 * 
	 * @param clazz Model类型
	 * @param orderBy 排序字符串
	 */
	<M extends BaseModel> List<M> getAll(Class<M> clazz, String orderBy);

	/**
	 * 获取全部对象, 支持按Model属性的升序或降序.
	 * 
	 * @param clazz Model类型
	 * @param pagingInfo 分页条件
	 */
	<M extends BaseModel> List<M> getAll(Class<M> clazz, String orderBy, PagingInfo pagingInfo);

	/**
	 * 按属性查找对象列表, 支持多种匹配方式
	 *
	 * @param example
	 * @param orderBy
	 * @return 对象列表
	 */
	@Deprecated
	<M extends BaseModel> List<M> findByExample(M example, String orderBy);

	/**
	 * 按属性查找对象列表, 支持多种匹配方式
	 *
	 * @param example
	 * @param orderBy
	 * @param validator 自定义有效where属性条件和值条件，有效性由此函数设定
	 * @return 对象列表
	 * @see SimpleDao#findByExample(BaseModel, String)
	 */
	<M extends BaseModel> List<M> findByExample(M example, String orderBy, QueryConditionValidator validator);

	/**
	 * 按属性查找对象列表, 支持多种匹配方式
	 *
	 * @param example
	 * @param orderBy
	 * @param pagingInfo 分页信息
	 * @return 对象列表
	 * @see SimpleDao#findByExample(BaseModel, String)
	 */

	@Deprecated
	<M extends BaseModel> List<M> findByExample(M example, String orderBy, PagingInfo pagingInfo);

	/**
	 * 
	 * 按属性查找对象列表, 支持多种匹配方式
	 * 
	 * @param example Model实例
	 * @param orderBy 排序信息
	 * @param pagingInfo 分页信息
	 * @param validator 自定义有效where属性条件和值条件，有效性由此函数设定
	 * @return 对象列表
	 * @see #findByExample(BaseModel, String)
	 */

	<M extends BaseModel> List<M> findByExample(M example, String orderBy, PagingInfo pagingInfo, QueryConditionValidator validator);

	/**
	 * 按属性查找对象列表, 支持多种匹配方式
	 * 
	 * <pre>
	 * old:
	 *    condition = "username is null";
	 *    
	 *    now:
	 *    condition = "username = ?";
	 *    params = [null,];
	 * </pre>
	 * 
	 * @param example Model实例
	 * @param condition 查询条件
	 * @param params 查询参数实现器
	 * @param orderBy 排序信息
	 * @param pagingInfo 分页信息
	 * @return 对象列表
	 * @see #findByExample(BaseModel, String)
	 */

	@Deprecated
	<M extends BaseModel> List<M> findByExample(M example, String condition, Object[] params, String orderBy, PagingInfo pagingInfo);

	/**
	 * 按样本属性查找对象列表, 支持多种匹配方式
	 *
	 * @param example Model 实例
	 * @param condition 条件表达式
	 * @param params 查询参数实现器
	 * @param orderBy 排序
	 * @param pagingInfo 分页信息
	 * @param validator 自定义有效where属性条件和值条件，有效性由此函数设定
	 * @return 结果集
	 * @see SimpleDao#findByExample(BaseModel, String)
	 */
	<M extends BaseModel> List<M> findByExample(M example, String condition, Object[] params, String orderBy, PagingInfo pagingInfo, QueryConditionValidator validator);

	/**
	 * 按属性统计对象记录数, 支持多种匹配方式
	 * 
	 * <pre>
	 * old:
	 *    condition = "username is null";
	 *    
	 *    now:
	 *    condition = "username = ?";
	 *    params = [null,];
	 * </pre>
	 * 
	 * @param example Model实例
	 * @param condition 查询条件
	 * @param params 查询参数实现器
	 * @return 记录总数
	 * @see #findByExample(BaseModel, String)
	 */
	<M extends BaseModel> int getRowCountByExample(M example, String condition, Object[] params);

	/**
	 * 根据SQL语句条件查找对象
	 * 
	 * <pre>
	 * old:
	 *    conditions = "username is null";
	 * 
	 *    now:
	 *    conditions = "username = ?";
	 *    values = [null,];
	 * </pre>
	 * 
	 * @param clazz 指定的类型
	 * @param condition 条件表达式
	 * @param params 条件表达式
	 * @return 对象列表
	 */
	<M extends BaseModel> List<M> findBySqlCondition(Class<M> clazz, String condition, Object[] params);

	/**
	 * 根据SQL语句条件查找对象
	 * 
	 * @param condition 查询条件
	 * @param params 查询数据条件
	 * @param orderBy 排序
	 * @return 对象列表
	 */
	<M extends BaseModel> List<M> findBySqlCondition(Class<M> clazz, String condition, Object[] params, String orderBy);

	/**
	 * 根据SQL语句条件分页查找对象
	 * 
	 * @param condition 查询条件
	 * @param params 查询数据条件
	 * @param pagingInfo 分页信息
	 * @return 对象列表
	 */
	<M extends BaseModel> List<M> findBySqlCondition(Class<M> clazz, String condition, Object[] params, String orderBy, PagingInfo pagingInfo);

	/**
	 * 根据SQL语句条件统计对象记录数
	 * 
	 * <pre>
	 * old:
	 *    conditions = "username is null";
	 * 
	 *    now:
	 *    conditions = "username = ?";
	 *    values = [null,];
	 * </pre>
	 * 
	 * @param clazz 指定的类型
	 * @param condition 条件表达式
	 * @param params 条件表达式
	 * @return 记录总数
	 */
	<M extends BaseModel> int getRowCountBySqlCondition(Class<M> clazz, String condition, Object[] params);

}
