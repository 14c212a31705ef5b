/*
 * Adapts generic SQL to Oracle. Ordering and count queries wrap the original SQL, and paging
 * filters on the ROWNUM pseudo-column over a nested query. The first-row helper yields a
 * WHERE-style fragment rather than a full query. Dates are bound as java.sql.Date through the
 * overridden setParamTimeValue, null becomes an empty string, and arrays expand into lists.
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

public class OracleConvertProcess extends CommonConvertProcess implements SqlConvertProcess {

    @Override
    public DBType getDBType() {
        return DBType.ORACLE;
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
        builder.append("select ")
                .append("T__.*, ")
                .append(DBContext.getRownumFunction())
                .append(" as ROWNUM__ from (");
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
        // This calls the override in this class, not the base-class TIMESTAMP binding.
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
		// Returns a condition fragment, not a query. Blank input gives " rownum = 1", and "a = 1"
		// gives " (a = 1) and rownum = 1 ".
		if (EmptyUtils.isTrimEmpty(originalSql)) {
			return " rownum = 1";
		}
		return " (" + originalSql + ") and rownum = 1 ";
	}
	
	@Override
	public PagingInfo getFirstRowPaginInfo() {
		// Returns null, unlike the other dialects, which return DEFAULT_FISRT_ROW.
		return ORACLE_FISRT_ROW; 
	}

	@Override
	public String getProcedureName(String originalName) {
		return noChange(originalName);
	}

    @Override
    protected void setParamTimeValue(Query query, String paramName, Date date) {
        // Builds a java.sql.Date from the epoch milliseconds. date must not be null; setParamValue
        // filters null out before calling this.
        query.setParameter(paramName, new java.sql.Date(date.getTime()));
    }

	/* (non-Javadoc)
	 * @see com.nornerex.framework.core.sql.SqlConvertProcess#getRunPageSql(java.lang.String, int, int)
	 */
	@Override
	public String getRunPageSql(String originalSql, int start, int limit) {
        StringBuilder builder = new StringBuilder();
        // A negative start returns the SQL unchanged, with no paging.
        if(start<0){
        	builder.append(originalSql);
        	return builder.toString();
        }
        // rownum_ is fixed in the inner query so that the outer filter can apply a lower bound,
        // which ROWNUM cannot take directly.
        builder.append("select * from (select row_.*, rownum rownum_ from (");
        builder.append(originalSql);
        builder.append(") row_ ) where rownum_ <= ");
        // With start 0 only the upper bound is needed. Start 20 with limit 10 gives "rownum_ <= 30
        // and rownum_ > 20", which is rows 21 to 30.
        if (start == 0) {
            builder.append(limit);
            return builder.toString();
        }
        builder.append(start + limit).append(" and rownum_ > ")
                .append(start);

        return builder.toString();
	}
	/* (non-Javadoc)
	 * @see com.nornerex.framework.core.sql.SqlConvertProcess#getRunFindCountSql(java.lang.String)
	 */
	@Override
	public String getRunFindCountSql(String originalSql) {
		return "select count(1) from ( " + originalSql + " )";
	}
	
	@Override
	public String getSysDateSql() {
		return "select sysdate AS SYS_DATE from dual";
	}

}
