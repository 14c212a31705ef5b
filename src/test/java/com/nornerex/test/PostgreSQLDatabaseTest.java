/*
 * Starts the application on PostgreSQL and checks the detected database type and dialect, and ids
 * drawn from SEQ_T_DEMO. It also checks a direct read of that sequence and the database's current
 * time.
 */
package com.nornerex.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nornerex.framework.core.dao.UniversalDao;
import com.nornerex.framework.core.support.DBContext;
import com.nornerex.test.model.DemoModel;
import com.nornerex.utils.db.DBType;

import org.hibernate.SessionFactory;
import org.hibernate.dialect.PostgreSQLDialect;
import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.junit.Test;
import org.springframework.web.context.WebApplicationContext;

/**
 * On PostgreSQL: the database detected from the JDBC URL, ids from the sequence
 * SEQ_T_DEMO, sequence values and the database's time.
 */
public class PostgreSQLDatabaseTest {

	@Test
	public void takesIdsFromTheTableSequenceAndReadsDatabaseValues() {
		WebApplicationContext context = TestWebApplication.startPostgreSQL();
		assertEquals(DBType.POSTGRE_SQL, DBContext.getDBType());
		assertEquals(PostgreSQLDialect.class,
			((SessionFactoryImplementor) context.getBean(SessionFactory.class)).getDialect().getClass());

		UniversalDao dao = context.getBean(UniversalDao.class);
		DemoModel row = dao.insert(new DemoModel("pg", 1, "PG", "O1"));
		// The first insert takes 1 from the sequence, so the sequence must start fresh. Reading
		// the sequence then uses 2, which is why the next insert gets 3.
		assertEquals(1L, row.getId().longValue());
		assertEquals("pg", dao.get(DemoModel.class, 1L).getName());
		assertEquals(2, dao.getSequenceValue("SEQ_T_DEMO"));
		assertEquals(3L, dao.insert(new DemoModel("pg", 2, "PG", "O1")).getId().longValue());

		// The database's time must lie within a minute of this machine's clock.
		assertTrue(Math.abs(dao.getSysDate().getTime() - System.currentTimeMillis()) < 60000);
	}
}
