/*
 * Collects every ExceptionConverter bean at startup, indexes each by the class name it reports,
 * and then picks the converter for a thrown exception. Lookup first tries the exception's exact
 * class name. If that name has no entry, subclasses of BusinessException and SystemException fall
 * back to the converter for their base class, and anything else falls back to the entry under the
 * default key.
 */
package com.nornerex.framework.exception;

import com.nornerex.exception.BusinessException;
import com.nornerex.exception.SystemException;
import com.nornerex.framework.exception.impl.DefaultExceptionConverter;
import com.nornerex.utils.LoggerUtils;
import com.nornerex.utils.application.ContextUtils;
import com.nornerex.utils.data.EmptyUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.stereotype.Component;

/**
 * 
 * 异常转换工厂
 *
 */
@Component
public class ExceptionConverterFactory  implements InitializingBean{

	/**
	 * 异常转换类映射map。
	 */
	private Map<String , ExceptionConverter> exceptionConverterMap = new HashMap<String , ExceptionConverter>();
	
	/**
	 * 初始化异常转换类。
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		Map<String , ExceptionConverter> converterMap = ContextUtils.getBeansOfType(ExceptionConverter.class);
		if(true == EmptyUtils.isEmpty(converterMap)){
			LoggerUtils.warn("Hasn't the converter by exception type." , this.getClass());
		}
		
		for(Entry<String , ExceptionConverter> entry : converterMap.entrySet()){
			ExceptionConverter converter = entry.getValue();
			String className = converter.getExceptionClassName();
			// A converter that reports a null class name cannot be indexed, so it is skipped with
			// a warning.
			if(null == className){
				LoggerUtils.warn("The {} Bean configration hasn't the Exception Class." , this.getClass() , entry.getKey());
				continue;
			}
			
			ExceptionConverter exceptionConverter = exceptionConverterMap.get(className);
			if(null != exceptionConverter){
				LoggerUtils.warn("The {} Exception Class has duplicate bean configration." , this.getClass(),  className);
			}
			// On a duplicate class name the warning is logged, and the bean that comes later in
			// iteration order replaces the earlier one.
			exceptionConverterMap.put(className, converter);
		}
	}
	
	/**
	 * 根据异常类Class转换异常信息
	 * @param Exception exception 异常类
	 * @return ExceptionConverter 异常转换类
	 */
	public ExceptionConverter getExceptionConverter(Exception exception){
		ExceptionConverter converter = this.exceptionConverterMap.get(exception.getClass().getName());
		if(null != converter){
			return converter;
		}
		
		String className = this.createClassName(exception);
		// Returns null when neither the exact name nor the fallback name has an entry. For
		// example, a subclass of SQLException does not match the SQLException key and goes to the
		// default entry.
		return this.exceptionConverterMap.get(className);
	}
	
	/**
	 * 根据异常创建Class名字
	 * @param Exception exception 异常类
	 * @return String 创建的Class名字
	 */
	private String createClassName(Exception exception){
		if(exception instanceof BusinessException){
			return BusinessException.class.getName();
		}else if(exception instanceof SystemException){
			return SystemException.class.getName();
		}else{
			return DefaultExceptionConverter.DEFAULT_CONVERTER;
		}
	}
}
