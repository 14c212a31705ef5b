package com.nornerex.framework.core.dao;

import com.nornerex.beans.PagingInfo;
import com.nornerex.framework.core.model.BaseModel;
import com.nornerex.utils.application.Condition;

import java.util.List;

/**
 * 通用查询接口
 * 
 * @param <I>
 */
public interface CommonQuery<I extends BaseModel> {

	/**
	 * 增加查询条件, 条件顺序
	 * 
	 * @param condition 查询条件
	 * @return 链式调用
	 * @throws NullPointerException 必需指明这是一个空指针
	 */
	CommonQuery<I> addCondition(Condition condition);

	/**
	 * 设置排序
	 * 
	 * @param orderBy 排序字符串
	 * @return 链式调用
	 */
	CommonQuery<I> setOrderBy(String orderBy);

	/**
	 * 分页信息
	 * 
	 * @param pagingInfo 分页对象
	 * @return 链式调用
	 */
	CommonQuery<I> setPagingInfo(PagingInfo pagingInfo);

	/**
	 * 条件之间为“或”的关系
	 * 
	 *      <p>
	 *      <b> 注意：此指令无默认值，每次调用有效 </b>
	 * 
	 * @param conditionsOr 是否采用“或”条件
	 */
	void setConditionsOr(boolean conditionsOr);

	/**
	 * 执行查询
	 * 
	 * @return 查询的结果
	 * @exception NullPointerException 对象为空抛出异常
	 */
	List<I> query();

	/**
	 * 执行此接口返回执行的sql,以便于调试和记录日志
	 * @return 执行的sql
	 */
	String getRunableSql();

	/**
	 * 获取查询条件实例
	 * @return 查询条件实例
	 */
	Object getConditionObject();

}
