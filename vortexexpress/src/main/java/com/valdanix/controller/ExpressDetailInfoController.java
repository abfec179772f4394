/*
 * Serves one GET endpoint that returns express tracking detail records, optionally narrowed by
 * company and tracking number. The companyCode and nu request strings become equality predicates
 * on the entity's type and number attributes inside a JPA Specification. These are ANDed with the
 * soft-delete condition, and the service runs the query sorted by createTime descending. Each
 * entity is converted with ExpressDetailInfoDTO.transfer, and any exception is logged and returned
 * as a failed Result.
 */
package com.valdanix.controller;

import com.google.common.collect.Lists;
import com.valdanix.dto.Result;
import com.valdanix.vortexexpress.entity.dto.ExpressDetailInfoDTO;
import com.valdanix.vortexexpress.entity.model.ExpressDetailInfo;
import com.valdanix.vortexexpress.service.api.IExpressDetailInfoService;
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
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
* 快递详细跟踪信息 管理操作控制器
*/
@RestController
@RequestMapping(value = ExpressDetailInfoController.CONTROLLER_PATH)
@Api(tags = "快递详细跟踪信息", description = "快递详细跟踪信息", basePath = ExpressDetailInfoController.CONTROLLER_PATH)
public class ExpressDetailInfoController {

    /**
     * Used both for the request mapping and for the Swagger base path.
     */
    public static final String CONTROLLER_PATH = "/vortexexpress/expressDetailInfo";
    
    private static Logger logger = LoggerFactory.getLogger(ExpressDetailInfoController.class);

    /**
     * Injected service that executes the Specification query below.
     */
    @Autowired
    private IExpressDetailInfoService expressDetailInfoService;

    /**
    * 获取快递详细跟踪信息数据列表
    */
    @ApiOperation(value = "获取快递详细跟踪信息数据列表", httpMethod = "GET")
    @ApiImplicitParams({
    @ApiImplicitParam(name = "companyCode", value = "项目公司编号", paramType = "query", dataType ="Integer"),
    @ApiImplicitParam(name = "rows", value = "页面大小", paramType = "query", dataType ="Integer")
    })
    @RequestMapping(value = "list", method = RequestMethod.GET)
    @ResponseBody
    public Result<List<ExpressDetailInfoDTO>> list(String companyCode, String nu) {
        try {
            // Only rows whose beenDeleted equals 0 are kept, narrowed to companyCode and nu when
            // given, and all of them are returned with no paging.
            Specification<ExpressDetailInfo> specification = (root, query, cb) -> {
                List<Predicate> predicateList = Lists.newArrayList();
                predicateList.add(cb.equal(root.get("beenDeleted"), BakDeleteModel.NO_DELETED));
                // StringUtils.isEmpty treats null and "" alike, so an omitted companyCode adds no
                // filter; a value made only of spaces is not empty and is still matched. The value
                // is compared with the attribute named type.
                if (!StringUtils.isEmpty(companyCode)) {
                    predicateList.add(cb.equal(root.get("type"), companyCode));
                }
                // nu is compared with the number attribute. With neither parameter given, every
                // record that passes the soft-delete filter is returned.
                if (!StringUtils.isEmpty(nu)) {
                    predicateList.add(cb.equal(root.get("number"), nu));
                }
                // With companyCode "X" and nu "123", the query is beenDeleted = NO_DELETED AND
                // type = 'X' AND number = '123'.
                return cb.and(predicateList.toArray(new Predicate[predicateList.size()]));
            };
            Sort sort = new Sort(new Sort.Order(Sort.Direction.DESC, "createTime"));
            // No paging here: everything that matches is loaded and converted in a single request.
            List<ExpressDetailInfo> listResult = expressDetailInfoService.findAll(specification, sort);
            List<ExpressDetailInfoDTO> dtoList = Lists.newArrayList();
            // A null or empty result still yields an empty list in the success Result.
            if (!CollectionUtils.isEmpty(listResult)) {
                for (ExpressDetailInfo expressDetailInfo : listResult) {
                    dtoList.add(new ExpressDetailInfoDTO().transfer(expressDetailInfo));
                }
            }
            return Result.newSuccess(dtoList);
        } catch(Exception e) {
            // Logs the stack trace; the caller gets the fixed text followed by the exception
            // message.
            logger.error("查询失败!", e);
            return Result.newFaild("查询失败!" + e.getMessage());
        }
    }

}
