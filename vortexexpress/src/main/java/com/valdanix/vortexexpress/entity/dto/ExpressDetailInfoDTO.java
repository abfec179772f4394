/*
 * Carries one tracking event to and from the API, mirroring the entity's fields and adding a
 * preformatted time string. transfer fills this instance from an entity and returns it for
 * chaining, while transferToBean builds a new entity from a given DTO. Both copy properties by
 * matching names and log any failure instead of throwing, so callers always get an object back,
 * possibly only partly filled.
 */
package com.valdanix.vortexexpress.entity.dto;

import com.valdanix.vortexexpress.entity.model.ExpressDetailInfo;
import com.valdanix.wastecommon.util.DateUtil;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;

@ApiModel(value = "ExpressDetailInfoDTO", description = "快递详细跟踪信息DTO")
public class ExpressDetailInfoDTO {

    private static final Logger logger = LoggerFactory.getLogger(ExpressDetailInfoDTO.class);

    @ApiModelProperty(value = "id")
    private Long id;
    @ApiModelProperty(value = "快递公司编码")
    private String type;
    @ApiModelProperty(value = "运单编号")
    private String number;
    @ApiModelProperty(value = "时间点")
    private Date time;
    /**
     * Display form of time, filled only by transfer through DateUtil.format; it is not read back
     * when converting to the entity.
     */
    @ApiModelProperty(value = "时间点")
    private String timeStr;
    @ApiModelProperty(value = "事件详情")
    private String expressStatus;

    public Long getId() {
	return id;
    }

    public void setId(Long id) {
	this.id = id;
    }

    public String getType() {
	return type;
    }

    public void setType(String type) {
	this.type = type;
    }

    public String getNumber() {
	return number;
    }

    public void setNumber(String number) {
	this.number = number;
    }

    public Date getTime() {
	return time;
    }

    public void setTime(Date time) {
	this.time = time;
    }

    public String getExpressStatus() {
	return expressStatus;
    }

    public void setExpressStatus(String expressStatus) {
	this.expressStatus = expressStatus;
    }

    public String getTimeStr() {
	return timeStr;
    }

    public void setTimeStr(String timeStr) {
	this.timeStr = timeStr;
    }

    /**
     * Copies every same-named readable and writable property, then derives timeStr from the
     * entity's time. If either step throws, the error is logged and this instance is still
     * returned with whatever was set before the failure.
     */
    public ExpressDetailInfoDTO transfer(ExpressDetailInfo expressDetailInfo) {
	try {
	    BeanUtils.copyProperties(expressDetailInfo, this);
	    this.setTimeStr(DateUtil.format(expressDetailInfo.getTime()));
	} catch (Exception e) {
	    logger.error("转换错误", e);
	}

	return this;
    }

    /**
     * Reads only the argument, never this instance's fields. It returns a fresh entity even when
     * copying fails partway, so the result may be incomplete.
     */
    public ExpressDetailInfo transferToBean(ExpressDetailInfoDTO dto) {
	ExpressDetailInfo expressDetailInfo = new ExpressDetailInfo();
	try {
	    BeanUtils.copyProperties(dto, expressDetailInfo);

	} catch (Exception e) {
	    logger.error("转换错误", e);
	}

	return expressDetailInfo;
    }

}
