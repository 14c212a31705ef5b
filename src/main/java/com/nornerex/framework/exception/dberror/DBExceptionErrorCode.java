package com.nornerex.framework.exception.dberror;

/**
 * 
 * 数据库异常信息
 * 
 */
public enum DBExceptionErrorCode{
		
	/**
	 * 引用错误
	 */
	REFERENCE_ERROR(2292 , "Data cannot be deleted and has been reference."),
	/**
	 * 连接失败错误
	 */
	CONNECTION_OPEN_ERROR(17002 , "The DB connection cannot open."),
	/**
	 * 连接关闭错误
	 */
	CONNECTION_CLOSE_ERROR(17008 , "The DB connection is closed,cannot be used."),
	/**
	 * 字段超长。
	 */
	FIELD_LENGTH_ERROR(12899 , "The Field length is too long.");
	
	/**
	 * 错误编码
	 */
	private int errorCode;
	/**
	 * 异常信息
	 */
	private String message;
	/**
	 * 构造器
	 * @param errorCode : 异常编码
	 * @param message : 异常信息
	 */
	private DBExceptionErrorCode(int errorCode , String message){
		this.errorCode = errorCode;
		this.message = message;
	}
	
	/**
	 * 根据异常编码获取信息。
	 * 
	 * @param errorCode : 异常编码
	 * 
	 * @return 异常编码的详细信息
	 */
	public static DBExceptionErrorCode getDBExceptionErrorCode(int errorCode){
		// This is a linear scan over the four entries. An unknown code returns null, and the
		// caller must supply its own message.
		for(DBExceptionErrorCode exceptionErrorCode : DBExceptionErrorCode.values()){
			if(errorCode == exceptionErrorCode.getErrorCode()){
				return exceptionErrorCode;
			}
		}
		
		return null;
	}
	/**
	 * 获取异常编码
	 * @return int 异常编码
	 */
	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * 获取异常消息
	 * @return String 异常消息。
	 */
	public String getMessage() {
		return message;
	}
}
