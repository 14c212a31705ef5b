/*
 * Extends Spring's Ordered with a setter, so an aspect's order value can be assigned.
 */
package com.nornerex.framework.core.aop;

import org.springframework.core.Ordered;

/***
 * AOP Aspect 接口父类
 * 
 *
 */
public interface BaseAspect extends Ordered {

	void setOrder(int order);
}
