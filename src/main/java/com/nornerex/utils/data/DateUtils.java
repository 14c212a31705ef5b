package com.nornerex.utils.data;

import java.util.Date;

/**
 * Date helpers.
 */
public class DateUtils {

	private DateUtils() {
	}

	/**
	 * The date shifted by the given number of minutes; null stays null.
	 */
	public static Date converDate(Date date, int offsetMinutes) {
		if (date == null || offsetMinutes == 0) {
			return date;
		}
		return new Date(date.getTime() + offsetMinutes * 60000L);
	}
}
