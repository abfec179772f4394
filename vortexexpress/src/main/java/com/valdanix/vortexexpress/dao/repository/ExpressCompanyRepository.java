/*
 * Spring Data derived queries that find one express company by code or by name, filtered on
 * beenDeleted; each returns the first match, or null if none.
 */
package com.valdanix.vortexexpress.dao.repository;

import com.valdanix.util.jpa.BaseRepository;
import com.valdanix.vortexexpress.entity.model.ExpressCompany;

import org.springframework.stereotype.Repository;

@Repository
public interface ExpressCompanyRepository extends BaseRepository<ExpressCompany, Long> {

    ExpressCompany findFirstByCodeAndBeenDeleted(String code, Integer beenDeleted);

    ExpressCompany findFirstByNameAndBeenDeleted(String name, Integer beenDeleted);

}
