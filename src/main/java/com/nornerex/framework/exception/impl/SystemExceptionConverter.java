/*
 * Converts a SystemException, or any subclass the factory routes here, into a failed
 * ResultMessage. The message shown is the exception's own message whenever it has one.
 */
package com.nornerex.framework.exception.impl;

import com.nornerex.beans.ResultMessage;
import com.nornerex.exception.SystemException;
import com.nornerex.framework.exception.ExceptionContants;
import com.nornerex.framework.exception.ExceptionConverter;
import com.nornerex.utils.data.EmptyUtils;

import org.springframework.stereotype.Component;

/**
 * 
 * 系统异常转换。
 *
 */
@Component
public class SystemExceptionConverter implements ExceptionConverter {

	/**
	 * 获取系统异常类名。
	 * 
	 * @return 系统异常。
	 */
	@Override
	public String getExceptionClassName() {
		return SystemException.class.getName();
	}
	/**
	 * 获取系统异常编码。
	 * 
	 * @return 系统异常编码。
	 */
	@Override
	public String getErrorCode() {
		return "0x00000100";
	}
	/**
	 * 捕获系统异常信息。
	 * 1. 取出相应的异常信息。
	 * 2. 转换为结果消息Bean。
	 * 3. 错误提示的保证。
	 * 
	 * @param exception : 系统异常信息。
	 * 
	 * @return 系统异常的详细信息。
	 */
	@Override
	public ResultMessage convert(Exception exception) {
		ResultMessage resultMessage = new ResultMessage();
		resultMessage.setSuccess(false);
		
		String exceptionMessage = exception.getMessage();
		
		// When EmptyUtils.isTrimEmpty judges the message empty, the reply uses the generic system
		// error text followed by getErrorCode() instead, so it always carries some text.
		if(true == EmptyUtils.isTrimEmpty(exceptionMessage)){
			resultMessage.addMessage(ExceptionContants.SYSTEM_ERROR_INFO + this.getErrorCode());
		}else{
			resultMessage.addMessage(exceptionMessage);
		}
		return resultMessage;
	}

}
