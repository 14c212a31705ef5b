/*
 * Exercises the commonQueryService bean with request-style string maps. queryType selects a mapped
 * model, a named query or, with the bean: prefix, a BeanQueryManager bean; page.* keys page the
 * result and orderBy sorts it. Rows come from NamedSqlQueryTest.insertRows, and start registers
 * demoBeanQuery, which echoes the fields it receives and reports 42 rows.
 */
package com.nornerex.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nornerex.beans.QueryData;
import com.nornerex.beans.QueryField;
import com.nornerex.core.entity.paging.PagingData;
import com.nornerex.framework.core.dao.UniversalDao;
import com.nornerex.framework.core.exception.CommonQueryException;
import com.nornerex.framework.popwin.service.BeanQueryManager;
import com.nornerex.framework.popwin.service.CommonQueryService;
import com.nornerex.test.model.DemoModel;
import com.nornerex.test.query.DemoQueryItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * CommonQueryService answers PagingData for a model, a named query or a BeanQueryManager bean.
 */
public class CommonQueryServiceTest {

	private static CommonQueryService service;

	@BeforeClass
	public static void start() {
		ConfigurableApplicationContext context = (ConfigurableApplicationContext) TestWebApplication.start();
		NamedSqlQueryTest.insertRows(context.getBean(UniversalDao.class));
		// Echoing each field as name=value and setting the total itself lets the tests see what
		// the service passed in and that the total is read back from the paging info.
		context.getBeanFactory().registerSingleton("demoBeanQuery", (BeanQueryManager) info -> {
			List<String> names = new ArrayList<String>();
			for (QueryField field : info.getQueryFields()) {
				names.add(field.getFieldName() + "=" + field.getFieldValue());
			}
			info.getPagingInfo().setTotalRows(42);
			QueryData data = new QueryData();
			data.setDataList(names);
			return data;
		});
		service = (CommonQueryService) context.getBean("commonQueryService");
	}

	@Test
	public void queriesModelsNamedQueriesAndBeans() {
		// Page 1 of size 2 over the three S1 rows, by amount descending, gives a3 and a2; the "_"
		// key does not narrow anything, since the total stays 3.
		PagingData data = service.query(params("queryType", "DemoModel", "stationCode", "S1", "page.currentPage", "1",
			"page.limitCount", "2", "orderBy", "amount desc", "_", "1"));
		assertEquals("[a3, a2]", CommonQueryTest.names((List<DemoModel>) data.getRows()));
		assertEquals(3, data.getTotal());
		assertEquals(1, data.getCurrentPage());
		assertEquals(2, data.getLimit());

		// The second argument adds field maps as extra conditions; with no page keys the limit
		// defaults to 10.
		data = service.query(params("queryType", "DemoModel", "stationCode", "S1", "orderBy", "name"),
			Collections.singletonList(params("fieldName", "orgId", "fieldValue", "O1")));
		assertEquals("[a1, a2]", CommonQueryTest.names((List<DemoModel>) data.getRows()));
		assertEquals(10, data.getLimit());

		data = service.query(params("queryType", "DemoQuery", "stationCode", "S1", "amount", "20"));
		assertEquals("[a2]", NamedSqlQueryTest.names((List<DemoQueryItem>) data.getRows()));

		// Only name reaches the bean as a field, while page.currentPage is applied as the page and
		// comes back as 3.
		data = service.query(params("queryType", "bean:demoBeanQuery", "name", "x", "page.currentPage", "3"));
		assertEquals("[name=x]", data.getRows().toString());
		assertEquals(42, data.getTotal());
		assertEquals(3, data.getCurrentPage());
	}

	@Test
	public void answersNothingForNoTypeFailsOnUnknownTypesAndPagesPastTheEnd() {
		// Without queryType the rows are null rather than an empty list.
		assertNull(service.query(params("name", "a1")).getRows());
		for (String queryType : new String[] { "OtherModel", "Other" }) {
			try {
				// An unmapped model name and an unknown query name both fail, with the name in the
				// message.
				service.query(params("queryType", queryType));
				fail(queryType);
			} catch (CommonQueryException e) {
				assertTrue(e.getMessage().contains(queryType));
			}
		}
		// Page 9 lies past the five rows, yet the total still counts all of them.
		PagingData data = service.query(params("queryType", "DemoModel", "page.currentPage", "9"));
		assertTrue(data.getRows().isEmpty());
		assertEquals(5, data.getTotal());
	}

	/**
	 * Takes alternating keys and values.
	 */
	private static Map<String, String> params(String... pairs) {
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1]);
		}
		return params;
	}
}
