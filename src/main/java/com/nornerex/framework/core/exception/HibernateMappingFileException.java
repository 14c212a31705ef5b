/*
 * SystemException subtype that adds no state or logic; each constructor hands its message, its
 * cause or both to the corresponding SystemException constructor, so callers can catch it by type
 * alone.
 */
package com.nornerex.framework.core.exception;

import com.nornerex.exception.SystemException;

public class HibernateMappingFileException extends SystemException {

	private static final long serialVersionUID = -4327674760557434777L;

	public HibernateMappingFileException() {
		super();
	}

	public HibernateMappingFileException(String message) {
		super(message);
	}

	public HibernateMappingFileException(Throwable cause) {
		super(cause);
	}

	public HibernateMappingFileException(String message, Throwable cause) {
		super(message, cause);
	}

}
