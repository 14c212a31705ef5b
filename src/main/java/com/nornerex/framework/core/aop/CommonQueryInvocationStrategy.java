package com.nornerex.framework.core.aop;

/**
 * 通用查询实现器调用策略
 */
@FunctionalInterface
public interface CommonQueryInvocationStrategy {
	
	/**
	 * 获取调用控制的实现类型
	 * 
	 * @return 调用控制类型
	 */
	public <T extends CommonQueryInvocationHandler> Class<T> invocationStrategyClass();
	

}
