/*
 * Holds the express subsystem's name and table prefix, two fixed HTTP endpoints for tracking and
 * company-list queries, and an app code that Spring injects from configuration into this singleton
 * bean.
 */
package com.valdanix.vortexexpress.constant;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("expressConstant")
public class ExpressConstant {

	/**
	 * 子系统
	 */
	public static final String SYSTEM = "express";
	/**
	 * 表前缀
	 */
	public static final String TABLE_PREFIX = "express_";

	/**
	 * The trailing colon makes the default an empty string, so startup still succeeds when
	 * ali.express.appCode is absent.
	 */
	@Value("${ali.express.appCode:}")
	private String appCode;
	
	public static final String QUERY_EXPRESSINFO = "http://wuliu.market.alicloudapi.com/kdi";
	
	public static final String QUERY_COMPANYLIST = "http://wuliu.market.alicloudapi.com/getExpressList";

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}
	
}
