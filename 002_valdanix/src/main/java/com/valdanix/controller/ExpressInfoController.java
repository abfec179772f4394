package com.valdanix.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.valdanix.dto.Result;
import com.valdanix.vortexexpress.constant.PageParamConstant;
import com.valdanix.vortexexpress.entity.dto.ExpressInfoDTO;
import com.valdanix.vortexexpress.entity.model.ExpressInfo;
import com.valdanix.vortexexpress.enumeration.DeliverystatusEnum;
import com.valdanix.vortexexpress.service.api.IExpressInfoService;
import com.valdanix.wastecommon.bean.DataStore;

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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
* 快递信息 管理操作控制器
*/
@RestController
@RequestMapping(value = ExpressInfoController.CONTROLLER_PATH)
@Api(tags = "快递信息", description = "快递信息", basePath = ExpressInfoController.CONTROLLER_PATH)
public class ExpressInfoController {

    /**
     * Shared by the class mapping and the Swagger basePath, so changing it moves every endpoint
     * below and its documented path together.
     */
    public static final String CONTROLLER_PATH = "/vortexexpress/expressInfo";
    
    private static Logger logger = LoggerFactory.getLogger(ExpressInfoController.class);

    @Autowired
    private IExpressInfoService expressInfoService;

    /**
    * 获取快递信息数据分页
    * @param page 页码
    * @param rows 页面大小
    */
    @ApiOperation(value = "获取快递信息数据分页", httpMethod = "GET")
    @ApiImplicitParams({
    @ApiImplicitParam(name = "page", value = "页码", paramType = "query", dataType ="Integer"),
    @ApiImplicitParam(name = "rows", value = "页面大小", paramType = "query", dataType ="Integer")
    })
    @RequestMapping(value = "pageList", method = RequestMethod.GET)
    @ResponseBody
    public Result<DataStore<ExpressInfoDTO>> pageList(Integer page, Integer rows) {
        try {
            // Page numbers arrive 1-based; null, zero or negative values fall back to the defaults
            // instead of failing.
            if (page == null || page <=0) {
                page = PageParamConstant.DEFAULT_PAGE;
            }
            if (rows == null || rows <=0) {
                rows = PageParamConstant.DEFAULT_ROWS;
            }
            // Only rows whose beenDeleted equals 0 are returned; any predicate added to the list
            // is joined with AND.
            Specification<ExpressInfo> specification = (root, query, cb) -> {
                List<Predicate> predicateList = Lists.newArrayList();
                predicateList.add(cb.equal(root.get("beenDeleted"),0));
                return cb.and(predicateList.toArray(new Predicate[predicateList.size()]));
            };
            Sort sort = new Sort(new Sort.Order(Sort.Direction.DESC, "createTime"));
            // PageRequest counts pages from 0, so client page 1 maps to index 0, and page 2 with
            // rows 20 starts at record 20.
            Pageable pageable = new PageRequest(page - 1, rows, sort);
            Page<ExpressInfo> pageResult = expressInfoService.findPage(specification, pageable);
            DataStore<ExpressInfoDTO> ds = null;
            List<ExpressInfoDTO> list = Lists.newArrayList();
            // A null page from the service yields an empty DataStore, so the body is never null.
            if (pageResult != null) {
                for (ExpressInfo expressInfo : pageResult.getContent()) {
                    list.add(new ExpressInfoDTO().transfer(expressInfo));
                }
                ds = new DataStore(pageResult.getTotalElements(), list);
            } else {
                ds = new DataStore();
            }
            return Result.newSuccess(ds);
        } catch(Exception e) {
            // Every exception is logged and turned into a failed Result, so callers must check the
            // Result, not the HTTP status.
            logger.error("查询失败!", e);
            return Result.newFaild("查询失败!" + e.getMessage());
        }
    }
    
    /**
    * 获取快递信息数据列表
    */
    @ApiOperation(value = "获取快递信息数据列表", httpMethod = "GET")
    @ApiImplicitParams({
    })
    @RequestMapping(value = "list", method = RequestMethod.GET)
    @ResponseBody
    public Result<List<ExpressInfoDTO>> list() {
        try {
            // Same filter and createTime order as pageList but unpaged, so every matching row is
            // loaded.
            Specification<ExpressInfo> specification = (root, query, cb) -> {
                List<Predicate> predicateList = Lists.newArrayList();
                predicateList.add(cb.equal(root.get("beenDeleted"),0));
                return cb.and(predicateList.toArray(new Predicate[predicateList.size()]));
            };
            Sort sort = new Sort(new Sort.Order(Sort.Direction.DESC, "createTime"));
            List<ExpressInfo> listResult = expressInfoService.findAll(specification, sort);
            List<ExpressInfoDTO> dtoList = Lists.newArrayList();
            // A null or empty result still returns an empty list, never null.
            if (!CollectionUtils.isEmpty(listResult)) {
                for (ExpressInfo expressInfo : listResult) {
                    dtoList.add(new ExpressInfoDTO().transfer(expressInfo));
                }
            }
            return Result.newSuccess(dtoList);
        } catch(Exception e) {
            logger.error("查询失败!", e);
            return Result.newFaild("查询失败!" + e.getMessage());
        }
    }
    
    /**
    * 获取快递状态下拉
    */
    @ApiOperation(value = "获取快递状态下拉", httpMethod = "GET")
    @ApiImplicitParams({
    })
    @RequestMapping(value = "deliverystatusSelect", method = RequestMethod.GET)
    @ResponseBody
    public Result<JSONArray> deliverystatusSelect() {
        try {
            JSONArray jsonArray = new JSONArray();
            // values() yields the constants in declaration order, so the dropdown follows the
            // enum's order; each entry has exactly the keys code and name.
            for(DeliverystatusEnum deliverystatusEnum : DeliverystatusEnum.values()) {
                JSONObject tempObject = new JSONObject();
                tempObject.put("code", deliverystatusEnum.getCode());
                tempObject.put("name", deliverystatusEnum.getName());
                jsonArray.add(tempObject);
            }

            return Result.newSuccess(jsonArray);
        } catch(Exception e) {
            logger.error("获取快递状态下拉", e);
            return Result.newFaild("获取快递状态下拉" + e.getMessage());
        }
    }
    
    /**
    * 获取快递信息
    */
    @ApiOperation(value = "获取快递信息", httpMethod = "GET")
    @ApiImplicitParams({
    })
    @RequestMapping(value = "queryExpressInfo", method = RequestMethod.GET)
    @ResponseBody
    public Result<ExpressInfoDTO> queryExpressInfo(String companyCode, @RequestParam String no, String phone) {
        try {
            // no is required through @RequestParam, so a request without it is rejected by Spring
            // before this method runs and never reaches the failed Result below; companyCode and
            // phone may be null and are passed on as given.
            return Result.newSuccess(expressInfoService.queryExpressInfo(companyCode, no, phone));
        } catch(Exception e) {
            logger.error("查询失败!", e);
            return Result.newFaild("查询失败!" + e.getMessage());
        }
    }
}
