/*
 * Generates the XML configuration for a Spring MVC dispatcher servlet at startup. It reads the
 * module name from ModulePluginHolder, renders the springmvcConfig.ftl FreeMarker template with
 * that name, and writes the result into WEB-INF next to the compiled classes. The public entry
 * point runs these steps in order. It stops with a SystemException if rendering yields blank text,
 * so nothing is written in that case.
 */
package com.nornerex.framework.core;

import com.nornerex.exception.SystemException;
import com.nornerex.utils.LoggerUtils;
import com.nornerex.utils.data.EmptyUtils;
import com.nornerex.utils.data.FileUtils;
import com.nornerex.utils.data.FreemarkTemplateUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class CustomSpringMvcContext {

	private static final String MODULE_PLUGIN_FILE_NAME = "module-plugin.properties";
	private static final String MODULE_NAME_PROPERTY = "moduleName";

	private static final String LOADER_CONFIG_FILE_NAME = "springmvcConfig.ftl";

	private static final String DEFAULT_FILE_PATH = "/WEB-INF/classes/";
	private static final String WEB_INF_PATH = "/WEB-INF/";
	/**
	 * Spring MVC固定名称
	 */
	private static final String MVC_FILE_SUFFIX = "-servlet.xml";

	private CustomSpringMvcContext() {

	}

	/**
	 * Called by SpringMvcServletContextListener with the dispatcher's registered name. The name
	 * only affects the output file name: for example, springMVC gives springMVC-servlet.xml.
	 */
	public static void createServletContextCondfigLocationXml(String servletName) {
		LoggerUtils.warn("The Spring MVC Servlet Name msut [springMVC]", CustomSpringMvcContext.class);
		ModulePlugin plugin = ModulePluginHolder.getInstance();
		String xmlContent = builderLoadConfigXml(plugin.getModuleName());
		if (EmptyUtils.isTrimEmpty(xmlContent)) {
			throw new SystemException("Builder MVC Servlet config fail.");
		}
		writerSpringMvcServletConfig(servletName, xmlContent);

	}

	/**
	 * 通过Freemarket模版来构造Spring MVC配置文件
	 * 
	 * @param moduleName 模块名称
	 */
	private static String builderLoadConfigXml(String moduleName) {
		try {
			// The template is looked up relative to this class's package, because the name has no
			// leading slash.
			URL templateUrl = CustomSpringMvcContext.class.getResource(LOADER_CONFIG_FILE_NAME);
			if (null == templateUrl) {
				throw new SystemException("Can't create Spring MVC configration,because the 'athene-core.jar' version error.");
			}
			InputStream contextTemplate = templateUrl.openStream();
			Map<String, Object> params = new HashMap<>();
			params.put(MODULE_NAME_PROPERTY, moduleName);
			return FreemarkTemplateUtils.freemarkResolver(contextTemplate, params);
		} catch (IOException e) {
			throw new SystemException("Can't read the springmvcConfig.ftl file content.", e);
		}
	}

	/**
	 * 将Spring MVC配置文件写入文件系统
	 * 
	 * @param servletName 名称
	 * @param xmlContent 内容
	 */
	private static void writerSpringMvcServletConfig(String servletName, String xmlContent) {
		URL url = SinoContextLoaderListener.class.getClassLoader().getResource(MODULE_PLUGIN_FILE_NAME);
		String filePath = url.getPath();
		// Turns the classpath location of the properties file into the servlet config path. For
		// example, /app/WEB-INF/classes/module-plugin.properties with servletName springMVC
		// becomes /app/WEB-INF/springMVC-servlet.xml.
		filePath = filePath.replace(DEFAULT_FILE_PATH + MODULE_PLUGIN_FILE_NAME, WEB_INF_PATH + servletName + MVC_FILE_SUFFIX);
		File file = FileUtils.createLocalFile(filePath);
		FileUtils.writeLocalFile(xmlContent.getBytes(), file);
	}
}
