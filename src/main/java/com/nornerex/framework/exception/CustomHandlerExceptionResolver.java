/*
 * Resolves exceptions at the DispatcherServlet level ahead of other resolvers, because of its
 * highest-precedence order. For Ajax requests it converts the exception with ExceptionProcessor
 * and writes the ResultMessage as JSON straight to the response writer. For other requests it
 * declines, so the remaining resolvers handle the exception.
 */
package com.nornerex.framework.exception;

import com.nornerex.beans.ResultMessage;
import com.nornerex.utils.LoggerUtils;
import com.nornerex.utils.application.RequestUtils;
import com.nornerex.utils.data.JSONUtils;
import com.nornerex.utils.data.StreamUtils;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerExceptionResolver;
import org.springframework.web.servlet.ModelAndView;

/**
 * 
 * 配置全局异常处理器（DispatcherServlet） 
 */
@Component
@Order(Ordered.HIGHEST_PRECEDENCE)
public class CustomHandlerExceptionResolver implements HandlerExceptionResolver {

	/**
	 * 异常处理
	 * @param   httpServletRequest
	 * @param   httpServletResponse
	 * @param   handler
	 * @param   exception
	 * @return ModelAndView
	 */
	@Override
	public ModelAndView resolveException(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, Object handler, Exception exception) {
		if(true == RequestUtils.isAjax(httpServletRequest)){
		    PrintWriter out = null;  
	        try { 
	        	ExceptionProcessor processor = ExceptionProcessor.getInstance();
	    		
	    		ResultMessage resultMessage = processor.processor(exception);
	    		// Content type and encoding are set before getWriter, since the writer's character
	    		// encoding is fixed once it is obtained.
	    		httpServletResponse.setContentType("text/html;charset=UTF-8");  
	    		httpServletResponse.setCharacterEncoding("UTF-8");
				out = httpServletResponse.getWriter();  
				out.write(JSONUtils.toJson(resultMessage));  
				out.flush(); 
			} catch (IOException e) {
				// A write failure is only logged, and the empty ModelAndView below is still
				// returned, so the exception still counts as handled.
				LoggerUtils.warn("HttpServletResponse writer error" , this.getClass());
			}finally{
				StreamUtils.closeStream(out, "close response writer");
			}  
	        // An empty ModelAndView marks the exception as handled, with the response already written.
	        return new ModelAndView();
		}
		
		// Returning null tells Spring this resolver did not handle the exception, which passes it
		// on to the next resolver in order.
		return null;

	}
}
