/*
 * SystemException subtype with no behaviour of its own: its four constructors pass an optional
 * message and cause straight to the matching superclass constructor, so it differs only by type.
 */
package com.nornerex.framework.core.exception;

import com.nornerex.exception.SystemException;

public class ConditionCheckException extends SystemException {

	private static final long serialVersionUID = -816792548453609552L;

	public ConditionCheckException() {
		super();
	}

	public ConditionCheckException(String message) {
		super(message);
	}

	public ConditionCheckException(Throwable cause) {
		super(cause);
	}

	public ConditionCheckException(String message, Throwable cause) {
		super(message, cause);
	}

}
