/*
 * Wraps a Druid StatViewServlet and passes requests and destroy on to it. The delegate's init
 * parameters come from a DruidMonitorParamter bean looked up in the application context. If that
 * lookup throws or returns null, fixed defaults are used instead. init must run first because it
 * creates the delegate, and service does nothing until it exists.
 */
package com.nornerex.framework.core.servlet;

import com.alibaba.druid.support.http.StatViewServlet;
import com.nornerex.framework.core.model.DruidMonitorParamter;
import com.nornerex.utils.LoggerUtils;
import com.nornerex.utils.application.ContextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 德鲁伊监控servlet
 */
public class CustomDruidServlet extends HttpServlet {

	private static final long serialVersionUID = -4679647736612717389L;
	/**
	 * Holds the delegate's init parameters. The anonymous ServletConfig reads this field on every
	 * call, so reassigning it in createStatViewServlet changes what the delegate sees.
	 */
	private Properties properties;
	protected HttpServlet httpServlet;

	@Override
	public void init(ServletConfig config) throws ServletException {
		properties = new Properties();
		httpServlet = createStatViewServlet(config.getServletContext());
	}

	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		// The delegate is null only before init, and in that case the request is left unanswered.
		if (null != httpServlet) {
			httpServlet.service(req, resp);
		}
	}

	public void destroy() {
		if (null != httpServlet) {
			httpServlet.destroy();
		}
	}

	private HttpServlet createStatViewServlet(final ServletContext servletContext) {
		DruidMonitorParamter config = null;
		try {
			config = ContextUtils.getBeanOfType(DruidMonitorParamter.class);
		} catch (Exception e) {
			LoggerUtils.warn("please config DruidMonitorParamter bean.", e, getClass());
		}
		// Without the bean, the defaults are filters=stat and resetEnable=false.
		if (null == config) {
			properties.put("filters", "stat");
			properties.put("resetEnable", "false");
		} else {
			// The bean's params replace the fresh Properties object, so no defaults are merged in.
			properties = config.getParams();
		}
		
		//返回一个StatViewServlet实例
		HttpServlet servlet = new StatViewServlet();
		
		//初始化 StatViewServlet所需要的参数
		ServletConfig servletConfig = builderServletConfig(servletContext);
		try {
			servlet.init(servletConfig);
		} catch (ServletException e) {
			// An init failure is only logged, and the servlet is still returned and used.
			LoggerUtils.error("StatViewServlet init error", e, getClass());
		}
		return servlet;
	}

	/**
	 * 构建以properties为初始化参数的ServletConfig
	 */
	private ServletConfig builderServletConfig(final ServletContext servletContext) {
		return new ServletConfig() {
			@Override
			public String getInitParameter(String name) {
				return properties.getProperty(name);
			}

			@SuppressWarnings({"rawtypes","unchecked"})
			@Override
			public Enumeration getInitParameterNames() {
				return properties.propertyNames();
			}

			@Override
			public ServletContext getServletContext() {
				return servletContext;
			}

			@Override
			public String getServletName() {
				return "DruidStatView";
			}
		};
	}
}
