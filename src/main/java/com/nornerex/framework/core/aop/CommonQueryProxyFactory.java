/*
 * Wraps a CommonQuery in a JDK dynamic proxy. The constructor stores the target, and
 * getProxyInstance builds the proxy with a fresh DefaultInvocationHandler bound to that same
 * target.
 */
package com.nornerex.framework.core.aop;

import com.nornerex.framework.core.dao.CommonQuery;
import com.nornerex.framework.core.model.BaseModel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * 查询实现器 代理工厂
 * 
 * @param <M>
 */
public class CommonQueryProxyFactory<M extends BaseModel> {

	private CommonQuery<M> commonQuery;

	public CommonQueryProxyFactory(CommonQuery<M> commonQuery) {
		this.commonQuery = commonQuery;
	}

	/**
	 * 获取代理实例
	 * 
	 * @return 代理后的查询实现器
	 */
	@SuppressWarnings("unchecked")
	public CommonQuery<M> getProxyInstance() {
		Class clazz = commonQuery.getClass();

		// getInterfaces lists only interfaces declared directly on the target's class, so that
		// class must itself declare CommonQuery, or this cast fails.
		return (CommonQuery<M>) Proxy.newProxyInstance(clazz.getClassLoader(), clazz.getInterfaces(),
				getCommonQueryHandler(this.commonQuery));
	}


	/**
	 * 获取新的InvocationHandler实例
	 * @return InvocationHandler实例
	 */
	private InvocationHandler getCommonQueryHandler(CommonQuery<M> commonQuery) {
		CommonQueryInvocationHandler<M> commonQueryInvocationHandler = new DefaultInvocationHandler<M>();
		commonQueryInvocationHandler.setCommonQuery(commonQuery);
		return commonQueryInvocationHandler;
	}

}
