/*
 * Fallback converter for exceptions that no other converter claims. It reports the fixed key
 * DEFAULT_CONVERTER instead of a real class name, and the factory falls back to that key.
 */
package com.nornerex.framework.exception.impl;

import com.nornerex.beans.ResultMessage;
import com.nornerex.framework.exception.ExceptionConverter;

import org.springframework.stereotype.Component;

/**
 * 
 * 异常转换类（缺省实现）。
 *
 */
@Component
public class DefaultExceptionConverter implements ExceptionConverter {

	/**
	 * 异常Bean默认名称。
	 */
	public static final String DEFAULT_CONVERTER = "Default";
	/**
	 * 获取默认的异常处理类名称。
	 * 
	 * @return 默认的异常类名称。
	 */
	@Override
	public String getExceptionClassName() {
		return DEFAULT_CONVERTER;
	}

	/**
	 * 获取异常编码
	 * 
	 * @return 異常編碼
	 */
	@Override
	public String getErrorCode() {
		return "0x00000000";
	}

	/**
	 * 默认的异常转换。
	 * 1. 构建相应的消息体。
	 * 
	 * @param exception : 异常信息
	 * 
	 * @return 消息体
	 */
	@Override
	public ResultMessage convert(Exception exception) {
		ResultMessage resultMessage = new ResultMessage();
		resultMessage.setSuccess(false);
		
		// Unlike the other converters, it passes both the raw message and the cause to
		// addErrorMessage.
		resultMessage.addErrorMessage(exception.getMessage() , exception.getCause());
		return resultMessage;
	}

}
