/*
 * Converts a BusinessException into a failed ResultMessage whose text carries the exception's own
 * message and error code.
 */
package com.nornerex.framework.exception.impl;

import com.nornerex.beans.ResultMessage;
import com.nornerex.exception.BusinessException;
import com.nornerex.framework.exception.ExceptionContants;
import com.nornerex.framework.exception.ExceptionConverter;

import org.springframework.stereotype.Component;

/**
 * 
 * 业务异常转换。
 *
 */
@Component
public class BusinessExceptionConverter implements ExceptionConverter {

	/**
	 * 获取异常类名。
	 * 
	 * @return 业务异常。
	 */
	@Override
	public String getExceptionClassName() {
		return BusinessException.class.getName();
	}
	/**
	 * 获取异常编码。
	 * 
	 * @return 业务异常编码。
	 */
	@Override
	public String getErrorCode() {
		return "unnown";
	}

	/**
	 * 转换业务异常信息。
	 * 1. 取出相应的异常信息。
	 * 2. 转换为结果消息Bean信息。
	 * 
	 * @param exception : 业务异常。
	 * 
	 * @return 转换的业务异常信息。
	 */
	@Override
	public ResultMessage convert(Exception exception) {
		// The cast relies on the factory routing only BusinessException or its subclasses to this
		// converter.
		BusinessException businessException = (BusinessException)exception;
		ResultMessage resultMessage = new ResultMessage();
		resultMessage.setSuccess(false);
		// For the error message "Order not found" and the code "B01", the text becomes "Order not
		// found.The error code:B01".
		resultMessage.addMessage(businessException.getErrorMessage() + "." + ExceptionContants.ERROR_CODE_INFO + businessException.getErrorCode());
		return resultMessage;
	}

}
