package com.nornerex.framework.core.dao.impl;

import com.nornerex.exception.SystemException;
import com.nornerex.framework.core.dao.CustomStoredProcedure;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.SqlInOutParameter;
import org.springframework.jdbc.core.SqlOutParameter;
import org.springframework.jdbc.core.SqlParameter;
import org.springframework.jdbc.core.SqlReturnResultSet;
import org.springframework.jdbc.object.StoredProcedure;

/**
 * 存储过程默认实现
 * <p>
 * Parameters are declared in the order they are added, which must match the procedure's own
 * order. In and in-out values are remembered here and bound on execute.
 */
public class DefaultStoredProcedure extends StoredProcedure implements CustomStoredProcedure {

	/**
	 * Values of the in and in-out parameters, by parameter name.
	 */
	private final Map<String, Object> paramValues = new LinkedHashMap<String, Object>();

	public DefaultStoredProcedure(DataSource dataSource, String procedureName) {
		super(dataSource, procedureName);
	}

	@Override
	public void addParameter(String name, String value) {
		add(new SqlParameter(name, Types.VARCHAR), value);
	}

	@Override
	public void addParameter(String name, int value) {
		add(new SqlParameter(name, Types.INTEGER), value);
	}

	@Override
	public void addParameter(String name, double value) {
		add(new SqlParameter(name, Types.DOUBLE), value);
	}

	@Override
	public void addParameter(String name, Date value) {
		add(new SqlParameter(name, Types.TIMESTAMP), value == null ? null : new Timestamp(value.getTime()));
	}

	@Override
	public void addInOutParameter(String name, String value) {
		add(new SqlInOutParameter(name, Types.VARCHAR), value);
	}

	@Override
	public void addInOutParameter(String name, int value) {
		add(new SqlInOutParameter(name, Types.INTEGER), value);
	}

	@Override
	public void addInOutParameter(String name, double value) {
		add(new SqlInOutParameter(name, Types.DOUBLE), value);
	}

	@Override
	public void addInOutParameter(String name, Date value) {
		add(new SqlInOutParameter(name, Types.TIMESTAMP), value == null ? null : new Timestamp(value.getTime()));
	}

	@Override
	public void addOutStringParameter(String name) {
		declareParameter(new SqlOutParameter(name, Types.VARCHAR));
	}

	@Override
	public void addOutIntParameter(String name) {
		declareParameter(new SqlOutParameter(name, Types.INTEGER));
	}

	@Override
	public void addOutDoubleParameter(String name) {
		declareParameter(new SqlOutParameter(name, Types.DOUBLE));
	}

	@Override
	public void addOutDateParameter(String name) {
		declareParameter(new SqlOutParameter(name, Types.TIMESTAMP));
	}

	/**
	 * The procedure's returned result set is mapped row by row onto mappedClass and put in the
	 * output map under name.
	 */
	@Override
	public void addOutCursorParameter(String name, Class<?> mappedClass) {
		declareParameter(new SqlReturnResultSet(name, BeanPropertyRowMapper.newInstance(mappedClass)));
	}

	private void add(SqlParameter parameter, Object value) {
		declareParameter(parameter);
		paramValues.put(parameter.getName(), value);
	}

	@Override
	public Map<String, Object> execute() {
		// The superclass compiles the call on first use.
		return super.execute(new HashMap<String, Object>(paramValues));
	}

	/**
	 * Every key must name a declared parameter. The given values override the remembered ones.
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public Map<String, Object> execute(Map params) {
		Map<String, Object> values = new HashMap<String, Object>(paramValues);
		if (params != null) {
			Set<String> names = new HashSet<String>();
			for (SqlParameter param : getDeclaredParameters()) {
				names.add(param.getName());
			}
			for (Object entryObj : params.entrySet()) {
				Map.Entry entry = (Map.Entry) entryObj;
				if (!names.contains(entry.getKey())) {
					throw new SystemException("No sqlParam name finded.");
				}
				values.put((String) entry.getKey(), entry.getValue());
			}
		}
		return super.execute(values);
	}
}
