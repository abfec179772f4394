/*
 * Stand-in for the maker's shared library (not served by any registry): only the members this
 * program calls, written from their callers.
 */
package com.valdanix.wastecommon.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/**
	 * yyyy-MM-dd HH:mm:ss; null gives null.
	 */
	public static String format(Date date) {
		return date == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
