/*
 * Builds the root Spring application context file when the web app supplies none. It takes the
 * module name from ModulePluginHolder and renders the applicationConfig.ftl FreeMarker template
 * with it under the key moduleName. It then writes the text to /WEB-INF/applicationContext.xml in
 * the exploded web app. SinoContextLoaderListener triggers this before the root context starts.
 * Blank rendering output raises a SystemException before any file is touched.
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
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Spring配置文件上下文
 *
 */
public class ModulePluginContext {


    /**
     * 模块定性文件
     */
    private static final String MODULE_PLUGIN_FILE_NAME = "module-plugin.properties";
    private static final String MODULE_NAME_PROPERTY = "moduleName";

    private static final String LOADER_CONFIG_FILE_NAME = "applicationConfig.ftl";

    private static final String DEFAULT_FILE_PATH = "/WEB-INF/classes/";
    private static final String APPLICATION_CONTEXT_PATH = "/WEB-INF/applicationContext.xml";

    /**
     * 禁止创建该对象
     */
    private ModulePluginContext() {

    }

    /**
     * Each call renders the template again and rewrites the file. The module name lookup throws if
     * module-plugin.properties is absent or its module-name is blank.
     */
    public static void createContextCondfigLocationXml() {
        ModulePlugin plugin = ModulePluginHolder.getInstance();
        String xmlContent = builderLoadConfigXml(plugin.getModuleName());
        if (EmptyUtils.isTrimEmpty(xmlContent)) {
            throw new SystemException("Builder module config fail.");
        }
        writerModuleConfig(xmlContent);

    }

    /**
     * 通过Freemarket模版来构造applicationContext.xml配置文件
     *
     * @param moduleName 模块名称
     * @return 返回配置文件的内容
     */
    private static String builderLoadConfigXml(String moduleName) {
        try {
            // The template is resolved against this class's package because the name has no
            // leading slash. A null URL means the template is not on the classpath there.
            URL templateUrl = ModulePluginContext.class.getResource(LOADER_CONFIG_FILE_NAME);
            if (null == templateUrl) {
                throw new SystemException("Can't create module-plugin configration,because the 'athene-core.jar' version error.");
            }
            InputStream contextTemplate = templateUrl.openStream();
            Map<String, Object> params = new HashMap<>();
            params.put(MODULE_NAME_PROPERTY, moduleName);
            return FreemarkTemplateUtils.freemarkResolver(contextTemplate, params);
        } catch (IOException e) {
            throw new SystemException("Can't read the " + LOADER_CONFIG_FILE_NAME + " file content.", e);
        }
    }

    /**
     * 将配置文件写入文件系统
     *
     * @param xmlContent 配置文件内容
     */
    private static void writerModuleConfig(String xmlContent) {
        URL url = SinoContextLoaderListener.class.getClassLoader().getResource(MODULE_PLUGIN_FILE_NAME);
        String filePath = url.getPath();
        // The properties file's URL locates the web app root. For example,
        // /srv/app/WEB-INF/classes/module-plugin.properties becomes
        // /srv/app/WEB-INF/applicationContext.xml.
        filePath = filePath.replace(DEFAULT_FILE_PATH + MODULE_PLUGIN_FILE_NAME, APPLICATION_CONTEXT_PATH);
        File file = FileUtils.createLocalFile(filePath);
        try {
            //所有消息内容按照UTF-8编码格式写入到文件中
            byte[] fileContent = xmlContent.getBytes("UTF-8");
            FileUtils.writeLocalFile(fileContent, file);
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is only logged, so the caller sees no error.
            LoggerUtils.warn("get File Context error.", e, ModulePluginContext.class);
        }
    }
}
