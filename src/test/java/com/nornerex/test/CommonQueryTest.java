/*
 * Tests the CommonQuery that UniversalDao.createCommonQuery builds from a model class, an example
 * model, an example with a validator, or a query condition with a result class. Conditions are
 * chained on, order and paging are set, and query() then runs. Rows come from
 * NamedSqlQueryTest.insertRows, and names renders results as a list string.
 */
package com.nornerex.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nornerex.beans.PagingInfo;
import com.nornerex.framework.core.dao.CommonQuery;
import com.nornerex.framework.core.dao.QueryConditionValidator;
import com.nornerex.framework.core.dao.UniversalDao;
import com.nornerex.framework.core.exception.ConditionCheckException;
import com.nornerex.framework.core.model.BaseModel;
import com.nornerex.test.model.DemoModel;
import com.nornerex.test.query.DemoQueryCondition;
import com.nornerex.test.query.DemoQueryItem;
import com.nornerex.utils.application.Condition;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The common query of UniversalDao in its four forms.
 */
public class CommonQueryTest {

	private static UniversalDao dao;

	@BeforeClass
	public static void start() {
		dao = TestWebApplication.start().getBean(UniversalDao.class);
		NamedSqlQueryTest.insertRows(dao);
	}

	@Test
	public void queriesInItsFourForms() {
		// Page 1 with one row per page, so only the first of the two matching rows returns, while
		// the paging info receives the total of 2.
		PagingInfo paging = new PagingInfo(1, 1);
		CommonQuery<DemoModel> query = dao.createCommonQuery(DemoModel.class)
			.addCondition(Condition.operator("amount", ">=", 20)).addCondition(Condition.eq("stationCode", "S1"))
			.setOrderBy("amount desc").setPagingInfo(paging);
		assertEquals("[a3]", names(query.query()));
		assertEquals(2, paging.getTotalRows());
		// The runnable SQL shows the added conditions joined with and, bound as named parameters,
		// with order by last; the SQL doubles as the failure message.
		assertTrue(query.getRunableSql(), query.getRunableSql().matches(
			"(?s).*AMOUNT >= :\\w+ and STATION_CODE = :\\w+.* order by AMOUNT desc"));

		DemoModel example = new DemoModel(null, null, "S2", null);
		// The example's non-null stationCode becomes the only condition, so S2 yields b1 and b2,
		// and the query keeps the very same example object.
		query = dao.createCommonQuery(example).setOrderBy("name");
		assertEquals("[b1, b2]", names(query.query()));
		assertSame(example, query.getConditionObject());

		example = new DemoModel(null, null, null, "O2");
		// With the validator passing, the example's orgId O2 and the like condition together leave
		// a3.
		query = dao.createCommonQuery(example, validator(true)).addCondition(Condition.operator("name", "like", "a%"));
		assertEquals("[a3]", names(query.query()));

		DemoQueryCondition condition = new DemoQueryCondition();
		condition.setStationCode("S1");
		// The condition's stationCode S1 plus amount below 30 leaves a1 and a2 of the named query.
		CommonQuery<DemoQueryItem> items = dao.createCommonQuery(condition, DemoQueryItem.class)
			.addCondition(Condition.operator("amount", "<", 30)).setOrderBy("name");
		assertEquals("[a1, a2]", NamedSqlQueryTest.names(items.query()));
		assertSame(condition, items.getConditionObject());
	}

	@Test
	public void joinsByOrExpandsInAndRefusesOnTheValidator() {
		CommonQuery<DemoModel> query = dao.createCommonQuery(DemoModel.class)
			.addCondition(Condition.eq("name", "a1")).addCondition(Condition.eq("name", "b1")).setOrderBy("name");
		// The two added conditions are joined by OR, matching a1 or b1.
		query.setConditionsOr(true);
		assertEquals("[a1, b1]", names(query.query()));
		query = dao.createCommonQuery(new DemoModel(null, null, "S1", null))
			.addCondition(Condition.eq("name", "a1")).addCondition(Condition.eq("name", "b1"));
		query.setConditionsOr(true);
		// The example's S1 condition stays ANDed with the bracketed OR, so b1, which is in S2,
		// drops out.
		assertEquals("the OR stays inside its brackets", "[a1]", names(query.query()));

		query = dao.createCommonQuery(DemoModel.class).setOrderBy("name")
			.addCondition(Condition.operator("name", "in", new String[] { "a1", "a3", "b2" }));
		assertEquals("[a1, a3, b2]", names(query.query()));

		try {
			// A validator answering false makes query() throw ConditionCheckException.
			dao.createCommonQuery(new DemoModel(), validator(false)).query();
			fail("the validator refuses");
		} catch (ConditionCheckException e) {
		}
		DemoQueryCondition condition = new DemoQueryCondition();
		// A negative minimum amount is refused by the condition itself, through createCommonQuery
		// and through dao.query alike.
		condition.setMinAmount(-1);
		try {
			dao.createCommonQuery(condition, DemoQueryItem.class).query();
			fail("the condition refuses");
		} catch (ConditionCheckException e) {
		}
		try {
			dao.query(condition, DemoQueryItem.class);
			fail("the condition refuses");
		} catch (ConditionCheckException e) {
		}
	}

	/**
	 * A validator giving the same fixed answer for every example.
	 */
	private static QueryConditionValidator validator(final boolean valid) {
		return new QueryConditionValidator() {
			@Override
			public <T extends BaseModel> boolean validate(T example) {
				return valid;
			}
		};
	}

	/**
	 * Keeps the rows' order; package-visible so other tests can reuse it.
	 */
	static String names(List<DemoModel> models) {
		List<String> names = new ArrayList<String>();
		for (DemoModel model : models) {
			names.add(model.getName());
		}
		return names.toString();
	}
}
