/*
 * Derived queries over the tracking events of one waybill, keyed by company code and waybill
 * number: a read filtered on beenDeleted and sorted newest first, and a bulk delete.
 */
package com.valdanix.vortexexpress.dao.repository;

import com.valdanix.util.jpa.BaseRepository;
import com.valdanix.vortexexpress.entity.model.ExpressDetailInfo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface ExpressDetailInfoRepository extends BaseRepository<ExpressDetailInfo, Long> {

    List<ExpressDetailInfo> findAllByTypeAndNumberAndBeenDeletedOrderByTimeDesc(String type, String number,
	    Integer beenDeleted);

    /**
     * Matches on type and number only, so it ignores beenDeleted.
     */
    void deleteAllByTypeAndNumber(String type, String number);

}
