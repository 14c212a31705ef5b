package com.nornerex.test;

import com.nornerex.framework.core.SinoContextLoaderListener;

import java.io.File;

import javax.servlet.ServletContextEvent;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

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
	 * The same on PostgreSQL, over schema-postgresql.sql: system properties win over
	 * systemConfig.properties.
	 */
	public static WebApplicationContext startPostgreSQL() {
		System.setProperty("jdbc.url", "jdbc:postgresql://127.0.0.1:5432/test");
		System.setProperty("jdbc.username", "postgres");
		return start();
	}
}
