/*
 * Static registry of per-database settings: dialect class names, id strategy, a row-number SQL
 * fragment and SQL template class names, all filled in the static initializer. The session factory
 * beans call setDBType once the JDBC URL is known, and until then the type-dependent getters
 * return null. It also resolves and caches the base packages that are scanned for persistent
 * classes.
 */
package com.nornerex.framework.core.support;

import com.nornerex.framework.core.CustomConfigiration;
import com.nornerex.framework.core.sql.impl.DefaultSQLTempldate;
import com.nornerex.framework.core.sql.impl.FreeMarkerSQLTemplate;
import com.nornerex.utils.application.ContextUtils;
import com.nornerex.utils.data.ArrayUtils;
import com.nornerex.utils.data.EmptyUtils;
import com.nornerex.utils.db.DBType;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class DBContext {
    /**
     * Shared by all callers and written only through the package-private setDBType.
     */
    private static DBType dbType;

    private static final String DEFAULT_BASE_PACKAGE = "com.nornerex";

    /**
     * Each EnumMap holds one value per supported DBType; a type with no entry yields null from its
     * getter.
     */
    private static EnumMap<DBType, String> dialectMap = new EnumMap<>(DBType.class);

    private static EnumMap<DBType, String> idStrategyMap = new EnumMap<>(DBType.class);

    private static EnumMap<DBType, String> rowNumfunctionMap = new EnumMap<>(DBType.class);

    /**
     * Maps the keys "template" and "default" to the class names of SQL template implementations.
     */
    private static Map<String, String> sqlExpressionMap = new HashMap<>();

    private static String[] scanPackagePath = null;

    /**
     * Guards the first resolution of scanPackagePath in getBasePackage.
     */
    private static Object lock = new Object();

    static {
        // Runs at class load, so the maps are filled before any getter is called.
        setOracleConfig();
        setMysqlConfig();
        setSqlServerConfig();
        setSqlResolverTemplate();
        setPostgreSQLConfig();
    }

    private DBContext() {
    }

    /**
     * Package-private, so it can be called only from this package, where the session factory beans
     * call it.
     */
    static void setDBType(DBType type) {
        dbType = type;
    }

    public static DBType getDBType() {
        return dbType;
    }

    public static String getDialect() {
        if (null == dbType) {
            return null;
        }

        return dialectMap.get(dbType);
    }

    public static String getIdStrategy() {
        if (null == dbType) {
            return null;
        }

        return idStrategyMap.get(dbType);
    }

    /**
     * Resolved once and cached. Reads CustomConfigiration from the Spring context, so that bean
     * must exist. A packagePath of "a.b;c.d" gives {"a.b", "c.d"}, and a blank one gives
     * {"com.nornerex"}.
     */
    public static String[] getBasePackage() {
        // Unsynchronized fast path; the check is repeated under the lock so that concurrent first
        // callers build the array once.
        if (!EmptyUtils.isEmpty(scanPackagePath)) {
            return scanPackagePath;
        }

        synchronized (lock) {
            if (!EmptyUtils.isEmpty(scanPackagePath)) {
                return scanPackagePath;
            }

            CustomConfigiration configiration = ContextUtils.getBeanOfType(CustomConfigiration.class);
            String packagePath = configiration.getPackagePath();
            if (EmptyUtils.isTrimEmpty(packagePath)) {
                scanPackagePath = new String[]{DEFAULT_BASE_PACKAGE};
            } else {
                scanPackagePath = ArrayUtils.split(packagePath, ";");
            }
        }

        return scanPackagePath;
    }

    public static String getSqlExpressionProvider() {
        // Always the FreeMarker template class name; the "default" entry is not read here.
        return sqlExpressionMap.get("template");
    }

    public static String getRownumFunction() {
        if (null == dbType) {
            return null;
        }

        return rowNumfunctionMap.get(dbType);
    }

    private static void setOracleConfig() {
        dialectMap.put(DBType.ORACLE, "com.nornerex.framework.core.dialect.CustomOracleDialect");
        idStrategyMap.put(DBType.ORACLE, "sequence");
        rowNumfunctionMap.put(DBType.ORACLE, " rownum ");
    }

    private static void setMysqlConfig() {
        dialectMap.put(DBType.MY_SQL, "org.hibernate.dialect.MySQL5InnoDBDialect");
        idStrategyMap.put(DBType.MY_SQL, "native");
        rowNumfunctionMap.put(DBType.MY_SQL, " newid() ");
    }

    private static void setSqlServerConfig() {
        dialectMap.put(DBType.MS_SQL, "com.nornerex.framework.core.dialect.CustomSqlServerDialect");
        idStrategyMap.put(DBType.MS_SQL, "native");
        rowNumfunctionMap.put(DBType.MS_SQL, " newid() ");
    }

    private static void setPostgreSQLConfig() {
        dialectMap.put(DBType.POSTGRE_SQL, "org.hibernate.dialect.PostgreSQLDialect");
        idStrategyMap.put(DBType.POSTGRE_SQL, "sequence");
        rowNumfunctionMap.put(DBType.POSTGRE_SQL, " ROW_NUMBER() OVER() ");
    }

    private static void setSqlResolverTemplate() {
        sqlExpressionMap.put("template", FreeMarkerSQLTemplate.class.getName());
        sqlExpressionMap.put("default", DefaultSQLTempldate.class.getName());
    }

}
