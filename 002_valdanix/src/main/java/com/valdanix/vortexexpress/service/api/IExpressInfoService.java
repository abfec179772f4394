package com.valdanix.vortexexpress.service.api;

import com.valdanix.vortexexpress.entity.dto.ExpressInfoDTO;
import com.valdanix.vortexexpress.entity.model.ExpressInfo;
import com.valdanix.wastecommon.service.PagingAndSortingService;

public interface IExpressInfoService extends PagingAndSortingService<ExpressInfo,Long>{

   /**
    * The number is required. A blank type always forces a fresh query to the remote platform.
    */
   ExpressInfoDTO queryExpressInfo(String type, String no, String phone);
}
