package com.nornerex.exception;

/**
 * 业务异常: an expected error shown to the user with its own message and error code.
 */
public class BusinessException extends SystemException {

	private static final long serialVersionUID = 2947813617044386305L;

	private final String errorCode;

	private final String errorMessage;

	public BusinessException(String errorCode, String errorMessage) {
		super(errorMessage);
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
