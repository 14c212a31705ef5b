package com.nornerex.utils.application;

import javax.servlet.http.HttpServletRequest;

/**
 * HTTP request helpers.
 */
public class RequestUtils {

	private RequestUtils() {
	}

	/**
	 * Whether the request was sent by XMLHttpRequest.
	 */
	public static boolean isAjax(HttpServletRequest request) {
		return "XMLHttpRequest".equalsIgnoreCase(request.getHeader("X-Requested-With"));
	}
}
