/*
 * Serialises any object to a JSON string through one shared Jackson ObjectMapper, turning
 * Jackson's checked processing error into an unchecked SystemException.
 */
package com.nornerex.utils.data;

import com.nornerex.exception.SystemException;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON serialisation.
 */
public class JSONUtils {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	private JSONUtils() {
	}

	public static String toJson(Object value) {
		try {
			return MAPPER.writeValueAsString(value);
		} catch (JsonProcessingException e) {
			throw new SystemException("Can't write the value as JSON.", e);
		}
	}
}
