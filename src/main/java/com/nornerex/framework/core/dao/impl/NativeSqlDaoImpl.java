package com.nornerex.framework.core.dao.impl;

import com.nornerex.framework.core.dao.NativeSqlDao;
import com.nornerex.framework.core.sql.SQLTemplateFactory;
import com.nornerex.framework.core.support.CustomHibernateDaoSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate4.HibernateCallback;
import org.springframework.stereotype.Repository;

/**
 * Native SQL: the text is first compiled with the extra parameters (FreeMarker), then its named
 * parameters are bound from the parameters.
 */
@Repository
public class NativeSqlDaoImpl extends CustomHibernateDaoSupport implements NativeSqlDao {

	/**
	 * Every row is an Object[], a one-column row too.
	 */
	@Override
	public List<Object[]> find(String querySQL, final Map<String, Object> params, Map<String, Object> extraParams) {
		final String sql = compile(querySQL, extraParams);
		return getCustomHibernateTemplate().executeWithNativeSession(new HibernateCallback<List<Object[]>>() {
			@Override
			public List<Object[]> doInHibernate(Session session) {
				List<Object[]> rows = new ArrayList<Object[]>();
				for (Object row : createQuery(session, sql, params).list()) {
					rows.add(row instanceof Object[] ? (Object[]) row : new Object[] { row });
				}
				return rows;
			}
		});
	}

	@Override
	public int executeUpdate(String updateSQL, final Map<String, Object> params, Map<String, Object> extraParams) {
		final String sql = compile(updateSQL, extraParams);
		return getCustomHibernateTemplate().executeWithNativeSession(new HibernateCallback<Integer>() {
			@Override
			public Integer doInHibernate(Session session) {
				return createQuery(session, sql, params).executeUpdate();
			}
		});
	}

	private String compile(String sql, Map<String, Object> extraParams) {
		return SQLTemplateFactory.complieByMap(sql, extraParams == null ? new HashMap<String, Object>() : extraParams);
	}

	/**
	 * Binds each named parameter of the SQL from the map, as the template binds named SQL.
	 */
	private SQLQuery createQuery(Session session, String sql, Map<String, Object> params) {
		SQLQuery query = session.createSQLQuery(sql);
		getCustomHibernateTemplate().bind(query, params == null ? new HashMap<String, Object>() : params);
		return query;
	}
}
