/*
 * Exposes three GET endpoints under CONTROLLER_PATH over express company records, with the
 * injected service doing the querying and the sync. pageList and list both keep only records whose
 * beenDeleted equals BakDeleteModel.NO_DELETED and order them by createTime descending. Each
 * entity is then converted through ExpressCompanyDTO.transfer, and pageList also wraps the page
 * and its total in a DataStore. syncCompanyInfo only delegates to the service. Every handler
 * catches any exception, logs it and returns a failed Result, so errors inside a handler reach the
 * caller as a Result rather than as a thrown exception.
 */
package com.valdanix.controller;

import com.google.common.collect.Lists;
import com.valdanix.dto.Result;
import com.valdanix.vortexexpress.constant.PageParamConstant;
import com.valdanix.vortexexpress.entity.dto.ExpressCompanyDTO;
import com.valdanix.vortexexpress.entity.model.ExpressCompany;
import com.valdanix.vortexexpress.service.api.IExpressCompanyService;
import com.valdanix.wastecommon.bean.DataStore;
import com.valdanix.wastecommon.support.model.BakDeleteModel;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.persistence.criteria.Predicate;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
* 快递公司 管理操作控制器
*/
@RestController
@RequestMapping(value = ExpressCompanyController.CONTROLLER_PATH)
@Api(tags = "快递公司", description = "快递公司", basePath = ExpressCompanyController.CONTROLLER_PATH)
public class ExpressCompanyController {

    public static final String CONTROLLER_PATH = "/vortexexpress/expressCompany";
    
    private static Logger logger = LoggerFactory.getLogger(ExpressCompanyController.class);

    /**
     * Field-injected; every endpoint in this controller depends on it.
     */
    @Autowired
    private IExpressCompanyService expressCompanyService;

    /**
    * 获取快递公司数据分页
    * @param page 页码
    * @param rows 页面大小
    */
    @ApiOperation(value = "获取快递公司数据分页", httpMethod = "GET")
    @ApiImplicitParams({
    @ApiImplicitParam(name = "page", value = "页码", paramType = "query", dataType ="Integer"),
    @ApiImplicitParam(name = "rows", value = "页面大小", paramType = "query", dataType ="Integer")
    })
    @RequestMapping(value = "pageList", method = RequestMethod.GET)
    @ResponseBody
    public Result<DataStore<ExpressCompanyDTO>> pageList(Integer page, Integer rows) {
        try {
            // Null, zero and negative page numbers all fall back to PageParamConstant.DEFAULT_PAGE
            // instead of failing; the page number is treated as one-based.
            if (page == null || page <=0) {
                page = PageParamConstant.DEFAULT_PAGE;
            }
            // Same fallback for the page size, so rows=0 or a negative size never reaches
            // PageRequest.
            if (rows == null || rows <=0) {
                rows = PageParamConstant.DEFAULT_ROWS;
            }
            // Soft-delete filter built as a predicate list that is ANDed together, so further
            // conditions can be added to the list.
            Specification<ExpressCompany> specification = (root, query, cb) -> {
                List<Predicate> predicateList = Lists.newArrayList();
                predicateList.add(cb.equal(root.get("beenDeleted"), BakDeleteModel.NO_DELETED));
                return cb.and(predicateList.toArray(new Predicate[predicateList.size()]));
            };
            // Newest records first; the sort goes into the query, so each page is a slice of this
            // ordering.
            Sort sort = new Sort(new Sort.Order(Sort.Direction.DESC, "createTime"));
            // Converts the one-based page to Spring Data's zero-based index: page=3, rows=20 gives
            // index 2, that is, matching records 41 to 60.
            Pageable pageable = new PageRequest(page - 1, rows, sort);
            Page<ExpressCompany> pageResult = expressCompanyService.findPage(specification, pageable);
            DataStore<ExpressCompanyDTO> ds = null;
            List<ExpressCompanyDTO> list = Lists.newArrayList();
            // A null page from the service yields a DataStore built with its no-argument
            // constructor instead of a NullPointerException.
            if (pageResult != null) {
                for (ExpressCompany expressCompany : pageResult.getContent()) {
                    list.add(new ExpressCompanyDTO().transfer(expressCompany));
                }
                // The total is the count of all matching records, not the size of this page, so a
                // client can work out the number of pages.
                ds = new DataStore(pageResult.getTotalElements(), list);
            } else {
                ds = new DataStore();
            }
            return Result.newSuccess(ds);
        } catch(Exception e) {
            logger.error("查询失败!", e);
            return Result.newFaild("查询失败!" + e.getMessage());
        }
    }
    
    /**
    * 同步快递公司信息
    */
    @ApiOperation(value = "同步快递公司信息", httpMethod = "GET")
    @ApiImplicitParams({
    })
    @RequestMapping(value = "syncCompanyInfo", method = RequestMethod.GET)
    @ResponseBody
    public Result<List<ExpressCompanyDTO>> syncCompanyInfo() {
        try {
            // On success the Result carries no data; the synced companies are read back through
            // list or pageList.
            expressCompanyService.syncCompanyInfo();
            return Result.newSuccess();
        } catch(Exception e) {
            logger.error("同步快递公司信息出错：", e);
            return Result.newFaild("同步快递公司信息出错：" + e.getMessage());
        }
    }
    
    /**
    * 获取快递公司数据列表
    */
    @ApiOperation(value = "获取快递公司数据列表", httpMethod = "GET")
    @ApiImplicitParams({
    })
    @RequestMapping(value = "list", method = RequestMethod.GET)
    @ResponseBody
    public Result<List<ExpressCompanyDTO>> list() {
        try {
            // Same filter and order as pageList, but every matching record is loaded and returned
            // at once.
            Specification<ExpressCompany> specification = (root, query, cb) -> {
                List<Predicate> predicateList = Lists.newArrayList();
                predicateList.add(cb.equal(root.get("beenDeleted"), BakDeleteModel.NO_DELETED));
                return cb.and(predicateList.toArray(new Predicate[predicateList.size()]));
            };
            Sort sort = new Sort(new Sort.Order(Sort.Direction.DESC, "createTime"));
            List<ExpressCompany> listResult = expressCompanyService.findAll(specification, sort);
            List<ExpressCompanyDTO> dtoList = Lists.newArrayList();
            // A null or empty result still gives an empty list, not null, inside the success
            // Result.
            if (!CollectionUtils.isEmpty(listResult)) {
                for (ExpressCompany expressCompany : listResult) {
                    dtoList.add(new ExpressCompanyDTO().transfer(expressCompany));
                }
            }
            return Result.newSuccess(dtoList);
        } catch(Exception e) {
            logger.error("查询失败!", e);
            return Result.newFaild("查询失败!" + e.getMessage());
        }
    }

}
