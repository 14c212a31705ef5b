/*
 * Tests the common property filter end to end. System properties name orgId and stationCode as
 * common properties before the test web application starts, and three DemoModel rows are inserted
 * once. Each test signs in user u1 (O1, S1) first, and afterwards the user, the holder and the
 * strategy are reset. Only the row "mine" matches both of u1's values: "org2" differs in
 * organisation and "station2" in station, so each assertion shows which filter conditions reached
 * the SQL.
 */
package com.nornerex.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nornerex.beans.UserInfo;
import com.nornerex.framework.core.CustomConfigiration;
import com.nornerex.framework.core.commonfilter.CommonFilterExcludConfig;
import com.nornerex.framework.core.commonfilter.CommonFilterHolder;
import com.nornerex.framework.core.commonfilter.CommonPropertiesFilterFactory;
import com.nornerex.framework.core.dao.CommonQuery;
import com.nornerex.framework.core.dao.CustomSqlDao;
import com.nornerex.framework.core.dao.UniversalDao;
import com.nornerex.framework.core.query.BaseQueryCondition;
import com.nornerex.test.model.DemoModel;
import com.nornerex.utils.application.Condition;
import com.nornerex.utils.application.UserContextFactory;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;

/**
 * With the common filter on, DAO reads answer only the rows of the signed-in user's
 * organisation and station.
 */
public class CommonFilterTest {

	/**
	 * The sorted names of all three rows, the answer whenever nothing is filtered.
	 */
	private static final List<String> ALL = Arrays.asList("mine", "org2", "station2");

	private static UniversalDao dao;

	private static CustomSqlDao sqlDao;

	private static CommonPropertiesFilterFactory filter;

	@BeforeClass
	public static void start() {
		// Set before the application context starts, which is when the filter settings are read.
		System.setProperty("start.common.filter", "true");
		System.setProperty("common.filter.properties", "orgId,stationCode");
		// Pairs each common property with the attribute of the user's properties that supplies its
		// value; this key is spelled coommon, and the last test reads the other spelling.
		System.setProperty("coommon.filter.properties.source", "orgId:orgId,stationCode:stationCode");
		WebApplicationContext context = TestWebApplication.start();
		dao = context.getBean(UniversalDao.class);
		sqlDao = context.getBean(CustomSqlDao.class);
		filter = context.getBean(CommonPropertiesFilterFactory.class);
		// Arguments are name, amount, station code and organisation id, matching signIn's
		// DemoModel(null, null, "S1", "O1") for station S1 and organisation O1.
		dao.insert(new DemoModel("mine", 1, "S1", "O1"));
		dao.insert(new DemoModel("org2", 2, "S1", "O2"));
		dao.insert(new DemoModel("station2", 3, "S2", "O1"));
	}

	/**
	 * The sign-in: user u1 of organisation O1 at station S1, given as extended attributes.
	 */
	@Before
	public void signIn() {
		UserInfo user = new UserInfo();
		user.setUserId("u1");
		// The filter reads u1's orgId and stationCode from this object, following the source
		// mapping set in start.
		user.setProperties(new DemoModel(null, null, "S1", "O1"));
		UserContextFactory.setUser(user);
	}

	@After
	public void signOut() {
		// Restoring the user, the holder and the once strategy keeps one test's changes out of the
		// next, because these settings outlive a single test.
		UserContextFactory.setUser(null);
		CommonFilterHolder.startCommonFilter();
		filter.setStrategy(CommonPropertiesFilterFactory.ONCE_STRATEGY);
	}

	@Test
	public void readsAnswerOnlyTheUsersRows() {
		// An empty example matches every row, so only the filter narrows the result to "mine".
		assertEquals(Arrays.asList("mine"), names(dao.findByExample(new DemoModel())));
		// The condition has orgId only: the 'once' strategy filters it on that.
		assertEquals(Arrays.asList("mine", "station2"), names(dao.query(new OrgDemoQueryCondition(), DemoModel.class)));
		// Amount in (1, 2, 3) matches all three rows before filtering, so the filter alone removes
		// two.
		assertEquals(Arrays.asList("mine"),
			names(sqlDao.query(DemoModel.class, new Object[] { "amount" }, new Object[] { new Object[] { 1, 2, 3 } })));
		// Amount > 0 likewise matches all three rows.
		assertEquals(Arrays.asList("mine"),
			names(sqlDao.queryByFields(DemoModel.class, Arrays.asList(CustomSqlDaoTest.field("amount", 0, ">")))));
		// The user's value replaces a condition on a common property.
		assertEquals(Arrays.asList("mine"),
			names(dao.createCommonQuery(DemoModel.class).addCondition(Condition.eq("orgId", "O2")).query()));
		// In OR mode the filter's conditions still hold for every row.
		CommonQuery<DemoModel> query = dao.createCommonQuery(DemoModel.class).addCondition(Condition.eq("name", "org2"))
			.addCondition(Condition.eq("name", "mine"));
		// The filter conditions stay ANDed outside the ORed pair, so "org2" drops out even though
		// it matches one of the name conditions.
		query.setConditionsOr(true);
		assertEquals(Arrays.asList("mine"), names(query.query()));
	}

