package com.nornerex.framework.core.aop;

import com.nornerex.framework.core.dao.CommonQuery;
import com.nornerex.framework.core.model.BaseModel;
import com.nornerex.utils.LoggerUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 默认查询实现器调用控制
 * 
 * @param <M>
 */
public class DefaultInvocationHandler<M extends BaseModel> implements CommonQueryInvocationHandler<M> {

	private CommonQuery<M> commonQuery;

	@Override
	public void setCommonQuery(CommonQuery<M> commonQuery) {
		this.commonQuery = commonQuery;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

		// Fails fast if setCommonQuery was never called, before any reflective call is attempted.
		if ( null == commonQuery) {
			throw new CommonQueryInvocationException("Cann't setter CommonQuery object.");
		}

		// 空实现（暂不作任何修改）
		LoggerUtils.debug("Empty implementation", this.getClass());
		// Every call, including equals, hashCode and toString, goes to the target unchanged.
		// Exceptions from the target are rethrown as they are.
		try {
			return method.invoke(commonQuery, args);
		} catch (InvocationTargetException e) {
			throw e.getTargetException();
		}
	}


}
