package com.nornerex.example.web;

import com.nornerex.core.entity.paging.PagingData;
import com.nornerex.framework.popwin.service.CommonQueryService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The example's controller: GET /query?queryType=BookModel hands the request parameters to the
 * common query and answers the page as JSON.
 */
@Controller
public class QueryController {

	@Autowired
	private CommonQueryService commonQueryService;

	@RequestMapping(value = "/query", method = RequestMethod.GET)
	@ResponseBody
	public PagingData query(@RequestParam Map<String, String> params) {
		return commonQueryService.query(params);
	}
}
