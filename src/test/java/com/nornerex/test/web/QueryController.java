/*
 * Answers /query, for any HTTP method, by passing the request parameters to CommonQueryService and
 * writing the returned PagingData as the response body, which SpringMvcStartTest reads as JSON.
 */
package com.nornerex.test.web;

import com.nornerex.core.entity.paging.PagingData;
import com.nornerex.framework.popwin.service.CommonQueryService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The test application's controller: the pop-up query over HTTP.
 */
@Controller
public class QueryController {

	/**
	 * Filled from the root context when the dispatcher's context starts.
	 */
	@Autowired
	private CommonQueryService commonQueryService;

	@RequestMapping("/query")
	@ResponseBody
	public PagingData query(@RequestParam Map<String, String> params) {
		return commonQueryService.query(params);
	}
}
