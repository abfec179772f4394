/*
 * Exposes read-only HTTP endpoints for express tracking records. Two of them query non-deleted
 * ExpressInfo rows newest first and map each entity to an ExpressInfoDTO, one page at a time or
 * all at once. A third lists the delivery-status options taken from DeliverystatusEnum. The fourth
 * hands a waybill lookup to IExpressInfoService. Every endpoint catches exceptions, logs them and
 * answers with a failed Result, so callers get a response body rather than an error page.
 */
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
import com.valdanix.wastecommon.support.model.BakDeleteModel;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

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
@RequestMapping(ExpressInfoController.CONTROLLER_PATH)
@Api(tags = "快递信息", description = "快递信息", basePath = ExpressInfoController.CONTROLLER_PATH)
public class ExpressInfoController {
	/**
	 * Shared by the class-level mapping and the API documentation, so both report the same base
	 * path.
	 */
	public static final String CONTROLLER_PATH = "/vortexexpress/expressInfo";
	private static Logger logger= LoggerFactory.getLogger(ExpressInfoController.class);
	
	@Autowired
	private IExpressInfoService expressInfoService;
	
	/**
	 * 获取快递信息数据分页
	 * @param page 页码
	 * @param rows 页面大小
	 */
	@ApiOperation(value = "获取快递信息数据分页", httpMethod = "GET")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "page", value = "页码", paramType = "query", dataType = "Integer"),
            @ApiImplicitParam(name = "rows", value = "页面大小", paramType = "query", dataType = "Integer")
    })
    @RequestMapping(value = "pageList", method = RequestMethod.GET)
    public @ResponseBody
    Result<DataStore<ExpressInfoDTO>> pageList(Integer page, Integer rows) {
    	try {
			// Null, zero or negative page numbers fall back to the default. Page is one-based
			// here, so page=3 with rows=10 later becomes index 2, which covers records 21 to 30.
			if(page == null || page <= 0){
				page = PageParamConstant.DEFAULT_PAGE;
			}
			
			// The page size gets the same fallback, which keeps PageRequest from being built with
			// a size below one, a value it rejects.
			if(rows == null || rows <= 0){
				rows = PageParamConstant.DEFAULT_ROWS;
			}
			
			// The list of predicates is combined with AND, so each predicate added narrows the
			// result. Only rows whose beenDeleted flag equals NO_DELETED are returned.
			Specification<ExpressInfo> specification = (Root<ExpressInfo> root,
					CriteriaQuery<?> query, CriteriaBuilder cb) -> {
				List<Predicate> predicateList = Lists.newArrayList();
				
			    predicateList.add(cb.equal(root.get("beenDeleted"), BakDeleteModel.NO_DELETED));
				return cb.and(predicateList.toArray(new Predicate[predicateList.size()]));
			};
			
			// Newest createTime first, so page 1 holds the most recently created records.
			Sort sort = new Sort(new Sort.Order(Sort.Direction.DESC, "createTime"));
			// Spring Data counts pages from zero, hence page - 1.
			Pageable pageable = new PageRequest(page - 1, rows, sort);
			
			Page<ExpressInfo> pageResult = expressInfoService.findPage(specification, pageable);
			
			DataStore<ExpressInfoDTO> ds = null;
			List<ExpressInfoDTO> list = Lists.newArrayList();
			// A null page yields an empty DataStore rather than an error. Otherwise the total
			// counts every matching row, not just those on this page.
			if(pageResult != null){
				for (ExpressInfo expressInfo : pageResult.getContent()) {
					list.add(new ExpressInfoDTO().transfer(expressInfo));
				}
				ds = new DataStore<ExpressInfoDTO>(pageResult.getTotalElements(), list);
			}else{
				ds = new DataStore<ExpressInfoDTO>();
			}
			return Result.newSuccess(ds);
		} catch (Exception e) {
			// Any failure, including one while mapping an entity, is logged and returned as a
			// failed Result carrying the exception message.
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
    public @ResponseBody
    Result<List<ExpressInfoDTO>> list(
    		) {
    	try {
			// Uses the same non-deleted filter and ordering as pageList, but loads every matching
			// row in one query.
			Specification<ExpressInfo> specification = (Root<ExpressInfo> root,
					CriteriaQuery<?> query, CriteriaBuilder cb) -> {
				List<Predicate> predicateList = Lists.newArrayList();
				
				predicateList.add(cb.equal(root.get("beenDeleted"), BakDeleteModel.NO_DELETED));
				return cb.and(predicateList.toArray(new Predicate[predicateList.size()]));
			};
			
			Sort sort = new Sort(new Sort.Order(Sort.Direction.DESC, "createTime"));
			
			List<ExpressInfo> listResult = expressInfoService.findAll(specification, sort);
			
			List<ExpressInfoDTO> dtoList = Lists.newArrayList();
			// A null or empty result still returns success, with an empty list.
			if(!CollectionUtils.isEmpty(listResult)){
				for (ExpressInfo expressInfo : listResult) {
					dtoList.add(new ExpressInfoDTO().transfer(expressInfo));
				}
			}
			return Result.newSuccess(dtoList);
		} catch (Exception e) {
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
	public @ResponseBody Result<JSONArray> deliverystatusSelect(){
		try {
			JSONArray jsonArray = new JSONArray();
			// values() follows declaration order, so the options appear in the order the enum
			// declares them, each as an object with code and name.
			for (DeliverystatusEnum deliverystatusEnum : DeliverystatusEnum.values()) {
				JSONObject tempObject = new JSONObject();
				tempObject.put("code", deliverystatusEnum.getCode());
				tempObject.put("name", deliverystatusEnum.getName());
				jsonArray.add(tempObject);
			}
			return Result.newSuccess(jsonArray);
		} catch (Exception e) {
			logger.error("获取快递状态下拉", e);
			return Result.newFaild("获取快递状态下拉" + e.getMessage());
		}
	}
	
	/**
	 * 获取快递信息
	 * Only no is required; companyCode and phone may be omitted and are passed on as null.
	 */
	@ApiOperation(value = "获取快递信息", httpMethod = "GET")
    @ApiImplicitParams({
    })
	@RequestMapping(value = "queryExpressInfo", method = RequestMethod.GET)
	public @ResponseBody Result<ExpressInfoDTO> queryExpressInfo(String companyCode, @RequestParam String no,
			String phone){
		try {
			// companyCode becomes the service's type. @RequestParam makes Spring reject a request
			// with no number before this method runs, while an empty number reaches the service
			// and comes back as a failed Result. The service's own Result is returned unchanged.
			return expressInfoService.queryExpressInfo(companyCode, no, phone);
		} catch (Exception e) {
			logger.error("查询失败!", e);
			return Result.newFaild("查询失败!" + e.getMessage());
		}
	}
	
}
