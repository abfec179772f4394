/*
 * Derived queries that find one waybill record by company code and number, and list records in a
 * given delivery status; both filter on beenDeleted.
 */
package com.valdanix.vortexexpress.dao.repository;

import com.valdanix.util.jpa.BaseRepository;
import com.valdanix.vortexexpress.entity.model.ExpressInfo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface ExpressInfoRepository extends BaseRepository<ExpressInfo, Long> {

	ExpressInfo findFirstByTypeAndNumberAndBeenDeleted(String type, String number, Integer beenDeleted);

	List<ExpressInfo> findAllByDeliverystatusAndBeenDeleted(Integer deliverystatus, Integer beenDeleted);

}
