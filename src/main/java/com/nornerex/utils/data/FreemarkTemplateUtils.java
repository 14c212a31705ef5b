/*
 * Renders a FreeMarker template read from an input stream against a model map, returning the
 * output as a string; template errors become SystemException and I/O errors propagate, with one
 * Configuration shared by every call.
 */
package com.nornerex.utils.data;

import com.nornerex.exception.SystemException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.Map;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

/**
 * Renders FreeMarker templates.
 */
public class FreemarkTemplateUtils {

	private static final Configuration CONFIG = new Configuration(Configuration.VERSION_2_3_31);

	private FreemarkTemplateUtils() {
	}

	/**
	 * Renders the UTF-8 template read from the stream, which is closed, with the model.
	 */
	public static String freemarkResolver(InputStream template, Map<String, Object> model) throws IOException {
		// Try-with-resources closes the reader, and with it the caller's stream, whether rendering
		// succeeds or fails.
		try (InputStreamReader reader = new InputStreamReader(template, "UTF-8")) {
			StringWriter out = new StringWriter();
			// The template is parsed anew on each call under the fixed name "template".
			new Template("template", reader, CONFIG).process(model, out);
			return out.toString();
		} catch (TemplateException e) {
			throw new SystemException("The template can't be rendered.", e);
		}
	}
}
