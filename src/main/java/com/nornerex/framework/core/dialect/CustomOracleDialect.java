/*
 * Hibernate Oracle dialect that pages queries with rownum subqueries. getLimitString first strips
 * a known rownum wrapper using removeFramaworkSql, then moves any trailing for update clause
 * outside the paging wrapper.
 */
package com.nornerex.framework.core.dialect;

import com.nornerex.utils.data.EmptyUtils;

import org.hibernate.dialect.Oracle10gDialect;

public class CustomOracleDialect extends Oracle10gDialect {

	@Override
	public String getLimitString(String sql, boolean hasOffset) {
		String orginalSql = removeFramaworkSql(sql);

		boolean isForUpdate = false;
		// Length 11 is that of " for update": "select * from t for update" becomes "select * from
		// t", and the clause is appended again after the wrapper.
		if (orginalSql.toLowerCase().endsWith(" for update")) {
			orginalSql = orginalSql.substring(0, orginalSql.length() - 11);
			isForUpdate = true;
		}

		StringBuilder pagingSelect = new StringBuilder(orginalSql.length() + 100);

		// With an offset, the first placeholder is the upper ROWNUM__ bound and the second is the
		// lower one; without an offset there is only an upper rownum bound.
		if (hasOffset) {
			pagingSelect.append("select * from (select row_.*, rownum ROWNUM__ from ( ");
			pagingSelect.append(orginalSql);
			pagingSelect.append(" ) row_ ) where ROWNUM__ <= ? and ROWNUM__ > ?");
		} else {
			pagingSelect.append("select row_.*, rownum ROWNUM__ from ( ");
			pagingSelect.append(orginalSql);
			pagingSelect.append(" ) row_ where rownum <= ?");
		}

		if (isForUpdate) {
			pagingSelect.append(" for update");
		}

		return pagingSelect.toString();
	}

	/**
	 * Null or blank input gives ""; otherwise the SQL is trimmed and an exact head/tail wrapper is
	 * removed, so "select T__.*,  rownum  as ROWNUM__ from (select a from t) T__" yields "select a
	 * from t".
	 */
	private String removeFramaworkSql(String sql) {
		if (EmptyUtils.isTrimEmpty(sql)) {
			return "";
		}

		String result = sql.trim();
		String headSql = "select T__.*,  rownum  as ROWNUM__ from (";
		String tailSql = ") T__";

		if (sql.startsWith(headSql) && sql.endsWith(tailSql)) {
			result = result.substring(headSql.length());
			result = result.substring(0, result.lastIndexOf(tailSql));
		}

		return result;
	}

}