	@Test
	public void theAllStrategyFiltersOnlyClassesWithEveryCommonProperty() {
		// Under the all strategy a read is filtered only when it has every common property: the
		// named SQL condition has orgId but not stationCode, so all rows return, while DemoModel
		// has both and stays filtered.
		filter.setStrategy(CommonPropertiesFilterFactory.ALL_STRATEGY);

		assertEquals(ALL, names(dao.query(new OrgDemoQueryCondition(), DemoModel.class)));
		assertEquals(Arrays.asList("mine"), names(dao.findByExample(new DemoModel())));
	}

	@Test
	public void theHolderIgnoresTheFilterUntilRestartedOrForOneQuery() {
		// Turns the filter off for every following read until startCommonFilter, as the two
		// repeated reads show.
		CommonFilterHolder.ignoreCommonFilter();
		assertEquals(ALL, names(dao.findByExample(new DemoModel())));
		assertEquals(ALL, names(dao.findByExample(new DemoModel())));
		CommonFilterHolder.startCommonFilter();
		assertEquals(Arrays.asList("mine"), names(dao.findByExample(new DemoModel())));

		// Skips the filter for the next read only; the read after it is filtered again.
		CommonFilterHolder.ignoreFirstTimeCommonFilter();
		assertEquals(ALL, names(dao.findByExample(new DemoModel())));
		assertEquals(Arrays.asList("mine"), names(dao.findByExample(new DemoModel())));
	}

	@Test
	public void excludedClassesAndReadsWithoutAUserAreNotFiltered() {
		// ExcludedDemo is listed by ExcludedDemoConfig, so its reads are never narrowed.
		assertEquals(ALL, names(dao.findByExample(new ExcludedDemo())));

		UserContextFactory.setUser(null);
		// With no user the filter has no values to apply: the read goes unfiltered and a warning
		// goes to System.err, which is captured here so its text can be checked.
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true));
		try {
			assertEquals(ALL, names(dao.findByExample(new DemoModel())));
			// Named SQL without data authority macros needs no user either.
			assertEquals(ALL, names(dao.query(new OrgDemoQueryCondition(), DemoModel.class)));
		} finally {
			// Restored in finally so a failed assertion does not leave later tests writing into
			// the captured buffer.
			System.setErr(err);
		}
		assertTrue(log.toString().contains("common properties may not be filtered"));
	}

	/**
	 * The setup above gives the source under its older spelling; the right spelling is read too.
	 */
	@Test
	public void theSourceIsReadUnderItsRightSpellingToo() {
		// With both keys set, the value under this key wins, which the assertion checks in a small
		// context holding only the placeholder configurer and CustomConfigiration.
		System.setProperty("common.filter.properties.source", "orgId:organizationId");
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(
			PropertySourcesPlaceholderConfigurer.class, CustomConfigiration.class);
		try {
			assertEquals("orgId:organizationId", context.getBean(CustomConfigiration.class).getPropertiesSource());
		} finally {
			context.close();
			// Cleared so that contexts started later in this JVM see only the setup's key.
			System.clearProperty("common.filter.properties.source");
		}
	}

	/**
	 * Sorted so the assertions do not depend on the order in which rows come back.
	 */
	private static List<String> names(List<? extends DemoModel> rows) {
		List<String> names = new ArrayList<String>();
		for (DemoModel row : rows) {
			names.add(row.getName());
		}
		Collections.sort(names);
		return names;
	}

	/**
	 * Runs the named SQL OrgDemoQuery (authority.hbm.xml).
	 */
	public static class OrgDemoQueryCondition extends BaseQueryCondition {

		private static final long serialVersionUID = 1L;

		/**
		 * The condition carries orgId but not stationCode, which is what separates the once and
		 * all strategies in the tests above.
		 */
		private String orgId;

		public String getOrgId() {
			return orgId;
		}

		public void setOrgId(String orgId) {
			this.orgId = orgId;
		}
	}

	public static class ExcludedDemo extends DemoModel {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * Leaves ExcludedDemo out of the common filter; found by the component scan.
	 */
	@Component
	public static class ExcludedDemoConfig extends CommonFilterExcludConfig {

		public ExcludedDemoConfig() {
			// The exclusion list holds class names, not Class objects.
			setExcludClasses(Collections.singleton(ExcludedDemo.class.getName()));
		}
	}
}
