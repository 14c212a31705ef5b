/*
 * Runs native SQL through plain JDBC and entity queries through Hibernate Criteria. The JDBC
 * methods (find, findForList and getReturnAliases by SQL) share one path: getRunSqlByArrayParamter
 * turns each "?" whose value is an Object[] into a "?,?,…" list, the SQL is prepared on a
 * connection from HibernateHolder, setParameters binds the values in order, getRowData reads each
 * row, and close releases everything in a finally block. findCount and the Criteria methods run
 * inside the Hibernate template's native session instead. The Criteria methods build restrictions
 * through the getCriterion overloads and always apply CommonPropertiesFilterFactory.forceFilter
 * before listing. SQL expansion and binding must agree on array sizes: an empty array gets one "?"
 * and is bound to null.
 */
package com.nornerex.framework.core.dao.impl;

import com.nornerex.beans.QueryField;
import com.nornerex.exception.SystemException;
import com.nornerex.framework.core.commonfilter.CommonPropertiesFilterFactory;
import com.nornerex.framework.core.dao.CustomSqlDao;
import com.nornerex.framework.core.date.InternationalProvider;
import com.nornerex.framework.core.date.TimeOffsetAdaptor;
import com.nornerex.framework.core.model.BaseModel;
import com.nornerex.framework.core.model.ConditionalMatch;
import com.nornerex.framework.core.sql.SqlConvertProcessFactory;
import com.nornerex.framework.core.support.CustomHibernateDaoSupport;
import com.nornerex.framework.core.support.HibernateHolder;
import com.nornerex.utils.data.DateUtils;
import com.nornerex.utils.data.EmptyUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.hibernate4.HibernateCallback;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

@Repository
public class CustomSqlDaoImpl extends CustomHibernateDaoSupport implements CustomSqlDao {

    @Autowired
    private SessionFactory sessionFactory;
    
    @Autowired
    private InternationalProvider dateProvider;

