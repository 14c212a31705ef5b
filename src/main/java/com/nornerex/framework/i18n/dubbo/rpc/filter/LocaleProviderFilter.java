package com.nornerex.framework.i18n.dubbo.rpc.filter;

import com.alibaba.dubbo.common.extension.Activate;
import com.alibaba.dubbo.rpc.Filter;
import com.alibaba.dubbo.rpc.Invocation;
import com.alibaba.dubbo.rpc.Invoker;
import com.alibaba.dubbo.rpc.Result;
import com.alibaba.dubbo.rpc.RpcException;

import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.i18n.LocaleContextHolder;

@Activate(group = "provider")
public class LocaleProviderFilter implements Filter {
    private static Logger logger = LoggerFactory.getLogger(LocaleProviderFilter.class);

    @Override
    public Result invoke(Invoker<?> invoker, Invocation invocation) throws RpcException {
        Map<String, String> attachment = invocation.getAttachments();
        try {
            logger.debug("env language is=========" + attachment.get("languageTag"));
            if (StringUtils.isNotEmpty(attachment.get("languageTag"))) {
                LocaleContextHolder.setLocale(Locale.forLanguageTag(attachment.get("languageTag")));
            } else {
                LocaleContextHolder.setLocale(Locale.SIMPLIFIED_CHINESE);
            }
        } catch (Exception e) {
            LocaleContextHolder.setLocale(Locale.SIMPLIFIED_CHINESE);
        }
        return invoker.invoke(invocation);
    }
}
