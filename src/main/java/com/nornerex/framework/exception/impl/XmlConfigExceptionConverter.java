/*
 * Converts an XmlConfigException into a failed ResultMessage that holds only the generic system
 * error text with this converter's code. It also logs which XML file lacks which bean.
 */
package com.nornerex.framework.exception.impl;

import com.nornerex.beans.ResultMessage;
import com.nornerex.exception.config.XmlConfigException;
import com.nornerex.framework.exception.ExceptionContants;
import com.nornerex.framework.exception.ExceptionConverter;
import com.nornerex.utils.LoggerUtils;

import org.springframework.stereotype.Component;

/**
 * 
 * XML配置文件异常转换。
 *
 */
@Component
public class XmlConfigExceptionConverter implements ExceptionConverter {

	/**
	 * 获取异常类名。
	 * 
	 * @return xml配置文件异常。
	 */
	@Override
	public String getExceptionClassName() {
		return XmlConfigException.class.getName();
	}
	/**
	 * 获取异常编码。
	 * 
	 * @return xml配置文件异常编码。
	 */
	@Override
	public String getErrorCode() {
		return "0x00000101";
	}
	/**
	 * 捕获xml配置文件异常信息。
	 * 1. 取出相应的异常信息。
	 * 2. 取出信息转换为结果消息bean。
	 * 3. 将详细信息存放在日志中。
	 * 
	 * @param exception xml配置异常的详细信息。
	 * 
	 * @return 消息结果类
	 */
	@Override
	public ResultMessage convert(Exception exception) {
		// The cast relies on the factory matching this converter by the exact XmlConfigException
		// class name. A subclass would reach the default converter instead.
		XmlConfigException configException = (XmlConfigException)exception;
		ResultMessage resultMessage = new ResultMessage();
		resultMessage.setSuccess(false);
		resultMessage.addMessage(ExceptionContants.SYSTEM_ERROR_INFO + this.getErrorCode());
		// The XML file name and the bean name fill the two placeholders in that order.
		LoggerUtils.error("The {} xml File hasn't {} Bean configration." , this.getClass() , configException.getXmlName() , configException.getBeanName());
		return resultMessage;
	}

}
