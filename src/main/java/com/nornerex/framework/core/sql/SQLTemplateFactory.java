/*
 * Compiles SQL templates through one shared SQLTemplate whose class name comes from DBContext and
 * which is created by reflection on first use. The bean entry point first flattens the bean's
 * properties into a name-to-value map, so both entry points hand the implementation the same kind
 * of map.
 */
package com.nornerex.framework.core.sql;

import com.nornerex.exception.config.PropertiesConfigException;
import com.nornerex.framework.core.support.DBContext;
import com.nornerex.utils.application.CustomBeanWrapperImpl;

import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.BeanWrapperImpl;

/**
 * 根据当前配置，获取具体的 SqlImpl
 */
public class SQLTemplateFactory {

	private static SQLTemplate sqlTemplate;
	private static Object lock = new Object();

	private SQLTemplateFactory() {
	}

	public static String complie(String sqlTemplate, Object paramBean) {
		CustomBeanWrapperImpl wrapper = new CustomBeanWrapperImpl(paramBean);
		BeanWrapperImpl beanWrapper = wrapper.getBeanWrapper();
		PropertyDescriptor[] propertyDescriptors = beanWrapper.getPropertyDescriptors(); //获取所有属性
		Map<String, Object> params = new HashMap<>();
		// Each property descriptor becomes an entry keyed by its name, holding the value read
		// through the wrapper.
		for (int i = 0; i < propertyDescriptors.length; i++) {
			PropertyDescriptor descriptor = propertyDescriptors[i];
			params.put(descriptor.getName(), beanWrapper.getPropertyValue(descriptor.getName()));
		}
		return getSQLTemplate().complie(sqlTemplate, params);
	}

	/**
	 * 根据Map参数列表值进行处理
	 * @param sqlTemplate SQL
	 * @param paramMap 参数列表
	 * @return 转换后的SQL
	 */
	public static String complieByMap(String sqlTemplate, Map<String, Object> paramMap) {
		return getSQLTemplate().complie(sqlTemplate, paramMap);
	}


	public static String getSqlTemplateClassName () {
		return getSQLTemplate().getClass().getName();
	}

	private static SQLTemplate getSQLTemplate() {
		if(null != sqlTemplate) {
			return sqlTemplate;
		}
		synchronized (lock) {
			// Checked again under the lock because another thread may have created the instance
			// while this one waited.
			if(null != sqlTemplate) {
				return sqlTemplate;
			}
			String providerName = DBContext.getSqlExpressionProvider();
			try {
				Class clazz = Class.forName(providerName);
				sqlTemplate = (SQLTemplate) clazz.newInstance();
			} catch (Exception e) {
				// Any failure to load, instantiate or cast the provider class is reported as a
				// configuration error naming the properties file and key.
				throw new PropertiesConfigException("systemConfig.properties", "sql.expression.provider", e);
			}
		}
		return sqlTemplate;
	}

}
