/*
 * Drives CustomDruidServlet directly with mock requests on the same servlet context the test
 * application was started on. get builds and initialises a new servlet for each request, so every
 * request sees the beans registered up to that point. The second test registers a
 * DruidMonitorParamter with login parameters and expects an unauthenticated page request to
 * redirect to the login page.
 */
package com.nornerex.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nornerex.framework.core.model.DruidMonitorParamter;
import com.nornerex.framework.core.servlet.CustomDruidServlet;

import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/**
 * CustomDruidServlet serves Druid's statistics pages.
 */
public class DruidMonitorTest {

	/**
	 * One servlet context is given both to the application and to each servlet.
	 */
	private final MockServletContext servletContext = TestWebApplication.newServletContext();

	@Test
	public void servesTheStatisticsOfTheDataSource() throws Exception {
		TestWebApplication.start(servletContext);

		assertTrue(get("/druid/index.html").getContentAsString().contains("<html"));
		// The data source statistics include test-module.
		assertTrue(get("/druid/datasource.json").getContentAsString().contains("test-module"));
	}

	@Test
	public void takesItsParametersFromTheMonitorBean() throws Exception {
		DruidMonitorParamter paramter = new DruidMonitorParamter();
		paramter.getParams().setProperty("loginUsername", "admin");
		paramter.getParams().setProperty("loginPassword", "secret");
		((ConfigurableApplicationContext) TestWebApplication.start(servletContext)).getBeanFactory().registerSingleton(
			"druidMonitorParamter", paramter);

		// The parameters were registered before get builds the servlet, so its init sees them; a
		// request without a login is then redirected.
		MockHttpServletResponse response = get("/druid/index.html");
		assertEquals(302, response.getStatus());
		assertTrue(response.getRedirectedUrl().endsWith("login.html"));
	}

	private MockHttpServletResponse get(String uri) throws Exception {
		CustomDruidServlet servlet = new CustomDruidServlet();
		servlet.init(new MockServletConfig(servletContext));
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext, "GET", uri);
		// With /druid as the servlet path, the rest of the URI is the resource Druid serves.
		request.setServletPath("/druid");
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		return response;
	}
}
