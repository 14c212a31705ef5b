package com.nornerex.utils.data;

import com.nornerex.utils.LoggerUtils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers.
 */
public class StreamUtils {

	private StreamUtils() {
	}

	/**
	 * Closes the stream if there is one; a failure is only logged with the description.
	 */
	public static void closeStream(Closeable stream, String description) {
		if (stream == null) {
			return;
		}
		try {
			stream.close();
		} catch (IOException e) {
			LoggerUtils.warn(description + " fail.", e, StreamUtils.class);
		}
	}
}
