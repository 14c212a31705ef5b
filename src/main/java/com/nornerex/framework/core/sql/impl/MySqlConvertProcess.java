/*
 * Adapts generic SQL to MySQL by wrapping the original query as a derived table for ordering, for
 * a row-id column, for LIMIT paging and for counting. Parameter binding turns null into an empty
 * string, passes dates and scalars straight through, and expands arrays into lists.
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

import org.hibernate.Query;

public class MySqlConvertProcess extends CommonConvertProcess implements SqlConvertProcess {

    @Override
    public DBType getDBType() {
        return DBType.MY_SQL;
    }

	@Override
	public String addOrderBy(String originalSql, String orderBySql) {
        // A blank order clause leaves the SQL untouched. Otherwise SqlResolver rewrites the terms
        // and they are applied outside the wrapped query.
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
        // pagingInfo is not read. Every row gets a fresh uuid() value in ROWNUM__ as its row
        // identifier.
        StringBuilder builder = new StringBuilder();
        builder.append("select ") 
        .append("T__.*, uuid() as ROWNUM__ ")
        .append(" from (");
        builder.append(originalSql);
        builder.append(") T__ ");
        return builder.toString();

    }

    @Override
    public void setParamValue(Query query, String paramName, Object value) {
        if (null == query || EmptyUtils.isTrimEmpty(paramName)) {
            return;
        }
        // Null binds an empty string rather than SQL null.
        if (null == value) {
            setParamEmptyValue(query, paramName);
            return;
        }
        // Dates go through the plain binding, not the TIMESTAMP helper used by the PostgreSQL
        // converter.
        if (value instanceof Date) {
            super.setParamValue(query, paramName, value);
            return;
        }
        if (!value.getClass().isArray()) {
            super.setParamValue(query, paramName, value);
            return;
        }
        // Arrays are turned into a list; an empty array binds an empty string.
        List<Object> values = ArrayUtils.getListValue(value);
        setArrayParamValue(query, paramName, values);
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
		return noChange(originalName);
	}
	/* (non-Javadoc)
	 * @see com.nornerex.framework.core.sql.SqlConvertProcess#getRunPageSql(java.lang.String, int, int)
	 */
	@Override
	public String getRunPageSql(String originalSql, int start, int limit) {
		if(EmptyUtils.isTrimEmpty(originalSql)){
			return originalSql;
		}
        StringBuilder builder = new StringBuilder();
        // A negative start turns paging off and returns the SQL unchanged.
        if(start<0){
        	builder.append(originalSql);
        	return builder.toString();
        }
        // MySQL syntax: limit offset, row_count
        builder.append("select T__.*, uuid() as ROWNUM__ from (")
        .append(originalSql).append(") T__")
        .append(" limit ").append(start).append(",")
        .append(limit);
        return builder.toString();
	}
	/* (non-Javadoc)
	 * @see com.nornerex.framework.core.sql.SqlConvertProcess#getRunFindCountSql(java.lang.String)
	 */
	@Override
	public String getRunFindCountSql(String originalSql) {
		// The derived table is aliased orgQuery, because MySQL requires an alias on every derived
		// table.
		return "select count(1) from ( " + originalSql + " ) orgQuery";
	}
	
	@Override
	public String getSysDateSql() {
		return "select now() AS SYS_DATE";
	}
    
}
