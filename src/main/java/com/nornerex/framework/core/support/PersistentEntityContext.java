/*
 * Scans the classpath under each configured base package for persistent types and Hibernate
 * mapping files, and its results feed the session factory beans. Each public lookup loops over
 * DBContext.getBasePackage and merges the per-package results of one of two private scanners: one
 * loads classes whose file names match a pattern, the other returns the matching resources. A
 * static initializer picks the resource resolver that both scanners share. getProjectPackageNames
 * instead reads the mapped classes of the running SessionFactory.
 */
package com.nornerex.framework.core.support;

import com.nornerex.utils.LoggerUtils;
import com.nornerex.utils.application.ContextUtils;
import com.nornerex.utils.data.EmptyUtils;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.hibernate.SessionFactory;
import org.hibernate.metadata.ClassMetadata;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.core.type.classreading.CachingMetadataReaderFactory;
import org.springframework.core.type.classreading.MetadataReader;
import org.springframework.core.type.classreading.MetadataReaderFactory;
import org.springframework.util.ClassUtils;

public class PersistentEntityContext {
    /**
     * Set once in the static initializer and shared by every scan; it also backs
     * metadataReaderFactory.
     */
    private static ResourcePatternResolver resourcePatternResolver;

    private static MetadataReaderFactory metadataReaderFactory;

    /**
     * Log templates: the first names the package and the pattern, the second names the package and
     * the class that failed to load.
     */
    private static String loadTypeErrorInfo = "Can't Loading package Path [{}] By Type [{}]";

    private static String loadNameErrorInfo = "Can't Loading package Path [{}] By Name [{}]";

    static {
        // Prefers the JBoss VFS resolver, built reflectively so that there is no compile-time
        // dependency on it. If any class or constructor is missing, the catch falls back to
        // Spring's path-matching resolver and logs a warning.
        try {
            ClassLoader cl = PersistentEntityContext.class.getClassLoader();
            // Loaded only so the attempt fails early, before construction, when these supporting
            // classes are absent.
            cl.loadClass("org.jboss.logging.Logger");
            cl.loadClass("org.jboss.spring.vfs.context.ContextClassUtil");
            Class vfsLoaderCls = cl.loadClass("org.jboss.spring.vfs.VFSResourceLoader");
            Class resolverCls = cl.loadClass("org.jboss.spring.vfs.VFSResourcePatternResolver");
            Constructor vfsLoaderCons = vfsLoaderCls.getConstructor(ClassLoader.class);
            Object vfsLoader = vfsLoaderCons.newInstance(cl);
            Constructor resolverCons = resolverCls.getConstructor(vfsLoaderCls);
            resourcePatternResolver = (ResourcePatternResolver) resolverCons.newInstance(vfsLoader);
        } catch (Exception e) {
            resourcePatternResolver = new PathMatchingResourcePatternResolver();
            LoggerUtils.warn("read classLoader error", e, PersistentEntityContext.class);
        }

        // Created after the resolver so it reads class files through the same loader; it caches
        // metadata per resource.
        metadataReaderFactory = new CachingMetadataReaderFactory(resourcePatternResolver);
    }

    private PersistentEntityContext() {
    }

    /**
     * 获取得到model类集合
     */
    public static List<Class<?>> getModelClasses() {
        List<Class<?>> result = new ArrayList<>();

        String[] basePackages = DBContext.getBasePackage();
        for (String basePackage: basePackages) {
            // Matches classes whose simple name ends in Model inside any model directory, for
            // example com/nornerex/a/model/UserModel.class.
            List<Class<?>> packageClassList = getPackagePersistentClass(basePackage, "/**/model/*Model");
            if (EmptyUtils.isNotEmpty(packageClassList)) {
                result.addAll(packageClassList);
            }
        }

        return result;
    }

    /**
     * 获取查询结果集
     */
    public static List<Class<?>> getQueryItemClasses() {
        List<Class<?>> result = new ArrayList<>();

        String[] basePackages = DBContext.getBasePackage();
        for (String basePackage: basePackages) {
            // Query item classes may sit in nested directories under query, for example
            // .../query/sub/OrderQueryItem.class.
            List<Class<?>> packageClassList = getPackagePersistentClass(basePackage, "/**/query/**/*QueryItem");
            if (EmptyUtils.isNotEmpty(packageClassList)) {
                result.addAll(packageClassList);
            }
        }

        return result;
    }

