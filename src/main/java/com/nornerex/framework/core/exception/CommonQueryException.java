/*
 * Thrown by CommonQueryManagerImpl when a query type is blank, unknown or cannot be instantiated;
 * each constructor forwards its message and cause to SystemException.
 */
package com.nornerex.framework.core.exception;

import com.nornerex.exception.SystemException;

public class CommonQueryException extends SystemException {

	private static final long serialVersionUID = -816792788453609552L;

	public CommonQueryException() {
		super();
	}

	public CommonQueryException(String message) {
		super(message);
	}

	public CommonQueryException(Throwable cause) {
		super(cause);
	}

	public CommonQueryException(String message, Throwable cause) {
		super(message, cause);
	}

}
