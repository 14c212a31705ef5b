/*
 * Servlet listener that looks for a registered Spring DispatcherServlet at startup. When that
 * servlet has no contextConfigLocation init parameter, it has CustomSpringMvcContext write a
 * generated <name>-servlet.xml into WEB-INF. Detection instantiates each registered servlet class
 * and checks its type, and the search stops at the first dispatcher found. Shutdown does nothing
 * beyond a debug log.
 */
package com.nornerex.framework.core;

import com.nornerex.utils.LoggerUtils;
import com.nornerex.utils.data.EmptyUtils;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.ServletRegistration;
import javax.servlet.annotation.WebListener;

import org.springframework.web.servlet.DispatcherServlet;

/**
 * 初始化Spring MVC核心配置
 *
 *
 */
@WebListener
public class SpringMvcServletContextListener implements ServletContextListener{

	private static final String SPRING_MVC_SERVLET_CONFIG_PARAM = "contextConfigLocation";
	@Override
	public void contextInitialized(ServletContextEvent event) {
		String servletName = getSpringMvcServletName(event.getServletContext());
		if(!EmptyUtils.isTrimEmpty(servletName)){
			CustomSpringMvcContext.createServletContextCondfigLocationXml(servletName);
		}
	}

	@Override
	public void contextDestroyed(ServletContextEvent event) {
		LoggerUtils.debug("Empty implementation", this.getClass());
	}

	/**
	 * 获取ServletName
	 */
	private String getSpringMvcServletName(ServletContext servletContext) {
		Map<String, ? extends ServletRegistration> registrations = servletContext.getServletRegistrations();
		if (EmptyUtils.isEmpty(registrations)) {
			return null;
		}
		// The first dispatcher met settles the result: its name if it lacks a config location,
		// otherwise null. Any later dispatcher is not examined.
		for (Map.Entry<String, ? extends ServletRegistration> registration : registrations.entrySet()) {
			String servletClassName = registration.getValue().getClassName();
			if(isSpringMvcServlet(servletClassName)){
				String configLocation = registration.getValue().getInitParameter(SPRING_MVC_SERVLET_CONFIG_PARAM);
				if(EmptyUtils.isTrimEmpty(configLocation)){
					return registration.getKey();
				}else{
					return null;
				}
			}
		}
		return null;
	}
	/**
	 * 判断是否有Spring MVC
	 */
	private boolean isSpringMvcServlet(String classFullName) {
		try {
			// Uses the no-arg constructor, so subclasses of DispatcherServlet also match. Any
			// class that cannot be loaded or constructed counts as not a dispatcher.
			Object newInstanceServlet = Class.forName(classFullName).newInstance();
			if (! (newInstanceServlet instanceof DispatcherServlet)) {
				return false;
			}
			return true;
		} catch (Exception e) {
			LoggerUtils.debug("Servlet newInstance fail", e, this.getClass());
			return false;
		}
	}

}
