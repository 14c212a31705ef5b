/*
 * Reads SEQ_VALUE_DEMO twice, expecting 1 then 2, which holds only for a fresh sequence. It also
 * checks that the database clock is within a minute of the JVM's and that the DAO reports the
 * JVM's default time zone.
 */
package com.nornerex.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nornerex.framework.core.dao.UniversalDao;

import java.util.TimeZone;

import org.junit.Test;

/**
 * Sequence values, the database's time and the time zone, on MariaDB (SEQ_VALUE_DEMO of
 * schema-mysql.sql).
 */
public class DatabaseValuesTest {

	@Test
	public void readsSequenceValuesAndTheDatabaseTime() {
		UniversalDao dao = TestWebApplication.start().getBean(UniversalDao.class);
		assertEquals(1, dao.getSequenceValue("SEQ_VALUE_DEMO"));
		assertEquals(2, dao.getSequenceValue("SEQ_VALUE_DEMO"));
		assertTrue(Math.abs(dao.getSysDate().getTime() - System.currentTimeMillis()) < 60000);
		assertEquals(TimeZone.getDefault(), dao.getTimeZone());
	}
}
