package com.nornerex.test;

import com.nornerex.framework.core.SinoContextLoaderListener;
import com.nornerex.framework.core.SpringMvcServletContextListener;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Map;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletException;
import javax.servlet.ServletRegistration;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * Starts the framework the way the servlet container does, on the test web application folder
 * (target/test-webapp), whose WEB-INF/classes is on the test classpath.
 */
public final class TestWebApplication {

	public static final File ROOT = new File("target/test-webapp").getAbsoluteFile();

	private TestWebApplication() {
	}

	public static MockServletContext newServletContext() {
		return new MockServletContext("file:" + ROOT.getPath(), new DefaultResourceLoader());
	}

	/**
	 * The root context started by SinoContextLoaderListener, on MariaDB, over the tables of
	 * schema-mysql.sql.
	 */
	public static WebApplicationContext start() {
		return start(newServletContext());
	}

	public static WebApplicationContext start(MockServletContext servletContext) {
		String url = System.getProperty("jdbc.url", "jdbc:mysql://127.0.0.1:3306/test?useSSL=false");
		DriverManagerDataSource dataSource = new DriverManagerDataSource(url, System.getProperty("jdbc.username", "root"), "");
		new ResourceDatabasePopulator(new ClassPathResource(url.contains("postgresql") ? "schema-postgresql.sql"
				: "schema-mysql.sql")).execute(dataSource);
		new SinoContextLoaderListener().contextInitialized(new ServletContextEvent(servletContext));
		return WebApplicationContextUtils.getRequiredWebApplicationContext(servletContext);
	}

	/**
	 * A servlet context where a DispatcherServlet named springMVC is registered, with the given
	 * contextConfigLocation (null for none).
	 */
	public static MockServletContext newServletContext(final String dispatcherConfigLocation) {
		final ServletRegistration registration = (ServletRegistration) Proxy.newProxyInstance(
			TestWebApplication.class.getClassLoader(), new Class<?>[] { ServletRegistration.class },
			(proxy, method, args) -> "getClassName".equals(method.getName()) ? DispatcherServlet.class.getName()
					: "getInitParameter".equals(method.getName()) ? dispatcherConfigLocation : null);
		return new MockServletContext("file:" + ROOT.getPath(), new DefaultResourceLoader()) {
			@Override
			public Map<String, ? extends ServletRegistration> getServletRegistrations() {
				return Collections.singletonMap("springMVC", registration);
			}
		};
	}

	/**
	 * The DispatcherServlet springMVC as the container starts it: SpringMvcServletContextListener
	 * writes its configuration, the root context starts, then the servlet.
	 */
	public static DispatcherServlet startDispatcher(MockServletContext servletContext) throws ServletException {
		new SpringMvcServletContextListener().contextInitialized(new ServletContextEvent(servletContext));
		start(servletContext);
		DispatcherServlet servlet = new DispatcherServlet();
		servlet.init(new MockServletConfig(servletContext, "springMVC"));
		return servlet;
	}

	/**
	 * The same on PostgreSQL, over schema-postgresql.sql: system properties win over
	 * systemConfig.properties.
	 */
	public static WebApplicationContext startPostgreSQL() {
		System.setProperty("jdbc.url", "jdbc:postgresql://127.0.0.1:5432/test");
		System.setProperty("jdbc.username", "postgres");
		return start();
	}
}
