/*
 * Lazily created singleton that turns an exception into a ResultMessage. It asks the converter
 * factory for a matching converter and delegates to it.
 */
package com.nornerex.framework.exception;

import com.nornerex.beans.ResultMessage;
import com.nornerex.utils.application.ContextUtils;

/**
 * 
 * 统一异常处理机
 * 1. 统一获取异常信息
 * 2. 转化为结果消息
 * 
 */
public class ExceptionProcessor {
	
	/**
	 * 异常处理类，单例类
	 */
	private static ExceptionProcessor processor = null;
	//多线程锁对象。
	private static Object lock = new Object();
	/**
	 * 私有的构造器。
	 */
	private ExceptionProcessor(){
		
	}
	/**
	 * 获取异常处理类
	 * @return 异常处理类
	 */
	public static ExceptionProcessor getInstance(){
		if(null != processor){
			return processor;
		}
		
		synchronized(lock){
			processor = new ExceptionProcessor();
		}
		return processor;
	}
	
	/**
	 * 处理异常信息
	 * @param Exception exception 异常类
	 * @return ResultMessage 处理之后的结果消息Bean
	 */
	public ResultMessage processor(Exception exception){
		// The processor is not a Spring bean, so it fetches the factory from the application
		// context on every call.
		ExceptionConverterFactory factory = ContextUtils.getBeanOfType(ExceptionConverterFactory.class);
		ExceptionConverter converter = factory.getExceptionConverter(exception);
		return converter.convert(exception);
	}
}
