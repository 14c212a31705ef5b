/*
 * Renders SQL written as a FreeMarker template against a parameter map. All instances share one
 * static configuration, which registers the isNotEmpty, isEmpty and areAllEmpty helpers. Parsed
 * templates are cached by their source text. Each call parses or reuses a template, copies the
 * parameters into a fresh context, renders it to a string, and wraps any failure in
 * SqlComplieException.
 */
package com.nornerex.framework.core.sql.impl;

import com.nornerex.framework.core.exception.SqlComplieException;
import com.nornerex.framework.core.freemarkresolver.AreAllEmptyMethod;
import com.nornerex.framework.core.freemarkresolver.CustomBeanWrapper;
import com.nornerex.framework.core.freemarkresolver.IsEmptyMethod;
import com.nornerex.framework.core.freemarkresolver.IsNotEmptyMethod;
import com.nornerex.framework.core.sql.SQLTemplate;

import freemarker.core.Environment;
import freemarker.template.Configuration;
import freemarker.template.SimpleHash;
import freemarker.template.Template;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.collections4.map.LRUMap;

public class FreeMarkerSQLTemplate implements SQLTemplate {

    public static final String IS_NOT_EMPTY_METHOD = "isNotEmpty";

    public static final String IS_EMPTY_METHOD = "isEmpty";

    public static final String ARE_ALL_EMPTY_METHOD = "areAllEmpty";

    /**
     * Static and shared by all instances. The static block below sets it up once, before any
     * template is parsed.
     */
    static Configuration config = new Configuration();

    /**
     * Compiled templates keyed by their full source text, so identical SQL is parsed only once.
     * Holds at most 2000 entries, with an initial size of 500. Synchronized, as request threads
     * share it and a get reorders the entries.
     */
    static Map<String, Template> templateMap = Collections.synchronizedMap(new LRUMap<String, Template>(2000, 500));

    static {
        // Classic-compatible mode makes FreeMarker render missing or null variables as empty text
        // instead of failing.
        config.setClassicCompatible(true);
        config.setStrictSyntaxMode(false);
        config.setObjectWrapper(new CustomBeanWrapper());
        config.setSharedVariable(IS_NOT_EMPTY_METHOD, new IsNotEmptyMethod());
        config.setSharedVariable(IS_EMPTY_METHOD, new IsEmptyMethod());
        config.setSharedVariable(ARE_ALL_EMPTY_METHOD, new AreAllEmptyMethod());
    }

    public FreeMarkerSQLTemplate() {
    }

    @Override
    public String complie(String sqlTemplate, Map<String, Object> params) {
        StringWriter out = new StringWriter();
        try {
            StringReader reader = new StringReader(sqlTemplate);
            Template tpl;

            // On a cache miss the template is parsed from the reader and stored. Every cached
            // template carries the same name, "tpl".
            if (templateMap.get(sqlTemplate) == null) {
                tpl = new Template("tpl", reader, config);
                templateMap.put(sqlTemplate, tpl);
            } else {
                tpl = templateMap.get(sqlTemplate);
            }
            Map<String, Object> context = new HashMap<String, Object>();
            // A null params map throws inside the try block, so the caller sees it as
            // SqlComplieException.
            Iterator<Entry<String, Object>> iter = params.entrySet().iterator();
			while (iter.hasNext()) {
				Entry<String, Object> entry = iter.next();
				Object value = entry.getValue();
				// Dates, including java.sql.Date, are replaced by their toString() text, so
				// templates print that text rather than a FreeMarker-formatted date.
				if (null != value && (value instanceof Date||value instanceof java.sql.Date)) {
					value = value.toString();
				}
				context.put(entry.getKey(), value);
			}
            Environment env = tpl.createProcessingEnvironment(new SimpleHash(context, config.getObjectWrapper()), out, null);
            env.process();
            return out.toString();
        } catch (Exception e) {
            throw new SqlComplieException("FreeMark SQL complie error.", e);
        }
    }

}
