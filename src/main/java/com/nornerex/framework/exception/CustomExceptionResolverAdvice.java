/*
 * Catches any Exception thrown from a controller, logs the request URI, and turns the exception
 * into a ResultMessage through the shared ExceptionProcessor. Because of @ResponseBody, the
 * returned JSON string is written as the response body.
 */
package com.nornerex.framework.exception;

import com.nornerex.beans.ResultMessage;
import com.nornerex.utils.LoggerUtils;
import com.nornerex.utils.data.JSONUtils;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 统一异常处理。
 * 
 */
@ControllerAdvice
public class CustomExceptionResolverAdvice {
	/**
	 * 进行异常处理
	 * @param exception
	 * @param httpServletRequest
	 * @return 消息体
	 */
	@ExceptionHandler
	@ResponseBody
    public String handleException(Exception exception , HttpServletRequest httpServletRequest) {
		LoggerUtils.error("The URL: {} request failure."  , this.getClass() , httpServletRequest.getRequestURI());
    	
    	ExceptionProcessor processor = ExceptionProcessor.getInstance();
		
		ResultMessage resultMessage = processor.processor(exception);
		// The JSON text itself is the response, so callers get the same shape for every exception
		// type.
		return JSONUtils.toJson(resultMessage);
    }
}
