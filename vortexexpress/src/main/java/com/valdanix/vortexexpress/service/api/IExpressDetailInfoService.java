package com.valdanix.vortexexpress.service.api;

import com.valdanix.vortexexpress.entity.model.ExpressDetailInfo;
import com.valdanix.wastecommon.service.PagingAndSortingService;

/**
 * 快递详细信息表
 */
public interface IExpressDetailInfoService extends PagingAndSortingService<ExpressDetailInfo,Long>{

}
