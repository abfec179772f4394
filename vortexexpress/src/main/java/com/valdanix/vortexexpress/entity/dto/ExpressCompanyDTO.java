/*
 * Carries an express company's id, code and name out of the service. transfer fills a fresh
 * instance from an ExpressCompany entity and returns it, so a caller can write new
 * ExpressCompanyDTO().transfer(entity) in one expression.
 */
package com.valdanix.vortexexpress.entity.dto;

import com.valdanix.vortexexpress.entity.model.ExpressCompany;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;

/**
 * Express company: code and name.
 */
@ApiModel(value = "ExpressCompanyDTO", description = "快递公司DTO")
public class ExpressCompanyDTO {

    private static final Logger logger = LoggerFactory.getLogger(ExpressCompanyDTO.class);

    @ApiModelProperty(value = "id")
    private Long id;
    @ApiModelProperty(value = "快递公司编码")
    private String code;
    @ApiModelProperty(value = "快递公司名称")
    private String name;

    public Long getId() {
	return id;
    }

    public void setId(Long id) {
	this.id = id;
    }

    public String getCode() {
	return code;
    }

    public void setCode(String code) {
	this.code = code;
    }

    public String getName() {
	return name;
    }

    public void setName(String name) {
	this.name = name;
    }

    /**
     * Fills this instance from the entity by matching property names. Any error, including a null
     * argument, is only logged.
     */
    public ExpressCompanyDTO transfer(ExpressCompany expressCompany) {
	try {
	    // Copies each readable entity property whose name and type match a setter here; others are
	    // skipped, so at most id, code and name are set.
	    BeanUtils.copyProperties(expressCompany, this);
	} catch (Exception e) {
	    logger.error("转换错误", e);
	}

	// Returns this even when the copy threw, so the caller gets a partly or wholly unfilled DTO,
	// never null.
	return this;
    }

}
