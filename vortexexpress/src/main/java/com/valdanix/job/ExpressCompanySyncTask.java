package com.valdanix.job;

import com.valdanix.vortexexpress.service.api.IExpressCompanyService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 
 * <b>快递公司同步<b>
 *
 */
@Component
public class ExpressCompanySyncTask {
	private static Logger logger= LoggerFactory.getLogger(ExpressCompanySyncTask.class);

    @Autowired
    private IExpressCompanyService expressCompanyService;

    /**
     * 快递公司同步
     * Spring cron fields are second, minute, hour, day, month and weekday, so this runs at
     * midnight on the first of each month.
     */
    @Scheduled(cron = " 0 0 0 1 * ? ")
    public void doTask(){
        // Failures are logged and swallowed so the scheduler keeps firing on later runs.
        try {
            expressCompanyService.syncCompanyInfo();
        } catch (Exception e) {
            logger.error("获取项目公司信息失败", e);
        }
    }
    
    /**
     * Runs the same sync on demand, with the same log-and-continue handling.
     */
    public void init(){
        try {
            expressCompanyService.syncCompanyInfo();
        } catch (Exception e) {
            logger.error("获取项目公司信息失败", e);
        }
    }
}
