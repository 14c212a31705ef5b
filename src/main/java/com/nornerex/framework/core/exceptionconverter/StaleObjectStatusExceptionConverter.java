/*
 * Spring component that maps Hibernate's StaleObjectStateException, named by its class-name
 * string, to a failed ResultMessage using the same text as the optimistic-locking converters but
 * its own error code.
 */
package com.nornerex.framework.core.exceptionconverter;

import com.nornerex.beans.ResultMessage;
import com.nornerex.framework.exception.ExceptionConverter;

import org.springframework.stereotype.Component;

@Component
public class StaleObjectStatusExceptionConverter implements ExceptionConverter {

	@Override
	public String getExceptionClassName() {
		return "org.hibernate.StaleObjectStateException";
	}

	@Override
	public String getErrorCode() {
		return "0x00100101";
	}

	@Override
	public ResultMessage convert(Exception exception) {
		ResultMessage resultMessage = new ResultMessage();
		resultMessage.setSuccess(false);
		resultMessage.addMessage("The data is expired,Please query operation again." + "The error code:" + getErrorCode());
		return resultMessage;
	}

}
