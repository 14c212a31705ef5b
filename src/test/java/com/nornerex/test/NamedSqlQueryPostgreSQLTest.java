package com.nornerex.test;

import static org.junit.Assert.assertEquals;

import com.nornerex.framework.popwin.service.CommonQueryService;
import com.nornerex.test.query.DemoQueryItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.web.context.WebApplicationContext;

/**
 * Named SQL on PostgreSQL, whose order, count and paging SQL differ; and the pop-up query of the
 * named SQL, whose column filters PostgreSQL compares by type.
 */
public class NamedSqlQueryPostgreSQLTest extends NamedSqlQueryTest {

	private static CommonQueryService service;

	@BeforeClass
	public static void start() {
		WebApplicationContext context = TestWebApplication.startPostgreSQL();
		start(context);
		service = (CommonQueryService) context.getBean("commonQueryService");
	}

	@Test
	@SuppressWarnings("unchecked")
	public void thePopUpQueryFiltersANumericColumnByTheRequestsText() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("queryType", "DemoQuery");
		params.put("stationCode", "S1");
		params.put("amount", "20");
		assertEquals("[a2]", names((List<DemoQueryItem>) service.query(params).getRows()));
	}
}
