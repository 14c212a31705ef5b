package com.nornerex.test;

import static org.junit.Assert.assertEquals;

import com.nornerex.framework.i18n.MsgKey;
import com.nornerex.framework.i18n.dubbo.rpc.filter.LocaleProviderFilter;

import java.lang.reflect.Proxy;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.i18n.LocaleContextHolder;

import com.alibaba.dubbo.rpc.Invoker;
import com.alibaba.dubbo.rpc.RpcInvocation;
import com.alibaba.dubbo.rpc.RpcResult;

/**
 * J19: MsgKey texts in the current locale, from the common bundle and the bundles that
 * module.properties names (here test-messages, which has English texts).
 */
public class MessagesTest {

	@BeforeClass
	public static void start() {
		TestWebApplication.start();
	}

	@Test
	public void textsFollowTheCurrentLocale() {
		LocaleContextHolder.setLocale(Locale.SIMPLIFIED_CHINESE);
		assertEquals("保存成功", MsgKey.Global.SAVE_SUCCESS.getMsg());
		assertEquals("已连续尝试了 3 次，如失败 5 次,该用户将被锁定！", MsgKey.Login.CONTINUE_TRY.getMsg(3, 5));

		LocaleContextHolder.setLocale(Locale.ENGLISH);
		assertEquals("Saved", MsgKey.Global.SAVE_SUCCESS.getMsg());
		assertEquals("a key without text answers itself", "global.message.save.failure", MsgKey.Global.SAVE_FAILURE.getMsg());
	}

	@Test
	public void providerCallsTakeTheLocaleOfTheLanguageTag() {
		assertEquals("Saved", call("en"));
		assertEquals("保存成功", call(null));
	}

	private String call(String languageTag) {
		RpcInvocation invocation = new RpcInvocation();
		if (languageTag != null) {
			invocation.setAttachment("languageTag", languageTag);
		}
		Invoker<?> invoker = (Invoker<?>) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Invoker.class },
			(proxy, method, args) -> new RpcResult(MsgKey.Global.SAVE_SUCCESS.getMsg()));
		return (String) new LocaleProviderFilter().invoke(invoker, invocation).getValue();
	}
}
