package com.nornerex.framework.core.date;

import org.springframework.stereotype.Component;

/**
 * 国际化日期提供者: the date and time-zone bean that the SQL DAO is wired with. The offsets it
 * applies come from TimeOffsetAdaptor.
 */
@Component
public class InternationalProvider {

}
