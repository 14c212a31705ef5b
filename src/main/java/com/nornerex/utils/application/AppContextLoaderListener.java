package com.nornerex.utils.application;

import javax.servlet.ServletContext;

import org.springframework.web.context.ConfigurableWebApplicationContext;
import org.springframework.web.context.ContextLoaderListener;

/**
 * Starts the root application context and hands it to ContextUtils before it refreshes, so beans
 * created during the refresh can already look other beans up through ContextUtils.
 */
public class AppContextLoaderListener extends ContextLoaderListener {

	@Override
	protected void customizeContext(ServletContext servletContext, ConfigurableWebApplicationContext applicationContext) {
		super.customizeContext(servletContext, applicationContext);
		ContextUtils.setApplicationContext(applicationContext);
	}
}
