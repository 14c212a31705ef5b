/*
 * Holds the parameter-binding helpers that the database-specific converters inherit. Each subclass
 * decides, value by value, whether absent input is bound as an empty string or as SQL null.
 */
package com.nornerex.framework.core.sql.impl;

import com.nornerex.beans.PagingInfo;
import com.nornerex.utils.data.EmptyUtils;

import java.util.Date;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.type.StandardBasicTypes;

public class CommonConvertProcess {

    /**
     * Is null. The Oracle converter returns it where the other converters return
     * DEFAULT_FISRT_ROW.
     */
    protected static final PagingInfo ORACLE_FISRT_ROW = null;

    /**
     * One shared instance, so every caller of a first-row method that returns it receives the same
     * object.
     */
    protected static final PagingInfo DEFAULT_FISRT_ROW = new PagingInfo(1, 0);

    protected void setParamValue(Query query, String paramName, Object value) {
        query.setParameter(paramName, value);
    }

    protected void setParamEmptyValue(Query query, String paramName) {
        query.setParameter(paramName, "");
    }

    protected void setParamNullValue(Query query, String paramName) {
        query.setParameter(paramName, null);
    }

    /**
     * Binds with Hibernate's TIMESTAMP type, which keeps the time of day. The Oracle converter
     * overrides this method.
     */
    protected void setParamTimeValue(Query query, String paramName, Date date) {
        query.setParameter(paramName, date, StandardBasicTypes.TIMESTAMP);
    }

    @SuppressWarnings("unchecked")
    protected void setArrayParamValue(Query query, String paramName, List<Object> values) {
        // A null or empty list binds an empty string here, so setParameterList is never given an
        // empty list.
        if (EmptyUtils.isEmpty(values)) {
            setParamEmptyValue(query, paramName);
            return;
        }
        query.setParameterList(paramName, values);
    }
    
    @SuppressWarnings("unchecked")
	protected void setNullArrayParamValue(Query query, String paramName, List<Object> values) {
        // Works like setArrayParamValue, except that a null or empty list binds SQL null instead
        // of an empty string.
        if (EmptyUtils.isEmpty(values)) {
            setParamNullValue(query, paramName);
            return;
        }
        query.setParameterList(paramName, values);
    }

    /**
     * Identity transform for dialects that need no rewrite of SQL text or procedure names.
     */
    protected String noChange(String content) {
        return content;
    }
}
