package com.nornerex.test;

import org.junit.BeforeClass;

/**
 * J9 on PostgreSQL, whose paging and count SQL differ.
 */
public class CustomSqlDaoPostgreSQLTest extends CustomSqlDaoTest {

	@BeforeClass
	public static void start() {
		start(TestWebApplication.startPostgreSQL());
	}
}
