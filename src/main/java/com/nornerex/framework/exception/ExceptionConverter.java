package com.nornerex.framework.exception;

import com.nornerex.beans.ResultMessage;

/**
 * 
 * 异常转换统一接口。
 *
 */
public interface ExceptionConverter {
	
	/**
	 * 获取异常类名。
	 * 
	 * @return 异常类名。
	 */
	public String getExceptionClassName();
	
	/**
	 * 获取异常编码。
	 * 
	 * @return 异常编码。
	 */
	public String getErrorCode();
	
	/**
	 * 转换为需要的异常信息。
	 * @param exception : 异常。
	 * 
	 * @return 异常结果消息。
	 */
	public ResultMessage convert(Exception exception);
}
