/*
 * Checks that MsgKey texts follow the locale in LocaleContextHolder. It also checks that a Dubbo
 * provider takes its locale from the languageTag attachment of the call. The application is
 * started once before the tests.
 */
package com.nornerex.test;

import static org.junit.Assert.assertEquals;

import com.nornerex.framework.i18n.MsgKey;

import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.i18n.LocaleContextHolder;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ProtocolConfig;
import com.alibaba.dubbo.config.ReferenceConfig;
import com.alibaba.dubbo.config.RegistryConfig;
import com.alibaba.dubbo.config.ServiceConfig;
import com.alibaba.dubbo.rpc.RpcContext;

/**
 * MsgKey texts in the current locale, from the common bundle and the bundles that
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
		// The text's placeholders take the arguments in order, 3 then 5.
		assertEquals("已连续尝试了 3 次，如失败 5 次,该用户将被锁定！", MsgKey.Login.CONTINUE_TRY.getMsg(3, 5));

		LocaleContextHolder.setLocale(Locale.ENGLISH);
		assertEquals("Saved", MsgKey.Global.SAVE_SUCCESS.getMsg());
		assertEquals("a key without text answers itself", "global.message.save.failure", MsgKey.Global.SAVE_FAILURE.getMsg());
	}

	@Test
	public void providerCallsTakeTheLocaleOfTheLanguageTag() {
		ApplicationConfig application = new ApplicationConfig("messages-test");
		// QoS is switched off so the test does not open Dubbo's QoS port. NO_AVAILABLE means no
		// registry, and injvm keeps the service inside this process.
		application.setQosEnable(false);
		ServiceConfig<SavedText> service = new ServiceConfig<SavedText>();
		service.setApplication(application);
		service.setRegistry(new RegistryConfig(RegistryConfig.NO_AVAILABLE));
		service.setProtocol(new ProtocolConfig("injvm"));
		service.setInterface(SavedText.class);
		// The provider answers with the locale it sees and the saved text in that locale, so each
		// assertion shows which locale reached it.
		service.setRef(() -> LocaleContextHolder.getLocale() + " " + MsgKey.Global.SAVE_SUCCESS.getMsg());
		service.export();
		ReferenceConfig<SavedText> reference = new ReferenceConfig<SavedText>();
		reference.setApplication(application);
		reference.setRegistry(new RegistryConfig(RegistryConfig.NO_AVAILABLE));
		reference.setInterface(SavedText.class);
		SavedText savedText = reference.get();

		// The caller's GERMAN locale is not what the provider uses. With languageTag en-US it
		// answers in en_US, and on the next call, with no attachment set again, it answers in
		// zh_CN.
		LocaleContextHolder.setLocale(Locale.GERMAN);
		RpcContext.getContext().setAttachment("languageTag", "en-US");
		assertEquals("en_US Saved", savedText.text());
		LocaleContextHolder.setLocale(Locale.GERMAN);
		assertEquals("zh_CN 保存成功", savedText.text());
	}

	/** The Dubbo service of the test. */
	public interface SavedText {
		String text();
	}
}
