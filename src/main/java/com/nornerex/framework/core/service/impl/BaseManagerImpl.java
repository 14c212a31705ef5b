/*
 * Base for manager implementations, giving each subclass a logger named after its runtime class
 * and a UniversalDao.
 */
package com.nornerex.framework.core.service.impl;

import com.nornerex.framework.core.dao.UniversalDao;
import com.nornerex.framework.core.service.BaseManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class BaseManagerImpl implements BaseManager {

    @Deprecated
    protected final Logger log = LoggerFactory.getLogger(getClass());
    /**
     * Injected by field, so it stays null when the object is not created by Spring.
     */
    @Autowired
    protected UniversalDao dao;

}
