/*
 * Adapts generic SQL to PostgreSQL with the same wrapping scheme as the Oracle converter, but
 * numbers rows with ROW_NUMBER() OVER() for paging. Dates bind through the inherited TIMESTAMP
 * helper, null becomes an empty string, and arrays expand into lists.
 */
package com.nornerex.framework.core.sql.impl;

import com.nornerex.beans.PagingInfo;
import com.nornerex.framework.core.sql.SqlConvertProcess;
import com.nornerex.framework.core.sql.SqlResolver;
import com.nornerex.framework.core.support.DBContext;
import com.nornerex.utils.data.ArrayUtils;
import com.nornerex.utils.data.EmptyUtils;
import com.nornerex.utils.db.DBType;

import java.util.Date;
import java.util.List;

import org.hibernate.Query;

public class PostgreSQLConvertProcess extends CommonConvertProcess implements SqlConvertProcess {

	@Override
	public DBType getDBType() {
		return DBType.POSTGRE_SQL;
	}

	@Override
	public String addOrderBy(String originalSql, String orderBySql) {
		if (EmptyUtils.isTrimEmpty(orderBySql)) {
			return originalSql;
		}
		StringBuilder builder = new StringBuilder();
		builder.append("select orderby___.* from (");
		builder.append(originalSql);
		builder.append(") orderby___ order by ");
		builder.append(SqlResolver.parseOrderByToSqlStyle(orderBySql));
		return builder.toString();
	}

	@Override
	public String addPagingInfo(String originalSql, PagingInfo pagingInfo) {
		StringBuilder builder = new StringBuilder();
		// The row-number expression comes from DBContext. pagingInfo is not read.
		builder.append("select ").append("T__.*, ").append(DBContext.getRownumFunction()).append(" as ROWNUM__ from (");
		builder.append(originalSql).append(") T__");
		return builder.toString();

	}

	@Override
	public void setParamValue(Query query, String paramName, Object value) {
		if (null == query || EmptyUtils.isTrimEmpty(paramName)) {
			return;
		}
		if (null == value) {
			setParamEmptyValue(query, paramName);
			return;
		}
		// Uses the base-class TIMESTAMP binding, so the time of day is kept.
		if (value instanceof Date) {
			setParamTimeValue(query, paramName, (Date) value);
			return;
		}
		if (!value.getClass().isArray()) {
			super.setParamValue(query, paramName, value);
			return;
		}
		List<Object> values = ArrayUtils.getListValue(value);
		setArrayParamValue(query, paramName, values);
	}

	@Override
	public String getFirstRowSql(String originalSql) {
		// Returned as is; this dialect adds no first-row filter.
		return originalSql;
	}

	@Override
	public PagingInfo getFirstRowPaginInfo() {
		return DEFAULT_FISRT_ROW;
	}

	@Override
	public String getProcedureName(String originalName) {
		return noChange(originalName);
	}

	@Override
	public String getRunPageSql(String originalSql, int start, int limit) {
		StringBuilder builder = new StringBuilder();
		// A negative start returns the SQL unchanged.
		if (start < 0) {
			builder.append(originalSql);
			return builder.toString();
		}
		if (start == 0) {
			// OVER() has no ORDER BY, so the numbers follow the order in which rows arrive from
			// the wrapped query. With start 0 only the upper bound is needed.
			builder.append("select * from (select row_.*, ROW_NUMBER() OVER() AS rownum_ from (").append(originalSql)
					.append(") row_ ) page_ where rownum_ <= ").append(limit);
			return builder.toString();
		}
		builder.append("select * from (select row_.*, ROW_NUMBER() OVER() AS rownum_ from (").append(originalSql)
				.append(") row_ ) page_ where rownum_ <= ");
		// start is the number of rows skipped: start 20 with limit 10 gives rownum_ <= 30 and
		// rownum_ > 20, which is rows 21 to 30.
		builder.append(start + limit).append(" and rownum_ > ").append(start);
		return builder.toString();
	}

	@Override
	public String getRunFindCountSql(String originalSql) {
		return "select count(1) from ( " + originalSql + " ) orgQuery";
	}

	@Override
	public String getSysDateSql() {
		// Precision 0 drops fractional seconds from the timestamp.
		return "select current_timestamp(0) AS SYS_DATE";
	}

}
