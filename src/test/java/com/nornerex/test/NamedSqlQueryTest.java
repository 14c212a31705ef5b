/*
 * Runs the named SQL DemoQuery and DemoUpdate through the UniversalDao bean over five rows. These
 * are a1, a2 and a3 of S1 with amounts 10 to 30, and b1 and b2 of S2 with amounts 40 and 0. start,
 * insertRows and names are package-visible, so NamedSqlQueryPostgreSQLTest and NativeSqlDaoTest
 * reuse the same rows and helpers.
 */
package com.nornerex.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nornerex.beans.PagingInfo;
import com.nornerex.framework.core.dao.UniversalDao;
import com.nornerex.test.model.DemoModel;
import com.nornerex.test.query.DemoQueryCondition;
import com.nornerex.test.query.DemoQueryItem;
import com.nornerex.test.query.DemoUpdateCondition;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.web.context.WebApplicationContext;

/**
 * DemoQueryCondition runs the named SQL DemoQuery, DemoUpdateCondition runs DemoUpdate.
 */
public class NamedSqlQueryTest {

	static UniversalDao dao;

	/**
	 * NamedSqlQueryPostgreSQLTest declares its own static start, which shadows this one. JUnit
	 * then runs only the subclass's method, so the rows land in PostgreSQL instead.
	 */
	@BeforeClass
	public static void start() {
		start(TestWebApplication.start());
	}

	static void start(WebApplicationContext context) {
		dao = context.getBean(UniversalDao.class);
		insertRows(dao);
	}

	static void insertRows(UniversalDao dao) {
		dao.insert(new DemoModel("a1", 10, "S1", "O1"));
		dao.insert(new DemoModel("a2", 20, "S1", "O1"));
		dao.insert(new DemoModel("a3", 30, "S1", "O2"));
		dao.insert(new DemoModel("b1", 40, "S2", "O2"));
		dao.insert(new DemoModel("b2", 0, "S2", "O2"));
	}

	@Test
	public void queriesWithOrderAndPagingAndUpdates() {
		DemoQueryCondition condition = new DemoQueryCondition();
		assertTrue("areAllEmpty(name, stationCode) gives 1 = 0", dao.query(condition, DemoQueryItem.class).isEmpty());

		condition.setStationCode("S1");
		// Page size 2, page 1. The S1 rows by amount descending are a3, a2, a1, so this page holds
		// a3 and a2 and the next page holds a1; the total stays 3.
		PagingInfo paging = new PagingInfo(2, 1);
		assertEquals("[a3, a2]", names(dao.query(condition, DemoQueryItem.class, "amount desc", paging)));
		assertEquals(3, paging.getTotalRows());
		paging = new PagingInfo(2, 2);
		assertEquals("[a1]", names(dao.query(condition, DemoQueryItem.class, "amount desc", paging)));
		assertEquals(3, paging.getTotalRows());

		condition = new DemoQueryCondition();
		condition.setName("b%");
		assertEquals("isEmpty(minAmount) leaves out AMOUNT 0", "[b1]", names(dao.query(condition, DemoQueryItem.class)));
		// A minimum of 0 admits b2, whose amount is 0.
		condition.setMinAmount(0);
		assertEquals("[b1, b2]", names(dao.query(condition, DemoQueryItem.class, "name")));
		assertEquals("S2", dao.queryFirst(condition, DemoQueryItem.class).getStationCode());
		condition.setName("none%");
		// queryFirst returns null when nothing matches.
		assertNull(dao.queryFirst(condition, DemoQueryItem.class));

		// Sets the amount of both S2 rows to 7 and reports 2 rows changed.
		assertEquals(2, dao.update(new DemoUpdateCondition("S2", 7)));
		condition.setName("b%");
		for (DemoQueryItem item : dao.query(condition, DemoQueryItem.class)) {
			assertEquals(Integer.valueOf(7), item.getAmount());
		}
	}

	/**
	 * Gives the names in query order, for example [a3, a2].
	 */
	static String names(List<DemoQueryItem> items) {
		List<String> names = new ArrayList<String>();
		for (DemoQueryItem item : items) {
			names.add(item.getName());
		}
		return names.toString();
	}
}
