/*
 * Pins the exact SQL that each database's SqlConvertProcess builds for ordering, paging, counting,
 * first-row lookups and procedure names, and the paging string of CustomOracleDialect. Each test
 * takes its process from SqlConvertProcessFactory by DBType. parametersBindPerDatabase instead
 * records, through a proxy Query, the setter calls that setParamValue makes for one parameter
 * named p. The expected strings are compared whole, so any change of spacing or alias in the
 * generated SQL fails these tests.
 */
package com.nornerex.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nornerex.framework.core.dialect.CustomOracleDialect;
import com.nornerex.framework.core.sql.SqlConvertProcess;
import com.nornerex.framework.core.sql.SqlConvertProcessFactory;
import com.nornerex.utils.db.DBType;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.type.StandardBasicTypes;
import org.junit.Test;

/**
 * The SQL that each database's SqlConvertProcess makes, and CustomOracleDialect's paging.
 */
public class SqlDialectTest {

	/**
	 * The base query that every case wraps; its text appears unchanged inside each expected
	 * string.
	 */
	private static final String SQL = "select * from T";

	@Test
	public void mySql() {
		SqlConvertProcess mySql = process(DBType.MY_SQL);
		// Property names in the order clause become column names: userName becomes USER_NAME, and
		// t.id keeps its alias while the name is upper-cased to t.ID.
		assertEquals("select orderby___.* from (select * from T) orderby___ order by USER_NAME desc, t.ID",
			mySql.addOrderBy(SQL, "userName desc, t.id"));
		// Offset 20 and size 10 become limit 20,10, offset first and then count, and uuid() fills
		// the ROWNUM__ column.
		assertEquals("select T__.*, uuid() as ROWNUM__ from (select * from T) T__ limit 20,10", mySql.getRunPageSql(SQL, 20, 10));
		assertEquals("select count(1) from ( select * from T ) orgQuery", mySql.getRunFindCountSql(SQL));
		// MySQL leaves a first-row condition as it is and limits the result through a paging info
		// whose page size is 1.
		assertEquals("a = 1", mySql.getFirstRowSql("a = 1"));
		assertEquals(1, mySql.getFirstRowPaginInfo().getPageSize());
		assertEquals("pkg.proc", mySql.getProcedureName("pkg.proc"));
	}

	@Test
	public void postgreSql() {
		SqlConvertProcess postgreSql = process(DBType.POSTGRE_SQL);
		assertEquals("select orderby___.* from (select * from T) orderby___ order by NAME", postgreSql.addOrderBy(SQL, "name"));
		// With offset 20 and size 10, the bounds are rownum_ > 20 and rownum_ <= 30, which is the
		// offset plus the size.
		assertEquals("select * from (select row_.*, ROW_NUMBER() OVER() AS rownum_ from (select * from T) row_ ) page_ where rownum_ <= 30 and rownum_ > 20",
			postgreSql.getRunPageSql(SQL, 20, 10));
		assertEquals("select count(1) from ( select * from T ) orgQuery", postgreSql.getRunFindCountSql(SQL));
		assertEquals("select current_timestamp(0) AS SYS_DATE", postgreSql.getSysDateSql());
	}

	@Test
	public void oracle() {
		SqlConvertProcess oracle = process(DBType.ORACLE);
		// Without a condition only the rownum test remains; with one, the condition is put in
		// parentheses and joined by and. Oracle returns no first-row paging info.
		assertEquals(" rownum = 1", oracle.getFirstRowSql(null));
		assertEquals(" (a = 1) and rownum = 1 ", oracle.getFirstRowSql("a = 1"));
		assertNull(oracle.getFirstRowPaginInfo());
		// From offset 0 only the upper bound, 0 + 10, is written.
		assertEquals("select * from (select row_.*, rownum rownum_ from (select * from T) row_ ) where rownum_ <= 10",
			oracle.getRunPageSql(SQL, 0, 10));
		// Given a query already wrapped with rownum as ROWNUM__, the dialect works from the inner
		// select and, with no offset, binds only an upper bound.
		assertEquals("select row_.*, rownum ROWNUM__ from ( select * from T ) row_ where rownum <= ?",
			new CustomOracleDialect().getLimitString("select T__.*,  rownum  as ROWNUM__ from (select * from T) T__", false));
		// With an offset both bounds are bound, and the trailing for update is taken off the inner
		// query and placed after the outer one.
		assertEquals("select * from (select row_.*, rownum ROWNUM__ from ( select * from T ) row_ ) where ROWNUM__ <= ? and ROWNUM__ > ? for update",
			new CustomOracleDialect().getLimitString("select * from T for update", true));
	}

