/*
 * Default paging values: page 1 with 10 rows.
 */
package com.valdanix.vortexexpress.constant;

/**
 * 分页参数
 */
public class PageParamConstant {
	
	public static final Integer DEFAULT_PAGE = 1;
	public static final Integer DEFAULT_ROWS = 10;
	
}
