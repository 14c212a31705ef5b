package com.nornerex.framework.exception;

/**
 * 异常常量
 * 
 */
public class ExceptionContants {

	/**
	 * 系统异常通用信息
	 */
	public static final String SYSTEM_ERROR_INFO = "The system error,Please contact the administrator. The error code:";

	/**
	 * 错误代码信息。
	 */
	public static final String ERROR_CODE_INFO = "The error code:";
	
	/**
	 * 私有的构造器。
	 */
	private ExceptionContants(){}
}