    /**
     * 获取查询条件变量类集合
     */
    public static List<Class<?>> getQueryConditionClasses() {
        List<Class<?>> result = new ArrayList<>();

        String[] basePackages = DBContext.getBasePackage();
        for (String basePackage: basePackages) {
            List<Class<?>> packageClassList = getPackagePersistentClass(basePackage, "/**/query/**/*QueryCondition");
            if (EmptyUtils.isNotEmpty(packageClassList)) {
                result.addAll(packageClassList);
            }
        }

        return result;
    }

    /**
     * 获取hibernate的xml映射文件
     */
    public static List<Resource> getHibernateMappingLocations() {
        List<Resource> result = new ArrayList<>();

        String[] basePackages = DBContext.getBasePackage();
        for (String basePackage: basePackages) {
            // Matches any *.hbm.xml file at any depth below the package.
            List<Resource> packageResourceList = getPackageFileContent(basePackage, "/**/*.hbm.xml");
            if (EmptyUtils.isNotEmpty(packageResourceList)) {
                result.addAll(packageResourceList);
            }
        }

        return result;
    }

    /**
     * Derives project package prefixes from the entities that the running SessionFactory maps, so
     * that bean must be in the Spring context. The TreeSet keeps the names sorted and free of
     * duplicates.
     */
    @SuppressWarnings("unchecked")
    public static SortedSet<String> getProjectPackageNames() {
        SessionFactory sessionFactory = ContextUtils.getBeanOfType(SessionFactory.class);
        Map<String, ClassMetadata> map = sessionFactory.getAllClassMetadata();

        SortedSet<String> packageNames = new TreeSet<>();
        for (ClassMetadata classMetadata : map.values()) {
            String packageName = classMetadata.getMappedClass().getPackage().getName();
            // 因为使用的是getMappedClass，所以是实体类的包名
            if (packageName.endsWith(".model")) {
                // Strips the trailing ".model": "com.x.order.model" (17 chars) becomes
                // substring(0, 11), "com.x.order". Entities outside a model package are skipped.
                packageNames.add(packageName.substring(0, packageName.length() - 6));
            }
        }

        return packageNames;
    }

    /**
     * 扫描得到所有的类
     */
    private static List<Class<?>> getPackagePersistentClass(String packageName, String persistentSuffix) {
        // A blank package or pattern yields an empty mutable list.
        if (EmptyUtils.isTrimEmpty(packageName) || EmptyUtils.isTrimEmpty(persistentSuffix)) {
            return new ArrayList<>();
        }

        String searchPath = "classpath*:" + ClassUtils.convertClassNameToResourcePath(packageName) + persistentSuffix + ".class";

        List<Class<?>> result = new ArrayList<>();
        // Declared outside the loop so the ClassNotFoundException log can name the class that
        // failed.
        String className = null;
        try {

            Resource[] resources = resourcePatternResolver.getResources(searchPath);
            for(Resource resource: resources) {
                // Reads the class name from the class file's bytes without loading the class; only
                // after that is Class.forName called.
                MetadataReader metadataReader = metadataReaderFactory.getMetadataReader(resource);
                className = metadataReader.getClassMetadata().getClassName();

                // Class.forName loads and initializes the class with this class's loader.
                Class<?> clazz = Class.forName(className);
                result.add(clazz);
            }
        } catch (IOException e) {
            // Either exception ends the scan; classes loaded before the failure are still
            // returned.
            LoggerUtils.warn(loadTypeErrorInfo, PersistentEntityContext.class, packageName, persistentSuffix);
        } catch (ClassNotFoundException e) {
            LoggerUtils.warn(loadNameErrorInfo, PersistentEntityContext.class, packageName, className);
        }

        return result;
    }

    /**
     * 扫描得到所有类的文件
     */
    private static List<Resource> getPackageFileContent(String packageName, String persistentSuffix) {
        if (EmptyUtils.isTrimEmpty(packageName) || EmptyUtils.isTrimEmpty(persistentSuffix)) {
            return new ArrayList<>();
        }

        // Same path as the class scan but with no .class suffix, since the pattern names the files
        // directly.
        String searchPath = "classpath*:" + ClassUtils.convertClassNameToResourcePath(packageName) + persistentSuffix;

        try {
            Resource[] resources = resourcePatternResolver.getResources(searchPath);
            // Arrays.asList gives a fixed-size view; the callers here copy it with addAll.
            return Arrays.asList(resources);
        } catch (IOException e) {
            LoggerUtils.warn(loadTypeErrorInfo, PersistentEntityContext.class, packageName, persistentSuffix);
        }

        return new ArrayList<>();
    }

}
