package com.nornerex.framework.core.dao;

import com.nornerex.framework.core.model.BaseModel;
import com.nornerex.framework.core.query.BaseQueryCondition;

/**
 * 基本操作语句集合
 * 
 * @see BaseDao
 */
public interface UniversalDao extends ComplexDao {

	/**
	 * 创建通用查询默认实现(beta 建议在新代码中不要去使用 使用复杂Model的查询)
	 * <ul>
	 * <li>不允许使用两个以及以上的同名字段
	 * <li>不允许使用对象层级(只允许一层) -->
	 *         不能两个自对象列表，不想将他字类设置成集合 这样可以使用(集合参数下标的属性)
	 * <li>不允许使用大于两层嵌套
	 * <li>只允许子父类对象关系
	 * <li>当查询两个类是1：N的关系会返回N*1的行数
	 * </ul>
	 * 
	 * @param modelClass 模型类型(主表)
	 * @return 通用查询接口实例
	 * @see CommonQuery
	 * @exception NullPointerException 当未设置示实例是，抛出的异常
	 */
	<M extends BaseModel> CommonQuery<M> createCommonQuery(Class<M> modelClass);

	/**
	 * 创建通用查询默认实现(beta 建议在新代码中不要去使用 使用复杂Model的查询)
	 * <ul>
	 * <li>不允许使用两个以及以上的同名字段会选择第一个同名字段(父Model->字Model)方式设置
	 * <li>不允许使用对象层级(只允许一层) -->
	 *         不能两个自对象列表，不想将他字类设置成集合 这样可以使用(集合参数下标的属性)
	 * <li>不允许使用大于两层嵌套,这样的现象通常是调用者在保持很多关系
	 * <li>只允许子父类对象关系
	 * <li>当查询两个类是1：N的关系会返回N*1的行数
	 * </ul>
	 * 
	 * @param example 模型类型(主表)
	 * @param queryConditionValidator 允许的字段
	 * @return 通用查询接口实例
	 * @see CommonQuery
	 * @exception NullPointerException 当未设置示实例是，抛出的异常
	 */
	<M extends BaseModel> CommonQuery<M> createCommonQuery(M example, QueryConditionValidator queryConditionValidator);

	/**
	 * 创建通用查询默认实现(beta 建议在新代码中不要去使用 使用复杂Model的查询)
	 * <ul>
	 * <li>不允许使用两个以及以上的同名字段会选择第一个同名字段(父Model->字Model)方式设置
	 * <li>不允许使用对象层级(只允许一层) -->
	 *         不能两个自对象列表，不想将他字类设置成集合 这样可以使用(集合参数下标的属性)
	 * <li>不允许使用大于两层嵌套,这样的现象通常是调用者在保持很多关系
	 * <li>只允许子父类对象关系
	 * <li>当查询两个类是1：N的关系会返回N*1的行数
	 * </ul>
	 * 
	 * @param example 模型类型(主表)
	 * @return 通用查询接口实例
	 * @see CommonQuery
	 * @exception NullPointerException 当未设置示实例是，抛出的异常
	 */
	@Deprecated
	<M extends BaseModel> CommonQuery<M> createCommonQuery(M example);

	/**
	 * 创建通用查询默认实现(beta 建议在新代码中不要去使用 使用复杂Model的查询)
	 * <ul>
	 * <li>不允许使用两个以及以上的同名字段会选择第一个同名字段(父Model->字Model)方式设置
	 * <li>不允许使用对象层级(只允许一层) -->
	 *         不能两个自对象列表，不想将他字类设置成集合 这样可以使用(集合参数下标的属性)
	 * <li>不允许使用大于两层嵌套,这样的现象通常是调用者在保持很多关系
	 * <li>只允许子父类对象关系
	 * <li>当查询两个类是1：N的关系会返回N*1的行数
	 * </ul>
	 * 
	 * @param queryCondition 复杂查询条件(支持1:1)
	 * @param clazz 主类
	 * @return 通用查询接口实例
	 * @see CommonQuery
	 */
	<Q extends BaseModel> CommonQuery<Q> createCommonQuery(BaseQueryCondition queryCondition, Class<Q> clazz);


}
