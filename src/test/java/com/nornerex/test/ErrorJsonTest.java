package com.nornerex.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nornerex.exception.BusinessException;
import com.nornerex.exception.SystemException;
import com.nornerex.exception.config.PropertiesConfigException;
import com.nornerex.exception.config.XmlConfigException;
import com.nornerex.framework.exception.CustomHandlerExceptionResolver;
import com.nornerex.framework.exception.ExceptionProcessor;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import org.hibernate.StaleObjectStateException;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;
import org.springframework.orm.hibernate4.HibernateOptimisticLockingFailureException;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * J18: errors answered as the JSON of a ResultMessage.
 */
public class ErrorJsonTest {

	private static final MockServletContext SERVLET_CONTEXT = TestWebApplication.newServletContext(null);

	private static DispatcherServlet servlet;

	@BeforeClass
	public static void start() throws Exception {
		servlet = TestWebApplication.startDispatcher(SERVLET_CONTEXT);
	}

	@Test
	public void aThrowingControllerAnswersTheResultMessage() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest(SERVLET_CONTEXT, "GET", "/query");
		request.addParameter("queryType", "NoSuchModel");
		request.addHeader("X-Requested-With", "XMLHttpRequest");
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		assertEquals("{\"success\":false,\"messages\":[\"The [NoSuchModel] queryType not find.\"]}",
			response.getContentAsString());
	}

	@Test
	public void theHandlerResolverWritesTheJsonForAjaxRequestsOnly() throws Exception {
		CustomHandlerExceptionResolver resolver = new CustomHandlerExceptionResolver();
		MockHttpServletRequest request = new MockHttpServletRequest();
		MockHttpServletResponse response = new MockHttpServletResponse();
		assertNull(resolver.resolveException(request, response, null, new BusinessException("E01", "Stock empty")));
		assertEquals("", response.getContentAsString());

		request.addHeader("X-Requested-With", "XMLHttpRequest");
		resolver.resolveException(request, response, null, new BusinessException("E01", "Stock empty"));
		assertEquals("{\"success\":false,\"messages\":[\"Stock empty.The error code:E01\"]}", response.getContentAsString());
	}

	@Test
	public void eachKindOfExceptionGetsItsMessage() {
		String generic = "The system error,Please contact the administrator. The error code:";
		String expired = "The data is expired,Please query operation again.The error code:";
		StaleObjectStateException stale = new StaleObjectStateException("Demo", 1L);
		assertEquals(Arrays.asList(generic + "0x00000100"), messages(new SystemException(" ")));
		assertEquals(Arrays.asList("refused"), messages(new SystemException("refused")));
		assertEquals(Arrays.asList(generic + "0x00000102"), messages(new PropertiesConfigException("a.properties", "key")));
		assertEquals(Arrays.asList(generic + "0x00000101"), messages(new XmlConfigException("a.xml", "bean")));
		assertEquals(Arrays.asList("Data cannot be deleted and has been reference.The error code:0x2292"),
			messages(new SQLException("child rows", "23000", 2292)));
		assertEquals(Arrays.asList("The DB error,Please contact the administrator.The error code:0x1"),
			messages(new SQLException("other", "23000", 1)));
		assertEquals(Arrays.asList(expired + "0x00100101"), messages(stale));
		assertEquals(Arrays.asList(expired + "0x00100102"), messages(new HibernateOptimisticLockingFailureException(stale)));
		assertEquals(Arrays.asList("boom", "cause"), messages(new IllegalStateException("boom", new RuntimeException("cause"))));
	}

	private List<String> messages(Exception exception) {
		return ExceptionProcessor.getInstance().processor(exception).getMessages();
	}
}
