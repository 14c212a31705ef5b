package com.nornerex.test;

import org.junit.BeforeClass;

/**
 * J6 on PostgreSQL, whose order, count and paging SQL differ.
 */
public class NamedSqlQueryPostgreSQLTest extends NamedSqlQueryTest {

	@BeforeClass
	public static void start() {
		start(TestWebApplication.startPostgreSQL());
	}
}
