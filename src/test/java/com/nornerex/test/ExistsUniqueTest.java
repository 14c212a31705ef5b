/*
 * Checks the UniversalDao bean's exists and isUnique against two rows, u1 and u2, of station S5.
 * It also renders the CheckUniqueQuery template directly to show the SQL it yields.
 */
package com.nornerex.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nornerex.framework.core.dao.TemplateSQLBuilder;
import com.nornerex.framework.core.dao.UniversalDao;
import com.nornerex.test.model.DemoModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Existence and uniqueness checks, counted by the SQL of templates/CheckExisitQuery.ftl and
 * templates/CheckUniqueQuery.ftl.
 */
public class ExistsUniqueTest {

	private static UniversalDao dao;

	@BeforeClass
	public static void start() {
		dao = TestWebApplication.start().getBean(UniversalDao.class);
	}

	@Test
	public void checksExistenceAndUniqueness() {
		DemoModel row = dao.insert(new DemoModel("u1", 1, "S5", "O1"));
		dao.insert(new DemoModel("u2", 1, "S5", "O1"));

		// Only the named properties are compared, so the same name under S6 is not found.
		assertTrue(dao.exists(new DemoModel("u1", null, "S5", null), "name", "stationCode"));
		assertFalse(dao.exists(new DemoModel("u1", null, "S6", null), "name", "stationCode"));

		// The first property names the key, whose column is compared with <> to leave the row
		// itself out; the other properties must not match another row.
		assertTrue(dao.isUnique(new DemoModel("u3", null, null, null), "pmCode", "name"));
		assertFalse(dao.isUnique(new DemoModel("u1", null, null, null), "pmCode", "name"));
		// the row itself is left out by its logical key
		assertTrue(dao.isUnique(row, "pmCode", "name", "stationCode"));
		// and by its identifier
		assertTrue(dao.isUnique(row, "id", "name", "stationCode"));
		// Renamed to u2, the row clashes with the other row under either key.
		row.setName("u2");
		assertFalse(dao.isUnique(row, "pmCode", "name", "stationCode"));
		assertFalse(dao.isUnique(row, "id", "name", "stationCode"));

		// conditions maps each column to its parameter name, and the key column and property add
		// the <> clause, giving the SQL asserted below.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tableName", "T_DEMO");
		params.put("conditions", Collections.singletonMap("NAME", "name"));
		params.put("logicalPmKeyColumnName", "PM_CODE");
		params.put("logicalPmKey", "pmCode");
		assertEquals("select count(1) from T_DEMO where 1 = 1 and NAME = :name and PM_CODE <> :pmCode",
			TemplateSQLBuilder.newInstance().getSql("CheckUniqueQuery", params).trim());
	}
}
