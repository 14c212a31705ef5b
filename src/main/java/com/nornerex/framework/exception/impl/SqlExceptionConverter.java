/*
 * Converts a SQLException into a failed ResultMessage by looking up its vendor error code in
 * DBExceptionErrorCode. Listed codes get their own message, and any other code gets a generic
 * database message.
 */
package com.nornerex.framework.exception.impl;

import com.nornerex.beans.ResultMessage;
import com.nornerex.framework.exception.ExceptionContants;
import com.nornerex.framework.exception.ExceptionConverter;
import com.nornerex.framework.exception.dberror.DBExceptionErrorCode;

import java.sql.SQLException;

/**
 * 
 * SQL数据库异常转换器。
 *
 */
public class SqlExceptionConverter implements ExceptionConverter {

	/**
	 * 获取异常类名。
	 * 
	 * @return 数据库异常，SQLException。
	 */
	@Override
	public String getExceptionClassName() {
		return SQLException.class.getName();
	}
	/**
	 * 获取异常编码。
	 * 
	 * @return 数据库异常编码。
	 */
	@Override
	public String getErrorCode() {
		return "0x00100104";
	}
	/**
	 * 捕获数据库异常及相关异常信息处理。
	 * 1. 异常编码保证。
	 * 
	 * @param exception : 数据库异常
	 * 
	 * @return 对应的结果消息类
	 */
	@Override
	public ResultMessage convert(Exception exception) {
		SQLException sqlException = (SQLException)exception;
		ResultMessage resultMessage = new ResultMessage();
		resultMessage.setSuccess(false);
		// getErrorCode returns the vendor-specific integer code, not the SQLState string.
		int errorCode = sqlException.getErrorCode();
		String errorMessage = null;
		DBExceptionErrorCode exceptionErrorCode = DBExceptionErrorCode.getDBExceptionErrorCode(errorCode);
		if(null != exceptionErrorCode){
			// The code is appended in decimal after a literal "0x". Code 2292 gives "Data cannot
			// be deleted and has been reference.The error code:0x2292".
			errorMessage = exceptionErrorCode.getMessage() + ExceptionContants.ERROR_CODE_INFO + "0x" + errorCode;
		}else{
			// An unlisted code such as 1 gives "The DB error,Please contact the administrator.The
			// error code:0x1".
			errorMessage = "The DB error,Please contact the administrator." + ExceptionContants.ERROR_CODE_INFO + "0x" + errorCode;
		}
		
		resultMessage.addMessage(errorMessage);
		return resultMessage;
	}

}
