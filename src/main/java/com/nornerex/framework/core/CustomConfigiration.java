/*
 * Spring bean that holds the common-filter settings read from application properties. Missing keys
 * give empty strings and false. CommonPropertiesFilterFactory reads the comma list of common
 * property names and the start switch. DefaultCommonPropertiesProvider reads the property-pair
 * source.
 */
package com.nornerex.framework.core;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class CustomConfigiration {

    /**
     * jpa扫描的包路径（class）
     */
    @Value("${scan.package.path:}")
    private String packagePath;
    /**
     * 查询操作前加入的公共查询条件
     */
    @Value("${common.filter.properties:}")
    private String commonProperties;

    /**
     * 数据库查询的公共参数名称匹配表。
     * Read under common.filter.properties.source, or else under its older spelling
     * coommon.filter.properties.source.
     */
    @Value("${common.filter.properties.source:${coommon.filter.properties.source:}}")
    private String propertiesSource;

    /**
     * 是否开启共用过滤器
     */
    @Value("${start.common.filter:false}")
    private boolean startCommonFilter;

    public String getPackagePath() {
        return packagePath;
    }

    public String getCommonProperties() {
        return commonProperties;
    }

    public String getPropertiesSource() {
        return propertiesSource;
    }

    /**
     * Checked on every static forceFilter call, so false turns filtering off without touching
     * callers.
     */
    public boolean isStartCommonFilter() {
        return startCommonFilter;
    }



}
