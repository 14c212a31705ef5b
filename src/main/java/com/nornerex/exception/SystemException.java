/*
 * Unchecked base exception of the framework; its four constructors only pass message and cause to
 * RuntimeException, so callers need no throws clause.
 */
package com.nornerex.exception;

/**
 * 系统异常: the framework's unchecked error.
 */
public class SystemException extends RuntimeException {

	private static final long serialVersionUID = -2153372418567236102L;

	public SystemException() {
		super();
	}

	public SystemException(String message) {
		super(message);
	}

	public SystemException(Throwable cause) {
		super(cause);
	}

	public SystemException(String message, Throwable cause) {
		super(message, cause);
	}
}
