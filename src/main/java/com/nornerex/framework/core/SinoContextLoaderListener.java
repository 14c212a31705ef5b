/*
 * Servlet listener for the case where the contextConfigLocation context parameter is blank or
 * absent. It then writes a generated /WEB-INF/applicationContext.xml before handing startup to
 * AppContextLoaderListener, so the file exists before the parent's initialization runs.
 */
package com.nornerex.framework.core;

import com.nornerex.utils.application.AppContextLoaderListener;
import com.nornerex.utils.data.EmptyUtils;

import javax.servlet.ServletContextEvent;
import javax.servlet.annotation.WebListener;

@WebListener
public class SinoContextLoaderListener extends AppContextLoaderListener {
	private static final String SPRING_APPLICATION_CONFIG_PARAM = "contextConfigLocation";

	@Override
	public void contextInitialized(ServletContextEvent event) {
		String springApplicationContextParam = event.getServletContext().getInitParameter(SPRING_APPLICATION_CONFIG_PARAM);
		if(EmptyUtils.isTrimEmpty(springApplicationContextParam)){
			ModulePluginContext.createContextCondfigLocationXml();
		}
		super.contextInitialized(event);
	}

}
