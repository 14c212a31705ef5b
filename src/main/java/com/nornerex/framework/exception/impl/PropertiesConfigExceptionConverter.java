/*
 * Converts a PropertiesConfigException into a failed ResultMessage that carries only the generic
 * system error text and this converter's code. The properties file name and key go to the error
 * log instead.
 */
package com.nornerex.framework.exception.impl;

import com.nornerex.beans.ResultMessage;
import com.nornerex.exception.config.PropertiesConfigException;
import com.nornerex.framework.exception.ExceptionContants;
import com.nornerex.framework.exception.ExceptionConverter;
import com.nornerex.utils.LoggerUtils;

import org.springframework.stereotype.Component;

/**
 * 
 * Properties配置文件异常转换。
 *
 */
@Component
public class PropertiesConfigExceptionConverter implements ExceptionConverter {

	/**
	 * 获取异常类名。
	 * 
	 * @return Properties配置文件异常。
	 */
	@Override
	public String getExceptionClassName() {
		return PropertiesConfigException.class.getName();
	}
	/**
	 * 获取异常编码。
	 * 
	 * @return Properties配置文件异常编码。
	 */
	@Override
	public String getErrorCode() {
		return "0x00000102";
	}
	
	/**
	 * 捕获Properties配置文件异常。
	 * 1. 取出相应的异常信息。
	 * 2. 转换为结果消息Bean信息。
	 * 3. 将异常信息log显示在日志中。
	 * 
	 * @param exception : Properties配置文件异常。
	 * 
	 * @return Properties配置文件异常结果信息。
	 */
	@Override
	public ResultMessage convert(Exception exception) {
		PropertiesConfigException configException = (PropertiesConfigException)exception;
		ResultMessage resultMessage = new ResultMessage();
		resultMessage.setSuccess(false);
		// The client sees SYSTEM_ERROR_INFO followed by getErrorCode(), the same text whichever
		// file or key is missing.
		resultMessage.addMessage(ExceptionContants.SYSTEM_ERROR_INFO + this.getErrorCode());
		// The properties name and the key fill the two {} placeholders in that order, so these
		// details appear only in the log.
		LoggerUtils.error("The {} properties File hasn't {} key or value." , this.getClass() , configException.getPropertiesName() , configException.getPropertiesKey());
		return resultMessage;
	}

}
