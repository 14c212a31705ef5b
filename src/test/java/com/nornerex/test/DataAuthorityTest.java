/*
 * Checks the data authority macros of named SQL with three rows inserted once; each test signs a
 * user in through UserContextFactory and signOut clears it. u1 gets only the small S1 row, u2 gets
 * none, and without a user the macro replacement throws a SystemException naming UserInfo.
 */
package com.nornerex.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nornerex.beans.UserInfo;
import com.nornerex.exception.SystemException;
import com.nornerex.framework.core.dao.UniversalDao;
import com.nornerex.framework.core.query.BaseQueryCondition;
import com.nornerex.test.model.DemoModel;
import com.nornerex.utils.application.UserContextFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The data authority macros of named SQL are replaced for the signed-in user, with the
 * permissions-server stand-in answering (permission-server.properties).
 */
public class DataAuthorityTest {

	private static UniversalDao dao;

	@BeforeClass
	public static void start() {
		dao = TestWebApplication.start().getBean(UniversalDao.class);
		dao.insert(new DemoModel("s1 small", 10, "S1", "O1"));
		dao.insert(new DemoModel("s1 large", 500, "S1", "O1"));
		dao.insert(new DemoModel("s2 small", 10, "S2", "O1"));
	}

	@After
	public void signOut() {
		UserContextFactory.setUser(null);
	}

	@Test
	public void theUserSeesTheRowsOfTheirStationOnly() {
		signIn("u1");
		// Of the two S1 rows only the one with amount 10 returns for u1, and the S2 row is left
		// out.
		assertEquals(Arrays.asList("s1 small"), names(dao.query(new StationDemoQueryCondition(), DemoModel.class)));

		signIn("u2");
		// u2 gets an empty list, not an error.
		assertEquals(new ArrayList<String>(), names(dao.query(new StationDemoQueryCondition(), DemoModel.class)));
	}

	@Test
	public void aMacroNeedsAUser() {
		try {
			dao.query(new StationDemoQueryCondition(), DemoModel.class);
			fail("a macro without a user must fail");
		} catch (SystemException e) {
			// The failure message names the missing UserInfo.
			assertTrue(e.getMessage().contains("UserInfo"));
		}
	}

	private static void signIn(String userId) {
		UserInfo user = new UserInfo();
		user.setUserId(userId);
		UserContextFactory.setUser(user);
	}

	private static List<String> names(List<DemoModel> rows) {
		List<String> names = new ArrayList<String>();
		for (DemoModel row : rows) {
			names.add(row.getName());
		}
		return names;
	}

	/**
	 * Runs the named SQL StationDemoQuery (authority.hbm.xml).
	 */
	public static class StationDemoQueryCondition extends BaseQueryCondition {

		private static final long serialVersionUID = 1L;
	}
}
