/*
 * Checks that SpringMvcServletContextListener writes WEB-INF/springMVC-servlet.xml for a
 * DispatcherServlet registered without a contextConfigLocation, and writes nothing when one is
 * given. The first test follows the container's start order through TestWebApplication. It stores
 * a row through the root context's UniversalDao and reads it back over a GET /query that the
 * dispatcher handles, so the written file must map the application's controllers. Both tests
 * delete the file first, so neither depends on what the other left behind.
 */
package com.nornerex.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nornerex.framework.core.SpringMvcServletContextListener;
import com.nornerex.framework.core.dao.UniversalDao;
import com.nornerex.test.model.DemoModel;

import java.io.File;

import javax.servlet.ServletContextEvent;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * SpringMvcServletContextListener writes the servlet's configuration, which then serves the
 * application's controllers.
 */
public class SpringMvcStartTest {

	private final File servletFile = new File(TestWebApplication.ROOT, "WEB-INF/springMVC-servlet.xml");

	@Test
	public void writesTheServletFileThatServesTheControllers() throws Exception {
		// Deleting first means the isFile check below proves that this start wrote the file, not
		// an earlier run.
		servletFile.delete();
		MockServletContext servletContext = TestWebApplication.newServletContext(null);
		DispatcherServlet servlet = TestWebApplication.startDispatcher(servletContext);
		assertTrue(servletFile.isFile());

		// The row goes in through the root context that the listener chain started, so the query
		// below has a DemoModel named "mvc" to return.
		WebApplicationContextUtils.getRequiredWebApplicationContext(servletContext).getBean(UniversalDao.class).insert(
			new DemoModel("mvc", 3, "S1", "O1"));
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext, "GET", "/query");
		// QueryController passes the whole parameter map to CommonQueryService, so queryType
		// arrives there as an ordinary entry.
		request.addParameter("queryType", "DemoModel");
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);

		assertEquals(200, response.getStatus());
		// The body is also the assertion message, so a failure shows the JSON that actually came
		// back.
		assertTrue(response.getContentAsString(), response.getContentAsString().contains("\"name\":\"mvc\""));
	}

	@Test
	public void writesNothingForAServletWithItsOwnConfiguration() {
		servletFile.delete();
		// The proxied registration answers every getInitParameter call with
		// /WEB-INF/own-servlet.xml, which the listener takes as the servlet's own configuration.
		new SpringMvcServletContextListener().contextInitialized(new ServletContextEvent(TestWebApplication
			.newServletContext("/WEB-INF/own-servlet.xml")));
		assertFalse(servletFile.exists());
	}
}
