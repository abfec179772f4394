package com.valdanix.job;

import com.valdanix.vortexexpress.service.api.IExpressCompanyService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ExpressCompanySyncTask {
	
	private static Logger logger = LoggerFactory.getLogger(ExpressCompanySyncTask.class);

	@Autowired
	private IExpressCompanyService expressCompanyService;

	/**
	 * 快递公司同步
	 */
	public void doTask() {
		try {
			expressCompanyService.syncCompanyInfo();
		} catch (Exception e) {
			logger.error("获取项目公司信息失败", e);
		}
	}

	/**
	 * Runs the same sync as doTask, with the same log-and-continue handling.
	 */
	public void init() {
		try {
			expressCompanyService.syncCompanyInfo();
		} catch (Exception e) {
			logger.error("获取项目公司信息失败", e);
		}
	}
	
}
