/*
 * Passes a caller-supplied SQL string and positional parameters unchanged to CustomSqlDao.find and
 * returns the rows it produces, each as a map.
 */
package com.nornerex.framework.popwin.service.impl;

import com.nornerex.framework.core.dao.CustomSqlDao;
import com.nornerex.framework.popwin.service.MessageQueryService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class MessageQueryServiceImpl implements MessageQueryService {
    @Autowired
    private CustomSqlDao customSqlDao;

    public List<Map<String, Object>> query(String sql, Object[] parameters) {
        return customSqlDao.find(sql, parameters);
    }

}
