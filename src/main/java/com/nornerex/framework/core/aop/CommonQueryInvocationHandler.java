package com.nornerex.framework.core.aop;

import com.nornerex.framework.core.dao.CommonQuery;
import com.nornerex.framework.core.model.BaseModel;

import java.lang.reflect.InvocationHandler;

/**
 * 通用查询实现器调用控制
 * 
 * @param <M>
 */
public interface CommonQueryInvocationHandler<M extends BaseModel> extends InvocationHandler {

	/**
	 * 设置查询实现器
	 * @param commonQuery 查询实现器
	 */
	public void setCommonQuery(CommonQuery<M> commonQuery);

}
