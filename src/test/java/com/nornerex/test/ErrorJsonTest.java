/*
 * Checks how errors become ResultMessage JSON in two ways. A dispatcher serves mock requests whose
 * query type does not exist, and ExceptionProcessor is called directly with one exception of each
 * kind. The servlet context and dispatcher are built once and shared by all requests; query sends
 * the requests and messages runs the processor.
 */
package com.nornerex.test;

import static org.junit.Assert.assertEquals;

import com.nornerex.exception.BusinessException;
import com.nornerex.exception.SystemException;
import com.nornerex.exception.config.PropertiesConfigException;
import com.nornerex.exception.config.XmlConfigException;
import com.nornerex.framework.core.exception.CommonQueryException;
import com.nornerex.framework.exception.ExceptionProcessor;

import java.sql.SQLException;
import java.sql.SQLIntegrityConstraintViolationException;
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
 * Errors answered as the JSON of a ResultMessage.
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
		// The plain request and the Ajax request must both give this same body; only the content
		// type shows which resolver answered.
		String json = "{\"success\":false,\"messages\":[\"The [NoSuchModel] queryType not find.\"]}";
		MockHttpServletResponse page = query(false);
		assertEquals("through CustomExceptionResolverAdvice", "text/plain;charset=UTF-8", page.getContentType());
		assertEquals(json, page.getContentAsString());

		MockHttpServletResponse ajax = query(true);
		assertEquals("through CustomHandlerExceptionResolver", "text/html;charset=UTF-8", ajax.getContentType());
		assertEquals(json, ajax.getContentAsString());
	}

	/**
	 * Sends GET /query with queryType NoSuchModel, which has no query behind it, so the controller
	 * throws. The X-Requested-With header makes it an Ajax request, which goes through the other
	 * resolver.
	 */
	private MockHttpServletResponse query(boolean ajax) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest(SERVLET_CONTEXT, "GET", "/query");
		request.addParameter("queryType", "NoSuchModel");
		if (ajax) {
			request.addHeader("X-Requested-With", "XMLHttpRequest");
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		return response;
	}

	@Test
	public void theConverterIsChosenByExactClassThenBusinessThenSystemThenDefault() {
		// The anonymous subclass is not BusinessException itself, so it falls to the business
		// converter, which appends the error code. The SQLIntegrityConstraintViolationException
		// with vendor code 2292 misses the SQLException converter and keeps its own message,
		// whereas a plain SQLException with that code gets the reference text below.
		assertEquals(Arrays.asList("Late.The error code:E02"), messages(new BusinessException("E02", "Late") { }));
		assertEquals(Arrays.asList("refused"), messages(new CommonQueryException("refused")));
		assertEquals("a subclass of SQLException is not the exact class", Arrays.asList("child rows"),
			messages(new SQLIntegrityConstraintViolationException("child rows", "23000", 2292)));
	}

	@Test
	public void eachKindOfExceptionGetsItsMessage() {
		String generic = "The system error,Please contact the administrator. The error code:";
		String expired = "The data is expired,Please query operation again.The error code:";
		StaleObjectStateException stale = new StaleObjectStateException("Demo", 1L);
		// A SystemException whose message is blank gets the generic text, while one with a message
		// shows that message.
		assertEquals(Arrays.asList(generic + "0x00000100"), messages(new SystemException(" ")));
		assertEquals(Arrays.asList("refused"), messages(new SystemException("refused")));
		assertEquals(Arrays.asList(generic + "0x00000102"), messages(new PropertiesConfigException("a.properties", "key")));
		assertEquals(Arrays.asList(generic + "0x00000101"), messages(new XmlConfigException("a.xml", "bean")));
		// For an SQLException, the vendor code (2292 or 1) is written after 0x in the text.
		assertEquals(Arrays.asList("Data cannot be deleted and has been reference.The error code:0x2292"),
			messages(new SQLException("child rows", "23000", 2292)));
		assertEquals(Arrays.asList("The DB error,Please contact the administrator.The error code:0x1"),
			messages(new SQLException("other", "23000", 1)));
		// A stale-object exception and the optimistic-locking exception that wraps it get
		// different codes.
		assertEquals(Arrays.asList(expired + "0x00100101"), messages(stale));
		assertEquals(Arrays.asList(expired + "0x00100102"), messages(new HibernateOptimisticLockingFailureException(stale)));
		// The default converter lists the message of the exception and then the message of its
		// cause.
		assertEquals(Arrays.asList("boom", "cause"), messages(new IllegalStateException("boom", new RuntimeException("cause"))));
	}

	/**
	 * Takes the messages of the result that the shared ExceptionProcessor builds for the
	 * exception.
	 */
	private List<String> messages(Exception exception) {
		return ExceptionProcessor.getInstance().processor(exception).getMessages();
	}
}
