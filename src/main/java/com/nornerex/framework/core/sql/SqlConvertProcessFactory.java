/*
 * Supplies one SqlConvertProcess per database type from a static EnumMap that init fills with the
 * SQL Server, MySQL, Oracle and PostgreSQL implementations. Callers take the singleton from
 * getInstance and then ask by the type held in DBContext, by a type string, or by DBType; each
 * path ends in the DBType overload, where a null type falls back to Oracle.
 */
package com.nornerex.framework.core.sql;

import com.nornerex.framework.core.sql.impl.MySqlConvertProcess;
import com.nornerex.framework.core.sql.impl.OracleConvertProcess;
import com.nornerex.framework.core.sql.impl.PostgreSQLConvertProcess;
import com.nornerex.framework.core.sql.impl.SqlServerConvertProcess;
import com.nornerex.framework.core.support.DBContext;
import com.nornerex.utils.data.EmptyUtils;
import com.nornerex.utils.db.DBType;

import java.util.EnumMap;

/**
 * SqlConvertProcess 工厂类
 */
public class SqlConvertProcessFactory {
    private static volatile SqlConvertProcessFactory factory;
    private static Object lock = new Object();
    

    private static EnumMap<DBType, SqlConvertProcess> processMap = new EnumMap<>(DBType.class);


    private SqlConvertProcessFactory() {
    }

    /**
     * After the first call the cached factory is returned without taking the lock; init publishes
     * it only once the map is filled.
     */
    public static SqlConvertProcessFactory getInstance() {
        if(null != factory) {
            return factory;
        }
        synchronized (lock) {
            init();
        }
        return factory;
    }

    /**
     * 获取 SqlConvertProcess
     * @return
     */
    public SqlConvertProcess getSqlProcess() {
        DBType type = DBContext.getDBType();
        return getSqlProcess(type);
    }


    /**
     * 获取 SqlConvertProcess
     * @param dbType 数据库类型 {@linkplain DBType#getDBType}
     * @return
     */
    public SqlConvertProcess getSqlProcess(String dbType) {
        // 如果未配置数据库类型，默认为ORACLE
        String type = dbType;
        if(EmptyUtils.isTrimEmpty(type)) {
            type = DBType.ORACLE.getType();
        }
        // Whatever DBType.getDBType returns goes to the DBType overload, so a null result there
        // also ends up as Oracle.
        DBType resultType = DBType.getDBType(type);
        return getSqlProcess(resultType);
    }

    /**
     * 获取 SqlConvertProcess
     * @param type 数据库类型
     * @return
     */
    public SqlConvertProcess getSqlProcess(DBType type) {
        DBType resultType = type;
        if(null == resultType) {
            resultType = DBType.ORACLE;
        }
        // A type with no entry among the four registered yields null.
        return processMap.get(resultType);
    }

    private static void init() {
        // Each implementation is created once here, and the same object is returned on every
        // lookup for its type.
        processMap.put(DBType.MS_SQL, new SqlServerConvertProcess());
        processMap.put(DBType.MY_SQL, new MySqlConvertProcess());
        processMap.put(DBType.ORACLE, new OracleConvertProcess());
        processMap.put(DBType.POSTGRE_SQL, new PostgreSQLConvertProcess());
        factory = new SqlConvertProcessFactory();
    }


}
