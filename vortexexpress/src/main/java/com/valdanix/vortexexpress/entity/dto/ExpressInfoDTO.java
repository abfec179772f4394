/*
 * Carries one waybill out of the service: header fields that mirror ExpressInfo, plus list, the
 * ExpressDetailInfoDTO tracking events. transfer fills a fresh instance from an entity and returns
 * it, as in new ExpressInfoDTO().transfer(expressInfo). ExpressInfo declares no list property, so
 * after transfer list stays null unless the inherited entity members supply one or a caller sets
 * it.
 */
package com.valdanix.vortexexpress.entity.dto;

import com.valdanix.vortexexpress.entity.model.ExpressInfo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;

/**
 * Waybill header with its tracking events in list. It has no createTime, lastChangeTime or
 * beenDeleted, so copying it onto a stored row leaves those as they are.
 */
@ApiModel(value = "ExpressInfoDTO", description = "快递信息DTO")
public class ExpressInfoDTO {

    private static final Logger logger = LoggerFactory.getLogger(ExpressInfoDTO.class);

    @ApiModelProperty(value = "id")
    private Long id;
    @ApiModelProperty(value = "快递公司编码")
    private String type;
    @ApiModelProperty(value = "运单编号")
    private String number;
    @ApiModelProperty(value = "投递状态")
    private Integer deliverystatus;
    @ApiModelProperty(value = "是否签收")
    private Integer issign;
    @ApiModelProperty(value = "快递公司名称")
    private String expName;
    @ApiModelProperty(value = "快递公司官网")
    private String expSite;
    @ApiModelProperty(value = "快递公司电话")
    private String expPhone;
    @ApiModelProperty(value = "快递员")
    private String courier;
    @ApiModelProperty(value = "快递员电话")
    private String courierPhone;
    @ApiModelProperty(value = "快递公司logo")
    private String logo;
    @ApiModelProperty(value = "耗时")
    private String takeTime;
    /**
     * BeanUtils copies the Date by reference, so this DTO and the entity it came from share one
     * Date object; changing it through either changes both.
     */
    @ApiModelProperty(value = "快递平台更新时间")
    private Date updateTime;
    @ApiModelProperty(value = "快递详细跟踪信息")
    private List<ExpressDetailInfoDTO> list;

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

    public Integer getDeliverystatus() {
	return deliverystatus;
    }

    public void setDeliverystatus(Integer deliverystatus) {
	this.deliverystatus = deliverystatus;
    }

    public Integer getIssign() {
	return issign;
    }

    public void setIssign(Integer issign) {
	this.issign = issign;
    }

    public String getExpName() {
	return expName;
    }

    public void setExpName(String expName) {
	this.expName = expName;
    }

    public String getExpSite() {
	return expSite;
    }

    public void setExpSite(String expSite) {
	this.expSite = expSite;
    }

    public String getExpPhone() {
	return expPhone;
    }

    public void setExpPhone(String expPhone) {
	this.expPhone = expPhone;
    }

    public String getCourier() {
	return courier;
    }

    public void setCourier(String courier) {
	this.courier = courier;
    }

    public String getCourierPhone() {
	return courierPhone;
    }

    public void setCourierPhone(String courierPhone) {
	this.courierPhone = courierPhone;
    }

    public String getLogo() {
	return logo;
    }

    public void setLogo(String logo) {
	this.logo = logo;
    }

    public String getTakeTime() {
	return takeTime;
    }

    public void setTakeTime(String takeTime) {
	this.takeTime = takeTime;
    }

    public Date getUpdateTime() {
	return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
	this.updateTime = updateTime;
    }

    /**
     * Returns the held list itself, not a copy; it is null until something sets it.
     */
    public List<ExpressDetailInfoDTO> getList() {
	return list;
    }

    /**
     * Keeps the caller's list object, so later changes to that list show through this DTO.
     */
    public void setList(List<ExpressDetailInfoDTO> list) {
	this.list = list;
    }

    /**
     * Fills this instance from the entity by matching property names. Any error, including a null
     * argument, is only logged.
     */
    public ExpressInfoDTO transfer(ExpressInfo expressInfo) {
	try {
	    // The copy is shallow: values are assigned as they are, so mutable ones such as updateTime
	    // are shared rather than cloned. A null entity or a failed getter lands in the catch
	    // below.
	    BeanUtils.copyProperties(expressInfo, this);
	} catch (Exception e) {
	    logger.error("转换错误", e);
	}

	// Returns this even after a failed copy, so the result may be partly or wholly empty but is
	// never null.
	return this;
    }

}
