package com.nornerex.framework.core.dao;

import com.nornerex.beans.PagingInfo;
import com.nornerex.framework.core.model.BaseModel;
import com.nornerex.framework.core.query.BaseQueryCondition;
import com.nornerex.framework.core.update.BaseUpdateCondition;

import java.util.List;

/**
 * 复杂操作接口
 */
public interface ComplexDao extends SimpleDao {

	/**
	 * 复杂条件查询列表
	 * 
	 * @param queryCondtion 通用查询条件
	 * @param entityClass model 对象类名
	 * @return 结果集
	 */
	public <I extends BaseModel> List<I> query(BaseQueryCondition queryCondtion, Class<I> entityClass);


	/**
	 * 复杂条件查询列表
	 * 
	 * @param queryCondtion 通用查询条件
	 * @param entityClass model 对象
	 * @param sortBy 排序字段
	 * @return 结果集
	 */
	public <I extends BaseModel> List<I> query(BaseQueryCondition queryCondtion, Class<I> entityClass, String sortBy);

	/**
	 * 复杂条件查询列表
	 * 
	 * @param queryCondtion 通用查询条件
	 * @param entityClass model 对象类名
	 * @param pagingInfo 分页信息
	 * @return 结果集
	 */
	public <I extends BaseModel> List<I> query(BaseQueryCondition queryCondtion, Class<I> entityClass, PagingInfo pagingInfo);

	/**
	 * 复杂条件查询列表
	 * 
	 * @param queryCondtion 通用查询条件
	 * @param clazz 类型
	 * @param sortBy 排序字段
	 * @param pagingInfo 分页信息
	 * @return 结果集
	 */
	public <I extends BaseModel> List<I> query(BaseQueryCondition queryCondtion, Class<I> clazz, String sortBy, PagingInfo pagingInfo);

	/**
	 * 复杂条件查询列表
	 * 
	 * @param queryCondtion 通用查询条件
	 * @param entityClass model 对象
	 * @param conditions 条件语句
	 * @param values 条件值
	 * @param sortBy 排序字段
	 * @param pagingInfo 分页信息
	 * @return 结果集
	 */
	public <I extends BaseModel> List<I> query(BaseQueryCondition queryCondtion, Class<I> entityClass, String conditions, Object[] values, String sortBy,
			PagingInfo pagingInfo);

	/**
	 * 复杂条件查询第一条记录
	 * 
	 * @param queryCondtion 通用查询条件
	 * @param entityClass model 对象类名
	 * @return 结果
	 */
	public <I extends BaseModel> I queryFirst(BaseQueryCondition queryCondtion, Class<I> entityClass);

	/**
	 * update entity
	 * 
	 * @param updateCondition 更新条件
	 *        建表的时候设置合理的索引,否则会在全表更新
	 *        
	 * @return affected row count
	 */
	public int update(BaseUpdateCondition updateCondition);

	/**
	 * 创建存储过程的对象
	 * 
	 * @param name 存储过程名称
	 * @return {@link CustomStoredProcedure}
	 */
	public CustomStoredProcedure storedProcedure(String name);

	/**
	 * <pre>
	 * select count,max,min  value from entity where 条件;
	 * </pre>
	 * 
	 * @param entity 复杂查询条件
	 * @param aggregate <b>count,max,min</b>
	 * @param propertyName 聚合的字段名称
	 * @return 返回聚合后的值
	 */
	Long getAggregateValueByExample(BaseModel entity, String aggregate, String propertyName);

}
