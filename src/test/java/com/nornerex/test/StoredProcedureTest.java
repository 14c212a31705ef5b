/*
 * Runs a MariaDB procedure through CustomStoredProcedure three ways: with the values added to it,
 * with a map that overrides one of them, and with a mapper that builds the values from the
 * connection. The procedure is dropped and created again on each run. It sums the rows that
 * NamedSqlQueryTest.insertRows puts into T_DEMO. sorted keeps only the P keys, so the comparisons
 * ignore Spring's extra result entries.
 */
package com.nornerex.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.nornerex.exception.SystemException;
import com.nornerex.framework.core.dao.CustomStoredProcedure;
import com.nornerex.framework.core.dao.UniversalDao;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.web.context.WebApplicationContext;

/**
 * A MariaDB procedure with in, in-out and out parameters through UniversalDao.storedProcedure.
 */
public class StoredProcedureTest {

	@Test
	public void executesWithTheAddedValuesAMapOrAParameterMapper() throws Exception {
		WebApplicationContext context = TestWebApplication.start();
		UniversalDao dao = context.getBean(UniversalDao.class);
		NamedSqlQueryTest.insertRows(dao);
		try (Connection connection = context.getBean("dataSource", DataSource.class).getConnection();
				Statement statement = connection.createStatement()) {
			// Dropping first keeps create from failing when an earlier run left the procedure in
			// place.
			statement.execute("drop procedure if exists P_DEMO_TOTAL");
			statement.execute("create procedure P_DEMO_TOTAL(in P_STATION varchar(20), inout P_FACTOR int,"
				+ " out P_TOTAL int, out P_LABEL varchar(50)) begin"
				+ " select sum(AMOUNT) * P_FACTOR into P_TOTAL from T_DEMO where STATION_CODE = P_STATION;"
				+ " set P_LABEL = concat(P_STATION, ':', P_FACTOR); set P_FACTOR = P_FACTOR + 1; end");
		}

		CustomStoredProcedure procedure = dao.storedProcedure("P_DEMO_TOTAL");
		procedure.addParameter("P_STATION", "S1");
		procedure.addInOutParameter("P_FACTOR", 2);
		procedure.addOutIntParameter("P_TOTAL");
		procedure.addOutStringParameter("P_LABEL");
		// Factor 2 goes in and comes back as 3. A total of 120 is twice the S1 amounts, so they
		// sum to 60, and the label shows the factor before its increment.
		assertEquals("{P_FACTOR=3, P_LABEL=S1:2, P_TOTAL=120}", sorted(procedure.execute()));
		// Only P_STATION is given, yet the factor is still 2 and S2's sum of 40 gives 80, so the
		// map overrides the matching added value and keeps the others.
		assertEquals("{P_FACTOR=3, P_LABEL=S2:2, P_TOTAL=80}",
			sorted(procedure.execute(Collections.singletonMap("P_STATION", "S2"))));
		try {
			// A map key that names no declared parameter throws SystemException; it is not
			// ignored.
			procedure.execute(Collections.singletonMap("P_OTHER", "S2"));
			fail("an unknown parameter");
		} catch (SystemException e) {
			assertEquals("No sqlParam name finded.", e.getMessage());
		}
		// The mapper receives the connection and returns the values. Factor 3 with S1's sum of 60
		// gives 180, and the factor comes back as 4.
		assertEquals("{P_FACTOR=4, P_LABEL=S1:3, P_TOTAL=180}", sorted(procedure.execute(connection -> {
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("P_STATION", "S1");
			values.put("P_FACTOR", 3);
			return values;
		})));
	}

	/**
	 * The out values; Spring's update counts ("#update-count-1") left out.
	 */
	private static String sorted(Map<String, Object> values) {
		// tailMap("P") keeps the keys from "P" on, in sorted order. "#update-count-1" sorts before
		// "P" because '#' is below 'P', so it drops out and the printed order is fixed.
		return new TreeMap<String, Object>(values).tailMap("P").toString();
	}
}
