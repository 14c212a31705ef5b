package com.nornerex.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nornerex.framework.core.SpringMvcServletContextListener;
import com.nornerex.framework.core.dao.UniversalDao;
import com.nornerex.test.model.DemoModel;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Map;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletRegistration;

import org.junit.Test;
import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * J2: SpringMvcServletContextListener writes the servlet's configuration, which then serves the
 * application's controllers.
 */
public class SpringMvcStartTest {

	private final File servletFile = new File(TestWebApplication.ROOT, "WEB-INF/springMVC-servlet.xml");

	@Test
	public void writesTheServletFileThatServesTheControllers() throws Exception {
		servletFile.delete();
		MockServletContext servletContext = servletContext(null);
		new SpringMvcServletContextListener().contextInitialized(new ServletContextEvent(servletContext));
		assertTrue(servletFile.isFile());

		TestWebApplication.start(servletContext).getBean(UniversalDao.class).insert(new DemoModel("mvc", 3, "S1", "O1"));
		DispatcherServlet servlet = new DispatcherServlet();
		servlet.init(new MockServletConfig(servletContext, "springMVC"));
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext, "GET", "/query");
		request.addParameter("queryType", "DemoModel");
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);

		assertEquals(200, response.getStatus());
		assertTrue(response.getContentAsString(), response.getContentAsString().contains("\"name\":\"mvc\""));
	}

	@Test
	public void writesNothingForAServletWithItsOwnConfiguration() {
		servletFile.delete();
		new SpringMvcServletContextListener().contextInitialized(new ServletContextEvent(servletContext(
			"/WEB-INF/own-servlet.xml")));
		assertFalse(servletFile.exists());
	}

	private MockServletContext servletContext(final String contextConfigLocation) {
		final ServletRegistration registration = (ServletRegistration) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { ServletRegistration.class }, (proxy, method, args) -> "getClassName".equals(method.getName())
					? DispatcherServlet.class.getName() : "getInitParameter".equals(method.getName()) ? contextConfigLocation
							: null);
		return new MockServletContext("file:" + TestWebApplication.ROOT, new DefaultResourceLoader()) {
			@Override
			public Map<String, ? extends ServletRegistration> getServletRegistrations() {
				return Collections.singletonMap("springMVC", registration);
			}
		};
	}
}
