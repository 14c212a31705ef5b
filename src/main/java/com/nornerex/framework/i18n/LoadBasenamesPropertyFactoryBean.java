/*
 * Supplies, as a singleton String bean, a comma-separated list of message bundle basenames. It
 * starts with "common" and appends the basenames value of every module.properties found on the
 * classpath, including files inside jars.
 */
package com.nornerex.framework.i18n;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.core.io.support.ResourcePatternResolver;

public class LoadBasenamesPropertyFactoryBean implements FactoryBean<String>{
	
	private static final Logger log = LoggerFactory.getLogger(LoadBasenamesPropertyFactoryBean.class);

	@Override
	public String getObject() throws Exception {
		String basenames = "common";
        ResourcePatternResolver resourcePatternResolver = new PathMatchingResourcePatternResolver();
        // The classpath*: prefix searches every classpath root and ** matches any directory depth.
        // For example, two files holding basenames=a,b and basenames=c give "common,a,b,c", in the
        // order the resolver returns them.
        Resource[] resources = resourcePatternResolver.getResources("classpath*:**/module.properties");
        Properties properties = null;
        for (Resource resource : resources) {
        	properties = PropertiesLoaderUtils.loadProperties(resource);
            if(properties.containsKey("basenames")){
            	basenames += "," + properties.getProperty("basenames");
            }
        }
        return basenames;
	}

	@Override
	public Class<?> getObjectType() {
		return String.class;
	}

	@Override
	public boolean isSingleton() {
		return true;
	}

}
