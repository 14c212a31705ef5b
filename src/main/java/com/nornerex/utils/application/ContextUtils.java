package com.nornerex.utils.application;

import java.util.Collections;
import java.util.Map;

import org.springframework.context.ApplicationContext;

/**
 * Static access to the application context. Until a context is set, single lookups return null
 * and multiple lookups an empty map.
 */
public class ContextUtils {

	private static volatile ApplicationContext applicationContext;

	private ContextUtils() {
	}

	public static void setApplicationContext(ApplicationContext context) {
		applicationContext = context;
	}

	public static ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	public static Object getBean(String beanName) {
		return applicationContext == null ? null : applicationContext.getBean(beanName);
	}

	/**
	 * The single bean of the type; a missing one throws NoSuchBeanDefinitionException.
	 */
	public static <T> T getBeanOfType(Class<T> type) {
		return applicationContext == null ? null : applicationContext.getBean(type);
	}

	/**
	 * The beans of the type by bean name; never null.
	 */
	public static <T> Map<String, T> getBeansOfType(Class<T> type) {
		if (applicationContext == null) {
			return Collections.emptyMap();
		}
		return applicationContext.getBeansOfType(type);
	}
}
