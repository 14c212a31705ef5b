package com.nornerex.test;

import org.junit.BeforeClass;

/**
 * Custom SQL on PostgreSQL, whose paging and count SQL differ.
 */
public class CustomSqlDaoPostgreSQLTest extends CustomSqlDaoTest {

	@BeforeClass
	public static void start() {
		start(TestWebApplication.startPostgreSQL());
	}
}
