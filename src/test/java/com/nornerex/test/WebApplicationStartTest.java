/*
 * Starts the root context through SinoContextLoaderListener on the test web application and checks
 * that applicationContext.xml is rendered from module-plugin.properties. The first test writes a
 * blank module-name and expects the start to be refused. It then restores the file, deletes the
 * rendered context, and starts again, so the new file must carry the module name and serve a
 * DemoModel insert and read. The second test gives an explicit contextConfigLocation: the missing
 * file makes the start fail and nothing is rendered.
 */
package com.nornerex.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nornerex.exception.config.PropertiesConfigException;
import com.nornerex.framework.core.dao.UniversalDao;
import com.nornerex.test.model.DemoModel;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.springframework.web.context.WebApplicationContext;

/**
 * SinoContextLoaderListener renders applicationContext.xml and starts the root context.
 */
public class WebApplicationStartTest {

	private final File pluginFile = new File(TestWebApplication.ROOT, "WEB-INF/classes/module-plugin.properties");

	private final File contextFile = new File(TestWebApplication.ROOT, "WEB-INF/applicationContext.xml");

	@Test
	public void rendersTheContextFileAndStartsTheContext() throws Exception {
		// The original bytes are kept so the finally block can put the file back whatever the
		// outcome.
		byte[] plugin = Files.readAllBytes(pluginFile.toPath());
		// A module-name that is only a space counts as blank, and the exception reports that key.
		Files.write(pluginFile.toPath(), "module-name= \n".getBytes());
		try {
			TestWebApplication.start();
			fail("a blank module-name must fail");
		} catch (PropertiesConfigException e) {
			assertEquals("module-name", e.getPropertiesKey());
		} finally {
			Files.write(pluginFile.toPath(), plugin);
		}
		// Deleting the rendered file means the assertion below proves that this start wrote it.
		contextFile.delete();

		WebApplicationContext context = TestWebApplication.start();

		assertTrue(new String(Files.readAllBytes(contextFile.toPath()), "UTF-8").contains("value=\"test-module\""));
		UniversalDao dao = context.getBean(UniversalDao.class);
		DemoModel saved = dao.insert(new DemoModel("start", 1, "S1", "O1"));
		// A fresh get by the generated id shows that the insert reached the database.
		assertEquals("start", dao.get(DemoModel.class, saved.getId()).getName());
	}

	@Test
	public void anExplicitContextConfigLocationSkipsTheRendering() {
		contextFile.delete();
		org.springframework.mock.web.MockServletContext servletContext = TestWebApplication.newServletContext();
		servletContext.addInitParameter("contextConfigLocation", "/WEB-INF/missing.xml");
		try {
			new com.nornerex.framework.core.SinoContextLoaderListener()
				.contextInitialized(new javax.servlet.ServletContextEvent(servletContext));
			fail("the missing explicit location must fail");
		} catch (RuntimeException e) {
			// The rendered file must still be absent when the explicit location fails.
			assertFalse(contextFile.exists());
		}
	}
}
