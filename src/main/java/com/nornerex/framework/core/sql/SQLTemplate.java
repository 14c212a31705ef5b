/*
 * Contract for turning an SQL template plus named parameters into SQL.
 */
package com.nornerex.framework.core.sql;

import java.util.Map;

/**
 * 编译SQL模板
 */
@FunctionalInterface
public interface SQLTemplate {

    String complie(String sqlTemplate, Map<String, Object> params);

}
