/*
 * Checks the UniversalDao bean's find, count and aggregate calls against three DemoModel rows
 * inserted once before the tests. The rows are f1, f2 and f3 with amounts 10, 20 and 30; all three
 * carry S4, the first two carry A and the last carries B. Both tests share the static dao and
 * these rows, and neither test writes, so each expected count follows from these three rows alone.
 */
package com.nornerex.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.nornerex.beans.PagingInfo;
import com.nornerex.framework.core.dao.QueryConditionValidator;
import com.nornerex.framework.core.dao.UniversalDao;
import com.nornerex.framework.core.exception.ConditionCheckException;
import com.nornerex.framework.core.model.BaseModel;
import com.nornerex.test.model.DemoModel;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The UniversalDao bean finds, counts and aggregates entities, over three rows.
 */
public class EntityFindTest {

	private static UniversalDao dao;

	@BeforeClass
	public static void start() {
		// getRowCount below expects 3, so the table must hold only these rows when the tests run.
		dao = TestWebApplication.start().getBean(UniversalDao.class);
		dao.insert(new DemoModel("f1", 10, "S4", "A"));
		dao.insert(new DemoModel("f2", 20, "S4", "A"));
		dao.insert(new DemoModel("f3", 30, "S4", "B"));
	}

	@Test
	public void findsCountsAndAggregatesRows() {
		// The assertions here and in NamedSqlQueryTest show that the first argument is the page
		// size and the second is the page number. With one row per page, page 2 of f3, f2, f1 is
		// f2, while getTotalRows still reports all 3 rows.
		PagingInfo page = new PagingInfo(1, 2);
		List<DemoModel> rows = dao.getAll(DemoModel.class, "amount desc", page);
		assertEquals(3, page.getTotalRows());
		assertEquals("f2", rows.get(0).getName());
		assertEquals(3, dao.getRowCount(DemoModel.class));

		DemoModel example = new DemoModel(null, null, "S4", null);
		page = new PagingInfo(1, 2);
		// S4 matches all three rows. AMOUNT > 10 drops f1 and NAME <> f9 drops none, which leaves
		// f2 and f3 in ascending amount, so page 2 of size 1 is f3 and the total is 2.
		rows = dao.findByExample(example, "AMOUNT > ? and NAME <> ?", new Object[] { 10, "f9" }, "amount", page);
		assertEquals(2, page.getTotalRows());
		assertEquals("f3", rows.get(0).getName());
		assertEquals("f3", dao.findFirstByExample(new DemoModel(null, null, "S4", "B")).getName());
		assertEquals(2, dao.getRowCountByExample(new DemoModel(null, null, "S4", "A")));
		assertEquals(1, dao.getRowCountByExample(example, "AMOUNT < ?", new Object[] { 20 }));

		rows = dao.findBySqlCondition(DemoModel.class, "NAME in (?, ?)", new Object[] { "f1", "f3" }, "name desc");
		assertEquals("f3", rows.get(0).getName());
		assertEquals(2, rows.size());
		assertEquals(2, dao.getRowCountBySqlCondition(DemoModel.class, "AMOUNT >= ?", new Object[] { 20 }));

		// Over the amounts 10, 20 and 30 the results are 3, 30, 10, 20 and 60. Each result must be
		// a Long, since Long.equals only matches a Long.
		assertEquals(Long.valueOf(3), dao.getAggregateValueByExample(example, "count", "amount"));
		assertEquals(Long.valueOf(30), dao.getAggregateValueByExample(example, "max", "amount"));
		assertEquals(Long.valueOf(10), dao.getAggregateValueByExample(example, "min", "amount"));
		assertEquals(Long.valueOf(20), dao.getAggregateValueByExample(example, "avg", "amount"));
		assertEquals(Long.valueOf(60), dao.getAggregateValueByExample(example, "sum", "amount"));
	}

	@Test
	public void aValidatorDecidesWhetherTheExampleIsQueried() {
		DemoModel example = new DemoModel(null, null, "S4", "A");
		assertEquals(2, dao.findByExample(example, validator(true)).size());
		try {
			dao.findByExample(example, "name", validator(false));
			fail("a refusing validator must stop the query");
		} catch (ConditionCheckException e) {
			// refused
		}
	}

	/**
	 * Answers true only when valid is set and the example is a DemoModel; with false,
	 * findByExample throws ConditionCheckException instead of querying.
	 */
	private static QueryConditionValidator validator(final boolean valid) {
		return new QueryConditionValidator() {
			@Override
			public <T extends BaseModel> boolean validate(T property) {
				return valid && property instanceof DemoModel;
			}
		};
	}
}
