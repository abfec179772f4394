/*
 * Keeps the local express company table in line with the company list fetched through
 * ExpressQueryUtil, and lists the companies not marked deleted. syncCompanyInfo drives the flow.
 * It loads every stored row and calls queryExpressCompanyListFromAli for the remote list. It then
 * matches both by code and inserts, restores or soft-deletes rows through the inherited save and
 * update methods. Deletion here is only a flag plus a time, so this code removes no rows.
 */
package com.valdanix.vortexexpress.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.util.jpa.BaseRepository;
import com.valdanix.vortexexpress.dao.api.IExpressCompanyDao;
import com.valdanix.vortexexpress.dao.repository.ExpressCompanyRepository;
import com.valdanix.vortexexpress.entity.bean.ExpressResultDTO;
import com.valdanix.vortexexpress.entity.model.ExpressCompany;
import com.valdanix.vortexexpress.service.api.IExpressCompanyService;
import com.valdanix.vortexexpress.util.ExpressQueryUtil;
import com.valdanix.wastecommon.service.SimplePagingAndSortingService;
import com.valdanix.wastecommon.support.exception.VortexException;
import com.valdanix.wastecommon.support.model.BakDeleteModel;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.persistence.criteria.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 快递公司表
 */
@Service("expressCompanyService")
public class ExpressCompanyServiceImpl  extends SimplePagingAndSortingService<ExpressCompany,Long> implements IExpressCompanyService {

    private static final Logger logger = LoggerFactory.getLogger(ExpressCompanyServiceImpl.class);

    @Autowired
    private ExpressCompanyRepository expressCompanyRepository;

    @Autowired
    private IExpressCompanyDao expressCompanyDao;

    /**
     * Returns the injected repository as the JPA repository for ExpressCompany.
     */
    public BaseRepository getJpaRepository() {
        return expressCompanyRepository;
    }

    @Override
    public List<ExpressCompany> findAllByBeendeleted() {
        // Matches only rows whose beenDeleted flag equals NO_DELETED, so soft-deleted companies
        // are left out.
        Specification<ExpressCompany> specification = (root, query, cb) -> {
            List<Predicate> predicateList = Lists.newArrayList();
            predicateList.add(cb.equal(root.get("beenDeleted"), BakDeleteModel.NO_DELETED));
            return cb.and(predicateList.toArray(new Predicate[predicateList.size()]));
        };
        return findAll(specification);
    }

    @Override
    public List<ExpressCompany> queryExpressCompanyListFromAli() {
        ExpressResultDTO<JSONObject> expressResultDTO = ExpressQueryUtil.queryExpressCompanyList();
        List<ExpressCompany> resultList = Lists.newArrayList();
        if(ExpressResultDTO.isCompanyListSuccess(expressResultDTO)) {
            JSONObject jsonObject = expressResultDTO.getResult();
            // The result object maps company code to company name, so each entry becomes one
            // unsaved ExpressCompany with only code and name set.
            for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
                ExpressCompany expressCompany = new ExpressCompany();
                expressCompany.setCode(entry.getKey());
                expressCompany.setName(entry.getValue().toString());
                resultList.add(expressCompany);
            }
            return resultList;
        } else {
            // A failed remote query throws instead of returning an empty list, so syncCompanyInfo
            // stops before writing anything.
            throw new VortexException("阿里快递平台查询错误："+expressResultDTO.getMsg());
        }
    }

    @Override
    public void syncCompanyInfo() {
        // Loads all rows, including soft-deleted ones, so a company that reappears remotely is
        // restored rather than inserted a second time.
        List<ExpressCompany> listResult = findAll();
        Map<String, ExpressCompany> oldMap = Maps.newHashMap();
        if(!CollectionUtils.isEmpty(listResult)) {
            // The map is keyed by code, and Collectors.toMap throws IllegalStateException if two
            // stored rows share a code.
            oldMap = listResult.stream().collect(Collectors.toMap(ExpressCompany::getCode, Function.identity()));
        }

        // The remote list is fetched after the local read but before any write, so a remote
        // failure leaves the table unchanged.
        List<ExpressCompany> newList = queryExpressCompanyListFromAli();
        List<ExpressCompany> needAddList = Lists.newArrayList();
        List<ExpressCompany> needUpdateList = Lists.newArrayList();
        List<ExpressCompany> needDeleteList = Lists.newArrayList();
        for(ExpressCompany newExpressCompany : newList) {
            // Example: with A and B stored and B and C remote, C is added, B is restored and
            // updated, and A stays in oldMap to be soft-deleted.
            if(!oldMap.containsKey(newExpressCompany.getCode())) {
                newExpressCompany.setCreateTime(System.currentTimeMillis());
                newExpressCompany.setLastChangeTime(System.currentTimeMillis());
                needAddList.add(newExpressCompany);
            } else {
                ExpressCompany updateExpressCompany = oldMap.get(newExpressCompany.getCode());
                updateExpressCompany.setBeenDeleted(BakDeleteModel.NO_DELETED);
                updateExpressCompany.setDeletedTime(null);
                updateExpressCompany.setLastChangeTime(System.currentTimeMillis());
                needUpdateList.add(updateExpressCompany);
                // Removing each matched code leaves oldMap holding only the companies the remote
                // list no longer has.
                oldMap.remove(newExpressCompany.getCode());
            }
        }

        save(needAddList);
        update(needUpdateList);

        // Companies that are already flagged deleted are flagged again here and get a fresh
        // deletedTime.
        if(!CollectionUtils.isEmpty(oldMap.values())) {
            needDeleteList.addAll(oldMap.values());
            needDeleteList.forEach(f -> {
                f.setBeenDeleted(BakDeleteModel.DELETED);
                f.setDeletedTime(new Date());
            });
            update(needDeleteList);
        }
    }
}
