package com.nornerex.utils.data;

import com.nornerex.exception.SystemException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Local file helpers.
 */
public class FileUtils {

	private FileUtils() {
	}

	/**
	 * The file at the path, created with its parent folders when missing.
	 */
	public static File createLocalFile(String path) {
		File file = new File(path);
		try {
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			file.createNewFile();
		} catch (IOException e) {
			throw new SystemException("Can't create the file " + path, e);
		}
		return file;
	}

	/**
	 * Writes the content, replacing what the file held.
	 */
	public static void writeLocalFile(byte[] content, File file) {
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(content);
		} catch (IOException e) {
			throw new SystemException("Can't write the file " + file.getPath(), e);
		}
	}
}
