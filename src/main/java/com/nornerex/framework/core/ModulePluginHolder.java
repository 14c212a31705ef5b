/*
 * Lazily loads module-plugin.properties from the classpath once and caches its module-name and
 * module-desc values in a shared ModulePlugin. getInstance uses double-checked locking. The
 * volatile field lets later callers return the cached object without locking, and the synchronized
 * block ensures only one thread builds it. Loading fails with an exception when the file is
 * missing or its module-name is blank. In that case nothing is cached, so the next call tries
 * again.
 */
package com.nornerex.framework.core;

import com.nornerex.exception.SystemException;
import com.nornerex.exception.config.PropertiesConfigException;
import com.nornerex.utils.LoggerUtils;
import com.nornerex.utils.data.EmptyUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

/**
 * 模块信息持有者
 * 单例实现
 *
 */
public class ModulePluginHolder {
	
	private static volatile ModulePlugin instance = null;
	/**
	 * 锁定对象
	 */
	private static Object lock = new Object();
	
	private static final String MODULE_PLUGIN_FILE_NAME = "module-plugin.properties";
	private static final String MODULE_NAME_KEY = "module-name";
	private static final String MODULE_DESC_KEY = "module-desc";
	
	private ModulePluginHolder(){
		
	}

	/**
	 * 获取模块信息单例对象
	 */
	static ModulePlugin getInstance(){
		if(null != instance){
			return instance;
		}
		synchronized (lock) {
			if(null == instance){
				ModulePlugin plugin = new ModulePlugin();
				// Null here means no classpath resource with that name exists.
				Properties properties = getModulePluginProperties();
				if(null == properties){
					throw new SystemException("Can not find the [" + MODULE_PLUGIN_FILE_NAME + "] file,please check it.");
				}
				plugin.setModuleName(properties.getProperty(MODULE_NAME_KEY));
				// module-desc is optional; it stays null when the key is missing.
				plugin.setModuleDesc(properties.getProperty(MODULE_DESC_KEY));
				instance = plugin;
			}
		}
		return instance;
	}
	
	/**
	 * 获取模块名称插件XML配置文件
	 */
	private static Properties getModulePluginProperties(){
		LoggerUtils.info("load project module plugin xml config...", ModulePluginHolder.class);
		ClassLoader classLoader = ModulePluginHolder.class.getClassLoader();
		
		try {
			Enumeration<URL> pluginSource = classLoader.getResources(MODULE_PLUGIN_FILE_NAME);
			int pluginFileCount=0;
			// Only the first URL the class loader returns is loaded and returned.
			if(pluginSource.hasMoreElements()){
				URL sourceUrl = pluginSource.nextElement();
				pluginFileCount++;
				if(pluginFileCount>1){
					throw new SystemException("The Project has more [" + MODULE_PLUGIN_FILE_NAME + "] file,please check it.");
				}
				Properties properties = new Properties();
				// The try-with-resources block closes the stream even if loading fails.
				try (InputStream in = sourceUrl.openStream()) {
					properties.load(in);
				}
				
				String moduleName =  properties.getProperty(MODULE_NAME_KEY);
				if (EmptyUtils.isTrimEmpty(moduleName)) {
					throw new PropertiesConfigException(MODULE_PLUGIN_FILE_NAME, MODULE_NAME_KEY);
				}
				return properties;
			}
		} catch (IOException e) {
			throw new SystemException("Can't read the " + MODULE_PLUGIN_FILE_NAME + " file content.",e);
		}
		return null;
	}
}
