/*
 * Provides the service for express detail info records. All paging, sorting and persistence
 * operations come from the shared base service, and this class adds no queries of its own. Its
 * only own behaviour is returning the injected repository.
 */
package com.valdanix.vortexexpress.service.impl;

import com.valdanix.util.jpa.BaseRepository;
import com.valdanix.vortexexpress.dao.api.IExpressDetailInfoDao;
import com.valdanix.vortexexpress.dao.repository.ExpressDetailInfoRepository;
import com.valdanix.vortexexpress.entity.model.ExpressDetailInfo;
import com.valdanix.vortexexpress.service.api.IExpressDetailInfoService;
import com.valdanix.wastecommon.service.SimplePagingAndSortingService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *快递详细信息表
 */
@Service("expressDetailInfoService")
public class ExpressDetailInfoServiceImpl  extends SimplePagingAndSortingService<ExpressDetailInfo,Long> implements IExpressDetailInfoService {

    private static final Logger logger = LoggerFactory.getLogger(ExpressDetailInfoServiceImpl.class);

    @Autowired
    private ExpressDetailInfoRepository expressDetailInfoRepository;

    @Autowired
    private IExpressDetailInfoDao expressDetailInfoDao;

    /**
     * Returns the injected repository as the JPA repository for ExpressDetailInfo, the same way
     * the company service does for its entity.
     */
    public BaseRepository getJpaRepository() {
        return expressDetailInfoRepository;
    }

}
