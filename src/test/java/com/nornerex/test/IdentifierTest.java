/*
 * Inserts models of each id strategy through the UniversalDao bean and checks the ids they get. It
 * expects consecutive native ids, 32-character UUIDs, a snowflake id whose time part is near the
 * clock, and CommonIdGenerator switched to uuid. A second test captures what
 * SnowflakeSequence.main prints.
 */
package com.nornerex.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nornerex.framework.core.dao.UniversalDao;
import com.nornerex.framework.core.snowflake.SnowflakeSequence;
import com.nornerex.framework.core.support.id.CommonIdGeneratorConfiguration;
import com.nornerex.test.model.CommonUuidDemoModel;
import com.nornerex.test.model.DemoModel;
import com.nornerex.test.model.SnowflakeDemoModel;
import com.nornerex.test.model.UuidDemoModel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The id generators on MariaDB: CommonIdGenerator (native, or uuid when configured), the
 * package-level UUIDGenerator and SnowflakeGenerator; SnowflakeSequence's main prints ids.
 */
public class IdentifierTest {

	@Test
	public void generatesTheIdsOfEachStrategy() {
		UniversalDao dao = TestWebApplication.start().getBean(UniversalDao.class);
		long first = dao.insert(new DemoModel("n1", 1, "ID", "O1")).getId();
		// Native ids rise by exactly one between two inserts made one after the other.
		assertEquals(first + 1, dao.insert(new DemoModel("n2", 1, "ID", "O1")).getId().longValue());

		UuidDemoModel uuid = new UuidDemoModel();
		uuid.setName("uuid");
		assertEquals(32, dao.insert(uuid).getId().length());
		assertEquals("uuid", dao.get(UuidDemoModel.class, uuid.getId()).getName());

		// a snowflake id holds the milliseconds since 2019-01-01 00:00 UTC+8 above its 15 lower bits
		long snowflake = dao.insert(new SnowflakeDemoModel()).getId();
		// Adding the epoch in milliseconds to the shifted value gives the creation time, which
		// must lie within a minute of now.
		assertTrue(Math.abs((snowflake >> 15) + 1546272000000L - System.currentTimeMillis()) < 60000);

		// The strategy is set on a shared singleton, so finally puts NATIVE back for the tests
		// that expect numeric ids.
		CommonIdGeneratorConfiguration.getInstance().setStrategy(CommonIdGeneratorConfiguration.UUID);
		try {
			CommonUuidDemoModel common = dao.insert(new CommonUuidDemoModel());
			assertEquals(32, common.getId().length());
			assertTrue(dao.exists(CommonUuidDemoModel.class, common.getId()));
		} finally {
			CommonIdGeneratorConfiguration.getInstance().setStrategy(CommonIdGeneratorConfiguration.NATIVE);
		}
	}

	@Test
	public void snowflakeSequencePrintsIncreasingIds() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// main prints to System.out, which is swapped for a buffer and restored in finally even if
		// main throws.
		System.setOut(new PrintStream(printed));
		try {
			SnowflakeSequence.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String[] ids = printed.toString().trim().split("\\s+");
		assertEquals(16, ids.length);
		for (int i = 1; i < ids.length; i++) {
			assertTrue(Long.parseLong(ids[i]) > Long.parseLong(ids[i - 1]));
			// Precedence makes this (id >> 7) & 0xFF: the 8 bits above the lowest 7 equal 1 in
			// each id from the second on, and each id also exceeds the one before it.
			assertEquals(1, Long.parseLong(ids[i]) >> 7 & 0xFF);
		}
	}
}
