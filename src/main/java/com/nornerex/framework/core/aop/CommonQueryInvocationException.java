/*
 * Signals failures while a CommonQuery call is dispatched through an invocation handler; each
 * constructor passes its message and cause unchanged to SystemException.
 */
package com.nornerex.framework.core.aop;

import com.nornerex.exception.SystemException;

/**
 * 通用查询实现器调用异常
 */
public class CommonQueryInvocationException extends SystemException {

	private static final long serialVersionUID = 7399675522456217467L;

	public CommonQueryInvocationException() {
		super();
	}

	public CommonQueryInvocationException(String message) {
		super(message);
	}

	public CommonQueryInvocationException(Throwable cause) {
		super(cause);
	}

	public CommonQueryInvocationException(String message, Throwable cause) {
		super(message, cause);
	}


}
