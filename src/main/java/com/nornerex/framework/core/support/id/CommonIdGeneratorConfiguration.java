/*
 * Process-wide holder of the id strategy and the sequence naming rule. getInstance builds it once
 * under a class lock and takes the strategy from DBContext. Later calls return that same object,
 * so setter changes are seen by every generator.
 */
package com.nornerex.framework.core.support.id;

import com.nornerex.framework.core.support.DBContext;

/**
 * 主键配置信息
 */
public class CommonIdGeneratorConfiguration {

    private static CommonIdGeneratorConfiguration configuration = null;

    public static final String TABLE_NAME_MACRO = "#TABLE#";

    public static final String UUID = "uuid";

    public static final String SEQUENCE = "sequence";

    public static final String NATIVE = "native";

    /**
     * #TABLE# is replaced by the table name, so table USER gives SEQ_USER.
     */
    private String sequenceNameRule = "SEQ_#TABLE#";

    /**
     * Defaults to native until getInstance overwrites it with the strategy from DBContext.
     */
    private String strategy = NATIVE;

    private CommonIdGeneratorConfiguration() {
        if (configuration == null) {
            configuration = this;
        }

    }

    public static CommonIdGeneratorConfiguration getInstance() {

        if (null != configuration) {
            return configuration;
        }

        synchronized (CommonIdGeneratorConfiguration.class) {
            if (configuration == null) {
                configuration = new CommonIdGeneratorConfiguration();
                configuration.setStrategy(DBContext.getIdStrategy());
            }

        }
        return configuration;
    }

    public String getSequenceName(String table) {

        return sequenceNameRule.replaceAll(TABLE_NAME_MACRO, table);
    }

    public String getSequenceNameRule() {
        return sequenceNameRule;
    }

    public void setSequenceNameRule(String sequenceNameRule) {
        this.sequenceNameRule = sequenceNameRule;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

}
