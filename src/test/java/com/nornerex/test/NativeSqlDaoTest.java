/*
 * Checks NativeSqlDao over the five rows of NamedSqlQueryTest. find and executeUpdate render the
 * SQL as a template with the third argument and bind the named parameters from the second.
 */
package com.nornerex.test;

import static org.junit.Assert.assertEquals;

import com.nornerex.framework.core.dao.NativeSqlDao;
import com.nornerex.framework.core.dao.UniversalDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.web.context.WebApplicationContext;

/**
 * NativeSqlDao compiles the SQL with the extra parameters and binds the named ones.
 */
public class NativeSqlDaoTest {

	@Test
	public void findsAndUpdatesWithNamedParameters() {
		WebApplicationContext context = TestWebApplication.start();
		NamedSqlQueryTest.insertRows(context.getBean(UniversalDao.class));
		NativeSqlDao dao = context.getBean(NativeSqlDao.class);

		String sql = "select NAME from T_DEMO where NAME in (:names)"
			+ "<#if isNotEmpty(station)> and STATION_CODE = :station</#if> order by NAME";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("names", Arrays.asList("a1", "a2", "b1"));
		params.put("station", "S1");
		// With station in the third argument the if clause is kept and only a1 and a2 remain. With
		// null the clause is dropped and b1 comes back, although params still holds station.
		assertEquals("[[a1], [a2]]", rows(dao.find(sql, params, Collections.<String, Object> singletonMap("station", "S1"))));
		assertEquals("[[a1], [a2], [b1]]", rows(dao.find(sql, params, null)));

		// An array binds to :names just as a list does.
		params.put("names", new String[] { "b1", "b2" });
		params.put("amount", 7);
		assertEquals(2, dao.executeUpdate("update T_DEMO set AMOUNT = :amount where NAME in (:names)", params, null));
		assertEquals("[[b1, 7], [b2, 7]]", rows(dao.find("select NAME, AMOUNT from T_DEMO where AMOUNT = :amount order by NAME",
			params, null)));
	}

	/**
	 * Turns each Object[] row into a list so that toString shows its values, e.g. [[b1, 7], [b2,
	 * 7]].
	 */
	private static String rows(List<Object[]> rows) {
		List<List<Object>> result = new ArrayList<List<Object>>();
		for (Object[] row : rows) {
			result.add(Arrays.asList(row));
		}
		return result.toString();
	}
}