	@Test
	public void sqlServer() {
		SqlConvertProcess sqlServer = process(DBType.MS_SQL);
		assertEquals("select orderby___.* from (select top 100 percent 1 as ROWNUM1__,  * from T) orderby___ order by NAME",
			sqlServer.addOrderBy(SQL, "name"));
		// From offset 0 a plain top 10 is enough.
		assertEquals("select top 10 * from (select * from T) _subtable ", sqlServer.getRunPageSql(SQL, 0, 10));
		// From offset 10 the first 20 rows are sorted on MODIFY_TIME descending and the top 10 of
		// those are taken, then put back in ascending order.
		assertEquals(" select top 10 * from (select top 20 * from (select * from T) _subtable  order by MODIFY_TIME desc) desctable order by MODIFY_TIME asc ",
			sqlServer.getRunPageSql(SQL, 10, 10));
		// The paging info makes addPagingInfo insert a constant 1 as ROWNUM__ right after select.
		assertEquals("select 1 as ROWNUM__,  * from T", sqlServer.addPagingInfo(SQL, new com.nornerex.beans.PagingInfo(10, 1)));
		// SQL Server turns the dot in a procedure name into $, where MySQL keeps it.
		assertEquals("pkg$proc", sqlServer.getProcedureName("pkg.proc"));
	}

	@Test
	public void parametersBindPerDatabase() {
		Date date = new Date();
		// Each entry is name=value. On MySQL a null records an empty value, and the array reaches
		// setParameterList as a collection that prints [1, 2]. On SQL Server both the null and the
		// empty array are bound as null.
		assertEquals(Arrays.asList("p=", "list=[1, 2]"), bind(DBType.MY_SQL, null, new Integer[] { 1, 2 }));
		// PostgreSQL binds a Date with the TIMESTAMP type. Oracle binds a value that prints as
		// java.sql.Date prints, the date part only.
		assertEquals(Arrays.asList("p=" + date + " timestamp"), bind(DBType.POSTGRE_SQL, date));
		assertEquals(Arrays.asList("p=" + new java.sql.Date(date.getTime())), bind(DBType.ORACLE, date));
		assertEquals(Arrays.asList("p=null", "p=null"), bind(DBType.MS_SQL, null, new Integer[0]));
	}

	/**
	 * Looked up again on each call, including once for each value that bind sets.
	 */
	private SqlConvertProcess process(DBType type) {
		return SqlConvertProcessFactory.getInstance().getSqlProcess(type);
	}

	/**
	 * The calls that binding the values to a recording query makes.
	 */
	private List<String> bind(DBType type, Object... values) {
		// Filled by the proxy below, one entry per Query method called.
		final List<String> calls = new ArrayList<String>();
		// Every Query method lands in this handler. Returning the proxy keeps chained setter calls
		// working. args[0] is recorded as the name, except for setParameterList, which is recorded
		// as list.
		Query query = (Query) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Query.class },
			(proxy, method, args) -> {
				// For example, setParameter("p", date, StandardBasicTypes.TIMESTAMP) records "p="
				// + date + " timestamp".
				calls.add(("setParameterList".equals(method.getName()) ? "list" : args[0]) + "=" + args[1]
						+ (args.length > 2 && args[2] == StandardBasicTypes.TIMESTAMP ? " timestamp" : ""));
				return proxy;
			});
		// Each value is bound under the name p in turn, so the list shows the calls for all values
		// in order.
		for (Object value : values) {
			process(type).setParamValue(query, "p", value);
		}
		return calls;
	}
}
