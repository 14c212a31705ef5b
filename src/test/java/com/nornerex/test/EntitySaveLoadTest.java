/*
 * Checks the writes of the UniversalDao bean: single and batch insert, update and remove, and save
 * steered by the row state and the valid fields. It also checks the audit fields stamped on insert
 * and update, and a transaction interceptor that rolls back rather than failing. The context and
 * dao are set once before all tests. Most tests tag their rows with their own code (S3, RS, AU,
 * TX), so a count by example sees only that test's rows.
 */
package com.nornerex.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nornerex.framework.core.dao.UniversalDao;
import com.nornerex.framework.core.transaction.RollbackPreferringTransactionInterceptor;
import com.nornerex.test.model.DemoModel;
import com.nornerex.test.model.UuidDemoModel;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.orm.ObjectRetrievalFailureException;
import org.springframework.orm.hibernate4.HibernateOptimisticLockingFailureException;
import org.springframework.web.context.WebApplicationContext;

/**
 * The UniversalDao bean saves, loads and removes entities, in transactions, with the audit
 * fields stamped.
 */
public class EntitySaveLoadTest {

	private static WebApplicationContext context;

	private static UniversalDao dao;

	@BeforeClass
	public static void start() {
		context = TestWebApplication.start();
		dao = context.getBean(UniversalDao.class);
	}

	@Test
	public void savesLoadsAndRemovesRows() {
		DemoModel row = dao.insert(new DemoModel("a", 1, "S3", "O1"));
		assertTrue(dao.exists(DemoModel.class, row.getId()));
		row.setAmount(2);
		dao.update(row);
		assertEquals(Integer.valueOf(2), dao.getAndLockUpdate(DemoModel.class, row.getId()).getAmount());

		List<DemoModel> rows = dao.insertAll(Arrays.asList(new DemoModel("b", 1, "S3", "O1"), new DemoModel("c", 1,
			"S3", "O1")));
		// Insert fills pmCode with a 32-character value, checked here on the second row of the
		// batch.
		assertEquals(32, rows.get(1).getPmCode().length());
		rows.get(0).setName("b2");
		dao.updateAll(rows);
		// The row is loaded afresh and marked DELETE so that saveAll removes it. The first batch
		// row is renamed b3 so that saveAll updates it, and the new d row is inserted.
		DemoModel removed = dao.get(DemoModel.class, rows.get(1).getId());
		removed.setRowState("DELETE");
		rows.get(0).setName("b3");
		List<DemoModel> saved = dao.saveAll(Arrays.asList(new DemoModel("d", 1, "S3", "O1"), rows.get(0), removed));
		// flush writes the pending changes before the checks. saveAll returned 2 entries, so the
		// removed row is not among them.
		dao.flush();
		assertEquals(2, saved.size());
		assertEquals("b3", dao.get(DemoModel.class, rows.get(0).getId()).getName());
		assertFalse(dao.exists(DemoModel.class, removed.getId()));

		// removeByPk, removeAllByPk and remove take out a, b3 and d. Row c went with saveAll, so
		// no S3 row remains.
		dao.removeByPk(DemoModel.class, row.getId());
		dao.removeAllByPk(DemoModel.class, Arrays.asList(rows.get(0).getId()));
		dao.remove(dao.get(DemoModel.class, saved.get(0).getId()));
		assertEquals(0, dao.getRowCountByExample(new DemoModel(null, null, "S3", null)));
	}

	@Test
	public void batchWritesTakeModelsWithoutAuditFields() {
		// UuidDemoModel carries no audit fields, yet batch insert, update and saveAll still work,
		// and the new model passed to saveAll gets a 32-character id.
		List<UuidDemoModel> rows = dao.insertAll(Arrays.asList(new UuidDemoModel(), new UuidDemoModel()));
		rows.get(0).setName("updated");
		dao.updateAll(rows);
		List<UuidDemoModel> saved = dao.saveAll(Arrays.asList(rows.get(1), new UuidDemoModel()));
		assertEquals("updated", dao.get(UuidDemoModel.class, rows.get(0).getId()).getName());
		assertEquals(32, saved.get(1).getId().length());
		assertTrue(dao.exists(UuidDemoModel.class, saved.get(1).getId()));
	}

	@Test
	public void theRowStateDecidesWhatSaveDoes() {
		DemoModel row = dao.insert(new DemoModel("kept", 1, "RS", "O1"));
		DemoModel copy = new DemoModel("copy", 1, "RS", "O1");
		copy.setId(row.getId());
		// An INSERT row state makes save insert a new row even though the id of an existing row
		// was copied in, so the result carries a new id.
		copy.setRowState("INSERT");
		assertNotEquals(row.getId(), dao.save(copy).getId());

		DemoModel part = new DemoModel();
		part.setId(row.getId());
		part.setAmount(7);
		part.setRecVer(row.getRecVer() - 1);
		// Only amount is listed as valid, so save writes amount alone and leaves name and pmCode
		// as stored. With recVer one behind the stored version the write is refused, and by then
		// save has added recVer to the valid fields.
		part.validFields().add("amount");
		try {
			dao.save(part);
			fail("a stale version must be refused");
		} catch (HibernateOptimisticLockingFailureException e) {
			assertTrue(part.validFields().contains("recVer"));
		}
		part.setRecVer(row.getRecVer());
		dao.save(part);
		DemoModel loaded = dao.get(DemoModel.class, row.getId());
		assertEquals("kept", loaded.getName());
		assertEquals(Integer.valueOf(7), loaded.getAmount());
		assertEquals(row.getPmCode(), loaded.getPmCode());

		// A DELETE row state makes save remove the row and return null.
		loaded.setRowState("DELETE");
		assertNull(dao.save(loaded));
		assertFalse(dao.exists(DemoModel.class, row.getId()));
	}

	@Test
	public void stampsTheCreationOnInsertsOnlyAndTheModificationOnEveryWrite() throws Exception {
		DemoModel row = dao.insert(new DemoModel("audit", 1, "AU", "O1"));
		Date created = row.getCreateTime();
		Date modified = row.getModifyTime();
		String pmCode = row.getPmCode();
		assertEquals(32, pmCode.length());
		assertEquals("0", row.getRecStatus());
		assertEquals(pmCode, dao.get(DemoModel.class, row.getId()).getPmCode());

		// Sleeping 20 ms lets the modify time stamped by update be strictly later than the one set
		// by insert.
		Thread.sleep(20);
		row.setName("audited");
		dao.update(row);
		assertEquals(created, row.getCreateTime());
		assertEquals(pmCode, row.getPmCode());
		assertTrue(row.getModifyTime().after(modified));
	}

	@Test
	public void aRollbackOnlyTransactionRollsBackInsteadOfFailingTheCommit() {
		// The Runnable runs inside the interceptor's transaction: first the insert, then a get of
		// a missing id that fails and is caught. run returns normally and the count is 0, which
		// shows the interceptor rolled the insert back instead of throwing at commit.
		ProxyFactory factory = new ProxyFactory((Runnable) () -> {
			dao.insert(new DemoModel("rolled back", 1, "TX", "O1"));
			try {
				dao.get(DemoModel.class, -1L);
			} catch (ObjectRetrievalFailureException e) {
				// the participating DAO call marked the transaction rollback-only
			}
		});
		factory.addAdvice(context.getBean(RollbackPreferringTransactionInterceptor.class));
		((Runnable) factory.getProxy()).run();
		assertEquals(0, dao.getRowCountByExample(new DemoModel(null, null, "TX", null)));
	}
}