    /**
     * Matches every literal "?" in the SQL, including any inside quoted text, so each one must
     * have a matching entry in the parameters.
     */
    private Pattern paramterPattern = Pattern.compile("\\?", Pattern.DOTALL);

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.nornerex.framework.core.dao.CustomSqlDao#find(java.lang.String,
     * java.lang.Object[])
     */
    @Override
    public List<Map<String, Object>> find(final String sql, Object... parameters) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // The SQL is expanded before prepareStatement because a prepared statement's
            // placeholder count is fixed; binding then fills the extra positions an array added.
            conn = HibernateHolder.getConnection(sessionFactory);
            String runSql = getRunSqlByArrayParamter(sql, parameters);
            ps = conn.prepareStatement(runSql);
            this.setParameters(ps, parameters);
            logger.info(sql);
            rs = ps.executeQuery();
            // Labels are read once from the metadata and reused as map keys for every row.
            String[] fields = getReturnAliases(rs.getMetaData());
            List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
            while (rs.next()) {
                result.add(getRowData(fields, rs));
            }
            return result;
        } catch (Exception ex) {
            throw new SystemException("exctue sql error:", ex);
        } finally {
            this.close(rs, ps, conn);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.nornerex.framework.core.dao.CustomSqlDao#find(java.lang.String,
     * int, int, java.lang.Object[])
     */
    @Override
    public List<Map<String, Object>> find(final String sql, int start, int limit, Object... parameters) {
        // Paging is applied to the caller's SQL first and arrays are expanded after, so the
        // positions bound by setParameters follow the parameter order of the paged statement.
        String runSql = SqlConvertProcessFactory.getInstance().getSqlProcess().getRunPageSql(sql, start, limit);
        runSql = getRunSqlByArrayParamter(runSql, parameters);
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = HibernateHolder.getConnection(sessionFactory);
            ps = conn.prepareStatement(runSql);
            this.setParameters(ps, parameters);
            if (logger.isInfoEnabled()) {
                logger.info(runSql);
            }
            rs = ps.executeQuery();
            String[] fields = getReturnAliases(rs.getMetaData());
            List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
            while (rs.next()) {
                result.add(getRowData(fields, rs));
            }
            return result;
        } catch (Exception ex) {
            throw new SystemException(ex);
        } finally {
            this.close(rs, ps, conn);
        }
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.nornerex.framework.core.dao.CustomSqlDao#findForList(java.lang.String,
     * java.lang.Object[])
     */
	@Override
	public List<List<Object>> findForList(final String sql, Object... parameters) {
		String runSql = getRunSqlByArrayParamter(sql, parameters);
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = HibernateHolder.getConnection(sessionFactory);
			ps = conn.prepareStatement(runSql);
			this.setParameters(ps, parameters);
			logger.info(runSql);
			rs = ps.executeQuery();
			// Columns are read by 1-based index, so duplicate column labels stay separate entries
			// here, unlike the map-based find.
			int columnCount = rs.getMetaData().getColumnCount();
			List<List<Object>> result = new ArrayList<List<Object>>();
			while (rs.next()) {
				result.add(getRowData(columnCount, rs));
			}
			return result;
		} catch (Exception ex) {
			throw new SystemException(ex);
		} finally {
			this.close(rs, ps, conn);
		}
	}

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.nornerex.framework.core.dao.CustomSqlDao#findCount(java.lang.String,
     * java.lang.Object[])
     */
    @Override
    public Integer findCount(final String sql, final Object... parameters) {
        // The count SQL is bound by Hibernate with plain positional values: arrays are not
        // expanded and dates are not shifted, unlike in the JDBC methods.
        final String countSql = SqlConvertProcessFactory.getInstance().getSqlProcess().getRunFindCountSql(sql);
        return (Integer) getCustomHibernateTemplate().executeWithNativeSession(new HibernateCallback() {
            @Override
            public Object doInHibernate(Session session) {
                SQLQuery query = session.createSQLQuery(countSql);
                if (parameters != null) {
                    for (int i = 0; i < parameters.length; i++) {
                        query.setParameter(i, parameters[i]);
                    }
                }
                // A non-numeric or null result gives null rather than zero; a Number is parsed
                // from its string form into an Integer.
                Object result = query.uniqueResult();
                if (result instanceof Number) {
                    return Integer.valueOf(result + "");
                }
                return null;
            }
        });
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.nornerex.framework.core.dao.CustomSqlDao#getReturnAliases(java
     * .lang.String, java.lang.Object[])
     */
    @Override
    public String[] getReturnAliases(String sql, Object... parameters) {
        // Wrapping the query with "where 1=0" returns no rows but still gives the result-set
        // metadata. For example "select id, name as n from t" yields the labels [id, n].
        String runSql = "select * from ( " + sql + " ) orgQuery where 1=0";
        runSql = getRunSqlByArrayParamter(runSql, parameters);
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = HibernateHolder.getConnection(sessionFactory);
            ps = conn.prepareStatement(runSql);
            this.setParameters(ps, parameters);
            logger.info(runSql);
            rs = ps.executeQuery();
            return getReturnAliases(rs.getMetaData());
        } catch (Exception ex) {
            throw new SystemException(ex);
        } finally {
            this.close(rs, ps, conn);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.nornerex.framework.core.dao.CustomSqlDao#query(java.lang.Class,
     * java.lang.Object[], java.lang.Object[])
     */
    @SuppressWarnings("unchecked")
	@Override
    public <T extends BaseModel> List<T> query(final Class<T> modelClass, final Object[] properties, final Object[] values) {
        // properties and values are parallel arrays; properties[i] is matched against values[i].
        if (properties.length == 0 || values.length == 0) {
            throw new SystemException("Parameters Or Values length is not null...");
        }
        if (properties.length != values.length) {
            throw new SystemException("Parameters length must equals values length...");
        }
        return (List<T>) super.getCustomHibernateTemplate().executeWithNativeSession(new HibernateCallback() {
            @Override
            public Object doInHibernate(Session session) {
                Criteria criteria = session.createCriteria(modelClass);
                for (int i = 0; i < properties.length; i++) {
                    // Each value is cast to Object[], so every entry of values must be an array
                    // (or null). getCriterion then turns a non-empty array into an IN restriction.
                    // All restrictions are ANDed by Criteria.
                    criteria.add(getCriterion((String) properties[i], (Object[]) values[i]));
                }

                // 在查询开始前add公共参数过滤器
                CommonPropertiesFilterFactory.forceFilter(criteria, modelClass);
                return criteria.list();
            }
        });
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.nornerex.framework.core.dao.CustomSqlDao#queryByField(java.lang
     * .Class, java.lang.String, java.lang.Object, java.lang.String)
     */
	@SuppressWarnings("unchecked")
	@Override
    public <T extends BaseModel> List<T> queryByField(final Class<T> entityClass, final String conditionField,
            final Object conditionValue, final String operator) {
        // A blank field name, a null value or a value whose toString() is blank returns an empty
        // list without touching the database.
        if (EmptyUtils.isEmpty(conditionField) || null == conditionValue || EmptyUtils.isEmpty(conditionValue.toString())) {
            return new ArrayList<T>();
        }

        return (List<T>) super.getCustomHibernateTemplate().executeWithNativeSession(new HibernateCallback() {
            @Override
            public Object doInHibernate(Session session) {
                Criteria criteria = session.createCriteria(entityClass);
                Criterion condition = getCriterion(conditionField, operator, conditionValue);

                // A null condition (an unknown operator, or IN without a Collection or array) adds
                // no restriction, so only the common filter limits the result.
                if (null != condition) {
                    criteria.add(condition);
                }

                // 在查询开始前add公共参数过滤器
                CommonPropertiesFilterFactory.forceFilter(criteria, entityClass);

                return criteria.list();
            }
        });
    }

    /**
     * Only a "?" whose value is an Object[] is rewritten. For any other value appendReplacement is
     * not called, and because the matcher copies everything since the last append, that "?"
     * reaches the output unchanged through the next appendReplacement or appendTail. Example: "a=?
     * and b in (?)" with ("x", {1,2,3}) becomes "a=? and b in (?,?,?)". There must be at least as
     * many values as "?" marks.
     */
    private String getRunSqlByArrayParamter(String originalSql, Object... parametersValue) {
        Matcher paramterPatternMatcher = paramterPattern.matcher(originalSql);
        StringBuffer sb = new StringBuffer();
        int index = 0;
        while (paramterPatternMatcher.find()) {
            String paramter = paramterPatternMatcher.group();
            Object paramterValue = parametersValue[index];
            if (paramterValue instanceof Object[]) {
                // The replacement holds only "?" and ",", so appendReplacement's special handling
                // of "$" and "\" never applies.
                paramterPatternMatcher.appendReplacement(sb, paramter.replace("?", getArrayParamSql((Object[]) paramterValue)));
            }
            index++;
        }
        paramterPatternMatcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * Builds one "?" per element joined by commas. Zero elements still give a single "?", matching
     * createLocationParams, which binds null for an empty array.
     */
    private String getArrayParamSql(Object[] values) {
        int size = values.length;
        StringBuilder sb = new StringBuilder("?");
        for (int index = 1; index < size; index++) {
            sb.append(",?");
        }
        return sb.toString();

    }

    /**
     * Builds one map per row keyed by column label. Columns that share a label collapse to one
     * key, and JDBC getObject by label returns the first such column.
     */
    private Map<String, Object> getRowData(String[] fields, ResultSet result) {
        Map<String, Object> row = new HashMap<String, Object>();
        for (int i = 0; i < fields.length; i++) {
            try {
                Object value = result.getObject(fields[i]);
                if (value instanceof Date) {
                    // Dates are shifted from server time into the current user's offset, the
                    // reverse direction of the shift applied when a Date is bound.
                    value = DateUtils.converDate((Date) value, TimeOffsetAdaptor.getUserOffsetServer());
                } else if (value instanceof java.math.BigDecimal) {
                    // BigDecimal is turned into a double, so very large or very precise decimals
                    // can lose digits.
                    value = ((java.math.BigDecimal) value).doubleValue();
                }
                row.put(fields[i], value);
            } catch (SQLException e) {
                throw new SystemException("get Row data error", e);

            }
        }
        return row;
    }

    /**
     * Index-based version used by findForList; it shifts dates the same way but leaves BigDecimal
     * values unchanged.
     */
    private List<Object> getRowData(int columnLength, ResultSet result) {
    	List<Object> row = new ArrayList<Object>();
    	for (int columnIndex = 1; columnIndex <= columnLength; columnIndex++) {
    		try {
    			Object value = result.getObject(columnIndex);
    			if (value instanceof Date) {
    				value = DateUtils.converDate((Date) value, TimeOffsetAdaptor.getUserOffsetServer());
    			}
    			row.add(value);
    		} catch (SQLException e) {
    			throw new SystemException("get Row data error", e);
    			
    		}
    	}
    	return row;
    }
    

    private Criterion getCriterion(String fieldName, Object value) {
        // When EmptyUtils reports the value as empty (such as null), the result is an equality
        // test against that value rather than an IN restriction.
        if (EmptyUtils.isEmpty(value)) {
            return Restrictions.eq(fieldName, value);
        }

        // A non-empty object array becomes an IN restriction. query always passes arrays here, so
        // this is its usual branch.
        if (value.getClass().isArray()) {
            return Restrictions.in(fieldName, (Object[]) value);
        }

        return Restrictions.eq(fieldName, value);
    }

    private Criterion getCriterion(String fieldName, String operator, Object value) {
        // A blank operator falls back to equality.
        if (EmptyUtils.isEmpty(operator)) {
            return Restrictions.eq(fieldName, value);
        }

        ConditionalMatch match = ConditionalMatch.getConditionalMatch(operator);
        if (ConditionalMatch.EQ == match) {
            return Restrictions.eq(fieldName, value);
        } else if (ConditionalMatch.GT == match) {
            return Restrictions.gt(fieldName, value);
        } else if (ConditionalMatch.LT == match) {
            return Restrictions.lt(fieldName, value);
        } else if (ConditionalMatch.EGT == match) {
            return Restrictions.ge(fieldName, value);
        } else if (ConditionalMatch.ELT == match) {
            return Restrictions.le(fieldName, value);
        } else if (ConditionalMatch.LIKE == match) {
            // The value is passed unchanged, so any wildcards must already be part of the value.
            return Restrictions.like(fieldName, value);
        } else if (ConditionalMatch.IN == match) {
            // IN accepts either a Collection or an object array. Any other value type returns
            // null, and the caller then drops the condition.
            if (value instanceof Collection) {
                return Restrictions.in(fieldName, (Collection<?>) value);
            } else if (value instanceof Object[]) {
                return Restrictions.in(fieldName, (Object[]) value);
            }

            return null;
        }

        // Operators outside the handled set also give null.
        return null;
    }

    /**
     * Uses column labels, so SQL aliases ("as n") become the keys. JDBC columns are 1-based while
     * the array is 0-based.
     */
    private String[] getReturnAliases(ResultSetMetaData metaData) throws SQLException {
        int count = metaData.getColumnCount();
        String[] fields = new String[count];
        for (int i = 1; i <= count; i++) {
            fields[i - 1] = metaData.getColumnLabel(i);
        }
        return fields;
    }

    private void setParameters(PreparedStatement ps, Object... parameters) throws SQLException {
        // With no parameters nothing is bound; the statement must then contain no "?".
        if (EmptyUtils.isEmpty(parameters)) {
            return;
        }
        // i walks the caller's parameters while j counts the JDBC positions already used, which
        // can run ahead of i when an array fills several positions. Example: ("a", {1,2,3}, date)
        // binds position 1, then positions 2–4, then position 5.
        int j = 0;
        for (int i = 0; i < parameters.length; i++) {
            Object parameterValue = parameters[i];
            if (null == parameterValue) {
                // Null elements are rejected because a null cannot be told apart from an array or
                // a Date when choosing how many positions to bind.
                throw new SystemException("the element of parameters can not be null.");
            }

            LocationParam[] params = createLocationParams(i, j, parameterValue);
            for (LocationParam locationParam : params) {
                ps.setObject(locationParam.getLocation(), locationParam.getValue());
            }
            // Advances by the number of positions this parameter used, so the next parameter
            // starts right after them.
            j += params.length;
        }
    }

    /**
     * location is the zero-based JDBC position, so each bound index is location + 1 onward. A Date
     * is shifted by the user's server offset and bound as a Timestamp. Array elements are bound as
     * they are, with no date shift; an empty array binds null to its single "?".
     */
    private LocationParam[] createLocationParams(int originalLocation, int location, Object value) {
        if (value instanceof Date) {
            Date originalDate = (Date) value;
            Date offsetDate = DateUtils.converDate(originalDate, TimeOffsetAdaptor.getUserOffsetServer());
            // Bound as a Timestamp so that the time of day is kept.
            Object paramValue = new java.sql.Timestamp(offsetDate.getTime());
            return new LocationParam[] { new LocationParam(location + 1, paramValue) };
        } else if (value instanceof Object[]) {
            Object[] parametersValue = (Object[]) value;
            if (parametersValue.length == 0) {
                parametersValue = new Object[] { null };
            }
            LocationParam[] params = new LocationParam[parametersValue.length];
            int count = 0;
            for (Object paramValue : parametersValue) {
                // Example: location 1 with {7,8,9} gives positions 2, 3 and 4 for the values 7, 8
                // and 9.
                params[count] = new LocationParam(location + count + 1, paramValue);
                count++;
            }
            return params;
        } else {
            return new LocationParam[] { new LocationParam(location + 1, value) };
        }
    }

    /**
     * Closes in reverse order of opening. Each null check covers a failure that happened before
     * that resource was created.
     */
    private void close(ResultSet rs, PreparedStatement ps, Connection conn) {
        if (rs != null) {
            try {
                rs.close();
            } catch (Exception ex) {
                throw new SystemException("ResultSet close error.", ex);
            }
        }
        if (ps != null) {
            try {
                ps.close();
            } catch (Exception ex) {
                throw new SystemException("PreparedStatement close error.", ex);
            }
        }
        if (conn != null) {
            try {
                conn.close();
            } catch (Exception ex) {
                throw new SystemException("Connection close error.", ex);
            }
        }
    }
    
    /**
     * @see
     * com.nornerex.framework.core.dao.CustomSqlDao#queryByFields(java.lang
     * .Class, java.util.Collection)
     */
    @SuppressWarnings("unchecked")
	@Override
    public <T extends BaseModel> List<T> queryByFields(final Class<T> entityClass, final Collection<QueryField> queryFields) {
	// An empty or null collection returns an empty list without querying.
	if (CollectionUtils.isEmpty(queryFields)) {
	    return new ArrayList<T>();
	}
	for (QueryField queryField : queryFields) {
	    // If any single field has a blank name or a null or blank value, the whole query returns
	    // an empty list instead of skipping that field.
	    if (EmptyUtils.isEmpty(queryField.getFieldName()) || null == queryField.getFieldValue()
		    || EmptyUtils.isEmpty(queryField.getFieldValue().toString())) {
		return new ArrayList<T>();
	    }
	}
	return (List<T>) super.getCustomHibernateTemplate().executeWithNativeSession(new HibernateCallback() {
	    @Override
	    public Object doInHibernate(Session session) {
		Criteria criteria = session.createCriteria(entityClass);
		for (QueryField queryField : queryFields) {
		    // Each field uses its own operator. Conditions are ANDed, and a null condition adds no
		    // restriction for that field.
		    Criterion condition = getCriterion(queryField.getFieldName(), queryField.getOperator(), queryField.getFieldValue());
		    if (null != condition) {
			criteria.add(condition);
		    }
		}

		// 在查询开始前add公共参数过滤器
		CommonPropertiesFilterFactory.forceFilter(criteria, entityClass);
		return criteria.list();
	    }
	});
    }
}
