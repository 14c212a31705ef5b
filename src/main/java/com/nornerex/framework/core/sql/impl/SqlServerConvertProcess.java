/*
 * Adapts generic SQL to SQL Server. The ordering and row-id helpers insert text into the original
 * query via SqlResolver.insertSqlAfterSelect instead of only wrapping it. Paging uses nested TOP
 * queries, and dots in procedure names are replaced. Unlike the other dialects, null values and
 * empty arrays bind SQL null rather than an empty string.
 */
package com.nornerex.framework.core.sql.impl;

import com.nornerex.beans.PagingInfo;
import com.nornerex.framework.core.sql.SqlConvertProcess;
import com.nornerex.framework.core.sql.SqlResolver;
import com.nornerex.utils.data.ArrayUtils;
import com.nornerex.utils.data.EmptyUtils;
import com.nornerex.utils.db.DBType;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;

public class SqlServerConvertProcess extends CommonConvertProcess implements SqlConvertProcess {

    @Override
    public DBType getDBType() {
        return DBType.MS_SQL;
    }

    @Override
    public String addOrderBy(String originalSql, String orderBySql) {
        if (EmptyUtils.isTrimEmpty(orderBySql)) {
            return originalSql;
        }
        // The inserted TOP 100 PERCENT lets SQL Server accept an ORDER BY inside the original
        // query once it becomes a derived table. The constant column ROWNUM1__ follows it.
        String convertSql = SqlResolver.insertSqlAfterSelect(originalSql, " top 100 percent 1 as ROWNUM1__, ");
        StringBuilder builder = new StringBuilder();
        builder.append("select orderby___.* from (");
        builder.append(convertSql);
        builder.append(") orderby___ order by ");
        builder.append(SqlResolver.parseOrderByToSqlStyle(orderBySql));
        return builder.toString();
    }

    @Override
    public String addPagingInfo(String originalSql, PagingInfo pagingInfo) {
        String resultSql = SqlResolver.insertSqlAfterSelect(originalSql, " top 100 percent 1 as ROWNUM__, ");
        // With no paging info the TOP 100 PERCENT form is kept. Otherwise that exact inserted text
        // is replaced, so only the constant column " 1 as ROWNUM__, " remains.
        if (null == pagingInfo) {
            return resultSql;
        }
        resultSql = StringUtils.replace(resultSql, " top 100 percent 1 as ROWNUM__, ", " 1 as ROWNUM__, ");
        return resultSql;

    }

    @Override
    public void setParamValue(Query query, String paramName, Object value) {
        if (null == query || EmptyUtils.isTrimEmpty(paramName)) {
            return;
        }
        if (null == value) {
            // Null binds SQL null here, not an empty string.
            setParamNullValue(query, paramName);
            return;
        }
        if (value instanceof Date) {
            super.setParamValue(query, paramName, value);
            return;
        }
        if (!value.getClass().isArray()) {
            super.setParamValue(query, paramName, value);
            return;
        }
        List<Object> values = ArrayUtils.getListValue(value);
        // An empty array binds SQL null via setNullArrayParamValue.
        setNullArrayParamValue(query, paramName, values);
    }

	@Override
	public String getFirstRowSql(String originalSql) {
		return noChange(originalSql);
	}

	@Override
	public PagingInfo getFirstRowPaginInfo() {
		return DEFAULT_FISRT_ROW;
	}

	@Override
	public String getProcedureName(String originalName) {
		// Every dot becomes a dollar sign, so "pkg.proc" becomes "pkg$proc". A null name throws
		// NullPointerException.
		return originalName.replace(".", "$");
	}

	/* (non-Javadoc)
	 * @see com.nornerex.framework.core.sql.SqlConvertProcess#getRunPageSql(java.lang.String, int, int)
	 */
	@Override
	public String getRunPageSql(String originalSql, int start, int limit) {
        StringBuilder builder = new StringBuilder();
        // A negative start returns the SQL unchanged.
        if(start<0){
        	builder.append(originalSql);
        	return builder.toString();
        }
        if(start==0){
        	// For the first page, start 0 with limit 10 gives "select top 10 * from (...)
        	// _subtable", with no ordering applied.
        	builder.append("select top ").append(limit).append(" * from (");
            builder.append(originalSql).append(") _subtable ");
            return builder.toString();
        }
        // Later pages need a MODIFY_TIME column in the original SQL, since it orders both levels.
        // start is the row offset: with start 10 and limit 10, the inner query takes the top 20 by
        // MODIFY_TIME descending, and the outer query takes the top 10 of those.
        builder.append(" select top ").append(limit).append(" * from (select top ")
        .append(start + limit).append(" * from (")
        .append(originalSql).append(") _subtable ")
        .append(" order by MODIFY_TIME desc) desctable")
        .append(" order by MODIFY_TIME asc ");
        return builder.toString();
	}

	/* (non-Javadoc)
	 * @see com.nornerex.framework.core.sql.SqlConvertProcess#getRunFindCountSql(java.lang.String)
	 */
	@Override
	public String getRunFindCountSql(String originalSql) {
		// The derived table is aliased orgQuery, because SQL Server requires an alias on a derived
		// table.
		return "select count(1) from ( " + originalSql + " ) orgQuery";
	}
	
	@Override
	public String getSysDateSql() {
		return "select GETDATE() AS SYS_DATE";
	}

}
