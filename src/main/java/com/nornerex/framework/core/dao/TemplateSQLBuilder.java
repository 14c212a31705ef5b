/*
 * Renders SQL text from FreeMarker templates found on the classpath as templates/<name>.ftl.
 * Callers take the shared builder from newInstance, then call getSql with a name and either a
 * parameter map or a condition bean, which convertToMap flattens into a property map. Templates
 * are located through the Spring ApplicationContext and rendered by FreemarkTemplateUtils. A blank
 * name, a missing template or a read failure gives null instead of an exception.
 */
package com.nornerex.framework.core.dao;

import com.nornerex.framework.core.query.BaseTemplateCondition;
import com.nornerex.utils.LoggerUtils;
import com.nornerex.utils.application.ContextUtils;
import com.nornerex.utils.application.CustomBeanWrapperImpl;
import com.nornerex.utils.data.EmptyUtils;
import com.nornerex.utils.data.FreemarkTemplateUtils;

import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.context.ApplicationContext;
import org.springframework.core.io.Resource;

/**
 * 通过模板构造查询sql语句(单例)
 * <p>
 * 模板的后缀名需要是 {@link #TEMPLATE_SUFFIX}定义的
 * <p>
 * 模板文件的主目录是 {@link #TEMPLATE_FLODER}定义的
 */
public class TemplateSQLBuilder {


	/**
	 * Shared instance, created on the first newInstance call.
	 */
	private static TemplateSQLBuilder instance = null;

	private static final String SCAN_HEADER = "classpath*:";

	private static final String TEMPLATE_FLODER = "templates";

	private static final String TEMPLATE_SUFFIX = ".ftl";

	private ApplicationContext applicationContext;

	private TemplateSQLBuilder() {}

	public static TemplateSQLBuilder newInstance() {
		// Fast path: once the instance exists it is returned without locking.
		if ( null != instance) {
			return instance;
		}

		synchronized (TemplateSQLBuilder.class) {
			// Checked again inside the lock, so two threads that both saw null still create only
			// one builder.
			if ( null == instance) {
				instance = new TemplateSQLBuilder();
			}
		}
		return instance;
	}

	/**
	 * 根据模板名称生成得到的sql
	 * 
	 * @param templateName 模板名称
	 * @param params 参数
	 * @return String 生成的sql
	 */
	public String getSql(String templateName, Map<String, Object> params) {
		String sqlContext = null;

		// A null or blank name returns null without scanning the classpath.
		if ( EmptyUtils.isTrimEmpty(templateName)) {
			return sqlContext;
		}

		Map<String, Object> templateParams = params;
		// Null or empty params are replaced by an empty map, so the template always receives a
		// model object.
		if ( EmptyUtils.isEmpty(templateParams)) {
			templateParams = new HashMap<String, Object>();
		}

		Resource res = getTemplateResource(templateName);

		if ( null == res) {
			return null;
		}
		try {
			// If an IOException occurs here, it is logged and the method returns null.
			sqlContext = FreemarkTemplateUtils.freemarkResolver(res.getInputStream(), templateParams);
		} catch (IOException e) {
			LoggerUtils.error("get the " + templateName + " Resource InputStream fail.", e, this.getClass());
		}

		return sqlContext;
	}


	/**
	 * 根据模板名称生成得到的sql
	 * 
	 * @param templateName 模板名称
	 * @param paramCondition 参数类
	 * @return String 生成的sql
	 */
	public <T extends BaseTemplateCondition> String getSql(String templateName, T paramCondition) {
		String sqlContext = null;

		if ( EmptyUtils.isTrimEmpty(templateName)) {
			return sqlContext;
		}

		// A null condition yields an empty map, so the template still renders.
		HashMap<String, Object> templateParams = convertToMap(paramCondition);

		Resource res = getTemplateResource(templateName);

		if ( null == res) {
			return null;
		}
		try {
			sqlContext = FreemarkTemplateUtils.freemarkResolver(res.getInputStream(), templateParams);
		} catch (IOException e) {
			LoggerUtils.error("get the " + templateName + " Resource InputStream fail.", e, this.getClass());
		}

		return sqlContext;
	}

	/**
	 * 将javabean转换为Map
	 * 
	 * @param condition javabean
	 * @return Map
	 */
	private <T extends BaseTemplateCondition> HashMap<String, Object> convertToMap(T condition) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		if ( null == condition) {
			return params;
		}

		BeanWrapperImpl beanWrapper = new CustomBeanWrapperImpl(condition).getBeanWrapper();

		PropertyDescriptor[] propertyDescriptors = beanWrapper.getPropertyDescriptors();

		for (int i = 0; i < propertyDescriptors.length; i++) {
			PropertyDescriptor descriptor = propertyDescriptors[i];
			// Each property descriptor's name becomes a key, mapped to the bean's current value
			// for it.
			params.put(descriptor.getName(), beanWrapper.getPropertyValue(descriptor.getName()));
		}

		return params;
	}

	/**
	 * 扫描得到模板资源
	 * 
	 * @param templateName 模板名称
	 * @return Resource
	 */
	private Resource getTemplateResource(String templateName) {
		Resource templateResource = null;

		ApplicationContext context = getApplicationContext();

		try {
			// For name user/list this gives classpath*:templates/user/list.ftl. The classpath*:
			// prefix searches every classpath root, so several resources can match.
			String filePath = SCAN_HEADER + TEMPLATE_FLODER + "/" + templateName + TEMPLATE_SUFFIX;
			Resource[] resArray = context.getResources(filePath);
			if ( EmptyUtils.isEmpty(resArray)) {
				LoggerUtils.error("The {" + filePath + "} template file no find", this.getClass());
				return null;
			}

			// When several resources match, the first one returned is used.
			templateResource = resArray[0];
		} catch (IOException e) {
			// A scan failure is logged and leaves templateResource null, so getSql returns null.
			LoggerUtils.error("scan template file error", e, this.getClass());
		}

		return templateResource;
	}

	private ApplicationContext getApplicationContext() {
		// The context is fetched from ContextUtils once and then cached in this field.
		if ( null != applicationContext) {
			return applicationContext;
		}
		applicationContext = ContextUtils.getApplicationContext();
		return applicationContext;
	}



}
