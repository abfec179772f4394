/*
 * Declares the express company service on top of generic paging and sorting: listing non-deleted
 * companies, fetching the Ali company list, and syncing it.
 */
package com.valdanix.vortexexpress.service.api;

import com.valdanix.vortexexpress.entity.model.ExpressCompany;
import com.valdanix.wastecommon.service.PagingAndSortingService;

import java.util.List;

public interface IExpressCompanyService extends PagingAndSortingService<ExpressCompany,Long>{

   List<ExpressCompany> findAllByBeendeleted();

   List<ExpressCompany> queryExpressCompanyListFromAli();

   void syncCompanyInfo();
}
