/*
 * SystemException subtype whose four constructors only forward an optional message and cause to
 * the superclass, giving callers a distinct type to throw and catch.
 */
package com.nornerex.framework.core.exception;

import com.nornerex.exception.SystemException;

public class SqlComplieException extends SystemException {

	private static final long serialVersionUID = -4327674760557916777L;

	public SqlComplieException() {
		super();
	}

	public SqlComplieException(String message) {
		super(message);
	}

	public SqlComplieException(Throwable cause) {
		super(cause);
	}

	public SqlComplieException(String message, Throwable cause) {
		super(message, cause);
	}

}
