/*
 * Tests CustomSqlDao's raw SQL reads and MessageQueryService against the rows of
 * NamedSqlQueryTest.insertRows. The context comes from TestWebApplication.start, or a subclass
 * passes its own to start(WebApplicationContext) so the same tests run on another database. Rows
 * come back as column maps, which values() orders case-insensitively by column, dropping either
 * row-number key.
 */
package com.nornerex.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nornerex.beans.QueryField;
import com.nornerex.framework.core.dao.CustomSqlDao;
import com.nornerex.framework.core.dao.UniversalDao;
import com.nornerex.framework.popwin.service.MessageQueryService;
import com.nornerex.test.model.DemoModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.web.context.WebApplicationContext;

/**
 * CustomSqlDao and MessageQueryService on MariaDB.
 */
public class CustomSqlDaoTest {

	static CustomSqlDao dao;

	static MessageQueryService messages;

	@BeforeClass
	public static void start() {
		start(TestWebApplication.start());
	}

	/**
	 * Shared with subclasses, which pass in the context of their own database.
	 */
	static void start(WebApplicationContext context) {
		NamedSqlQueryTest.insertRows(context.getBean(UniversalDao.class));
		dao = context.getBean(CustomSqlDao.class);
		messages = (MessageQueryService) context.getBean("messageQueryService");
	}

	@Test
	public void findsMapsListsCountsAliasesAndModels() {
		Object[] names = { "a1", "a3", "b2" };
		// The array expands the in list to a1, a3 and b2, then AMOUNT <> 10 drops a1; values
		// orders columns by name, so AMOUNT comes before NAME.
		assertEquals("[[30, a3], [0, b2]]", values(dao.find(
			"select NAME, AMOUNT from T_DEMO where NAME in (?) and AMOUNT <> ? order by NAME", names, 10)));
		// Start row 0 and two rows give a1 and a3; the names array is wrapped so that it arrives
		// as a single parameter.
		assertEquals("[[a1], [a3]]", values(dao.find("select NAME from T_DEMO where NAME in (?) order by NAME", 0, 2, new Object[] { names })));
		// With an empty parameter array no row is returned.
		assertEquals("[]", values(dao.find("select NAME from T_DEMO where NAME in (?) and AMOUNT > ?", new Object[0], 0)));
		// Offset 1 and two rows give the second and third names.
		assertEquals("[[a2], [a3]]", values(dao.find("select NAME from T_DEMO order by NAME", 1, 2, new Object[0])));
		// The alias becomes the map key; upper-casing the whole text makes the check independent
		// of the key's case.
		assertEquals("[{CARRIER_NAME=A2}]", dao.find("select NAME as CARRIER_NAME from T_DEMO where NAME = ?", "a2")
			.toString().toUpperCase());
		assertEquals("[[a2, 20]]", dao.findForList("select NAME, AMOUNT from T_DEMO where NAME = ?", "a2").toString());
		// Counts the rows of the select: the three S1 rows.
		assertEquals(Integer.valueOf(3), dao.findCount("select * from T_DEMO where STATION_CODE = ?", "S1"));
		assertEquals("[AMOUNT, NAME]", Arrays.toString(dao.getReturnAliases(
			"select AMOUNT, NAME from T_DEMO where STATION_CODE = ?", "S1")).toUpperCase());
		assertEquals("[[b1]]", values(messages.query("select NAME from T_DEMO where AMOUNT > ?", new Object[] { 30 })));

		// Each field takes a value array: stationCode in (S1) and amount in (10, 30) give a1 and
		// a3.
		assertEquals("[a1, a3]", names(dao.query(DemoModel.class, new Object[] { "stationCode", "amount" },
			new Object[] { new Object[] { "S1" }, new Object[] { 10, 30 } })));
		assertEquals("[a2, a3, b1]", names(dao.queryByField(DemoModel.class, "amount", 20, ">=")));
		// With a null operator the value is matched as equal: stationCode S2 and amount > 0 leave
		// b1, since b2 has amount 0.
		assertEquals("[b1]", names(dao.queryByFields(DemoModel.class, Arrays.asList(field("stationCode", "S2", null),
			field("amount", 0, ">")))));
	}

	@Test
	public void shiftsDatesByTheUserOffsetAndSkipsEmptyFields() {
		String sql = "select CREATE_TIME from T_DEMO where NAME = ?";
		Date server = (Date) dao.find(sql, "a1").get(0).values().iterator().next();
		// A user time zone 90 minutes ahead of the server's default at that instant.
		int offset = TimeZone.getDefault().getOffset(server.getTime()) + 90 * 60000;
		LocaleContextHolder.setTimeZone(new SimpleTimeZone(offset, "user"));
		try {
			Date user = (Date) dao.find(sql, "a1").get(0).values().iterator().next();
			// Dates read for the user are shifted by exactly that difference, in map rows and list
			// rows alike.
			assertEquals(90 * 60000, user.getTime() - server.getTime());
			assertEquals(user, dao.findForList(sql, "a1").get(0).get(0));
		} finally {
			// Cleared so later tests read in the server's zone.
			LocaleContextHolder.setTimeZone(null);
		}

		// A field with an empty string value yields no rows, even alongside a matching stationCode
		// below.
		assertTrue(dao.queryByField(DemoModel.class, "name", "", "=").isEmpty());
		assertTrue(dao.queryByFields(DemoModel.class, Arrays.asList(field("stationCode", "S1", null),
			field("name", "", null))).isEmpty());
	}

	static QueryField field(String name, Object value, String operator) {
		QueryField field = new QueryField();
		field.setFieldName(name);
		field.setFieldValue(value);
		field.setOperator(operator);
		return field;
	}

	/**
	 * The values of each row by column name, in either case, leaving out the paging's row number.
	 */
	private static String values(List<Map<String, Object>> rows) {
		List<Object> result = new ArrayList<Object>();
		for (Map<String, Object> row : rows) {
			Map<String, Object> sorted = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);
			sorted.putAll(row);
			// Paged reads add a row-number column under one of these names.
			sorted.remove("ROWNUM__");
			sorted.remove("rownum_");
			result.add(sorted.values());
		}
		return result.toString();
	}

	private static String names(List<DemoModel> models) {
		// Turns the list string back into names and sorts them, since these queries set no order.
		return new TreeSet<String>(Arrays.asList(CommonQueryTest.names(models).replaceAll("[\\[\\] ]", "").split(",")))
			.toString();
	}
}
