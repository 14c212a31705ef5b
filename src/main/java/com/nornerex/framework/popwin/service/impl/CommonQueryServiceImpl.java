/*
 * Turns a flat map of request parameters into a paged query and returns the result as PagingData.
 * The query function reads reserved keys (queryType, page.currentPage, page.limitCount, orderBy,
 * "_") out of the caller's map and removes them, which mutates that map. Every key still left
 * becomes a QueryField after any defaults. A queryType starting with "bean:" sends the QueryInfo
 * to a Spring bean looked up by name. Any other type goes to the injected CommonQueryManager.
 */
package com.nornerex.framework.popwin.service.impl;

import com.nornerex.beans.PagingInfo;
import com.nornerex.beans.QueryData;
import com.nornerex.beans.QueryField;
import com.nornerex.beans.QueryInfo;
import com.nornerex.core.entity.paging.PagingData;
import com.nornerex.framework.core.service.CommonQueryManager;
import com.nornerex.framework.popwin.service.BeanQueryManager;
import com.nornerex.framework.popwin.service.CommonQueryService;
import com.nornerex.utils.application.ContextUtils;
import com.nornerex.utils.data.EmptyUtils;
import com.nornerex.utils.data.MapUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class CommonQueryServiceImpl implements CommonQueryService {
    private static final String QUERYTYPE_PARAM = "queryType";
    private static final String BEAN_TYPE = "bean:";
    @Autowired
    private CommonQueryManager commonQueryManager;

    @Override
    public PagingData query(Map<String, String> params) {
        return query(params, null);
    }

    @Override
    public PagingData query(Map<String, String> params, List defaults) {
        // Removing the key keeps it from becoming a query field later. With no type given, an
        // empty PagingData comes back before anything else runs.
        String queryType = params.remove(QUERYTYPE_PARAM);
        if (EmptyUtils.isEmpty(queryType)) {
            return new PagingData();
        }

        List queryFieldList = new ArrayList();
        if (defaults != null && !defaults.isEmpty()) {
            for (Object item : defaults) {
                // Each default entry must be a Map whose keys match QueryField properties. These
                // defaults come before the fields built from request parameters.
                QueryField queryField = MapUtils.toBean((Map) item, QueryField.class);
                queryFieldList.add(queryField);
            }
        }

        QueryInfo queryInfo = new QueryInfo();
        queryInfo.setQueryType(queryType);
        queryInfo.setQueryFields(queryFieldList);
        buildQueryInfo(queryInfo, params);

        QueryData res = new QueryData();
        // "bean:<name>" delegates the query to the named Spring bean
        if (queryType.startsWith(BEAN_TYPE)) {
            // For example, "bean:userQuery" looks up the bean named "userQuery". The bean must
            // implement BeanQueryManager, or the cast fails.
            String beanName = queryType.replace(BEAN_TYPE, "");
            BeanQueryManager beanQueryManager = (BeanQueryManager) ContextUtils.getBean(beanName);
            QueryData queryData = beanQueryManager.query(queryInfo);
            List<?> dataList = queryData.getDataList();
            // A null list from the bean leaves the result's own data list in place rather than
            // overwriting it.
            if (null != dataList) {
                res.setDataList(dataList);
            }
            // Paging is taken from the queryInfo handed to the bean, not from the bean's result.
            res.setPagingInfo(queryInfo.getPagingInfo());
        } else {
            res = commonQueryManager.query(queryInfo);
        }

        // The response copies the rows, current page, page size and total row count out of the
        // QueryData.
        PagingData pagingData = new PagingData();
        PagingInfo pagingInfo = res.getPagingInfo();
        pagingData.setRows(res.getDataList());
        pagingData.setCurrentPage(pagingInfo.getCurrentPage());
        pagingData.setLimit(pagingInfo.getPageSize());
        pagingData.setTotal(pagingInfo.getTotalRows());
        return pagingData;
    }

    private void buildQueryInfo(QueryInfo queryInfo, Map<String, String> params) {
        // Reserved keys are removed before the field loop so only real filter keys remain.
        params.remove("_");

        PagingInfo appPagingInfo = new PagingInfo(10, 1);
        Object currentPage = params.remove("page.currentPage");
        if (currentPage != null) {
            // A non-numeric value makes parseInt throw NumberFormatException.
            appPagingInfo.setCurrentPage(Integer.parseInt(currentPage.toString()));
        }
        Object limitCount = params.remove("page.limitCount");
        if (limitCount != null) {
            appPagingInfo.setPageSize(Integer.parseInt(limitCount.toString()));
        }

        Object orderBy = params.remove("orderBy");
        if (orderBy != null) {
            queryInfo.setOrderBy(orderBy.toString());
        }

        // Each remaining entry becomes a field named by its key and holding its value, in the
        // map's iteration order.
        Iterator it = params.keySet().iterator();
        List queryFields = queryInfo.getQueryFields();
        while (it.hasNext()) {
            QueryField queryField = new QueryField();
            String key = it.next().toString();
            queryField.setFieldName(key);
            queryField.setFieldValue(params.get(key));
            queryFields.add(queryField);
        }
        queryInfo.setQueryFields(queryFields);
        queryInfo.setPagingInfo(appPagingInfo);
    }
}
