/*
 * Persists one waybill's tracking header per row: the company code and number that identify it,
 * delivery and signing status, company and courier contact details, logo, elapsed time and the
 * platform's update time. It declares no column for tracking events; ExpressInfoDTO copies these
 * fields out by name and carries the events separately. The controller reads only rows whose
 * beenDeleted is 0, newest createTime first.
 */
package com.valdanix.vortexexpress.entity.model;

import com.valdanix.vortexexpress.constant.ExpressConstant;
import com.valdanix.wastecommon.support.model.BakDeleteModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

/**
 * Table name is express_info: one row per waybill, looked up by company code and waybill number.
 */
@ApiModel(value = "ExpressInfo", description = "快递信息")
@Table(name = ExpressInfo.TABLENAME, indexes = {
		@Index(name = "expressinfo_type_number", columnList = "type,number") })
@Entity
public class ExpressInfo extends BakDeleteModel {

	// @Table needs a compile-time constant, so the name joins ExpressConstant.TABLE_PREFIX and
	// "info".
	public static final String TABLENAME = ExpressConstant.TABLE_PREFIX + "info";

	// Unlike number, type may be null and is capped at 16 characters. The composite index on type
	// and number serves lookups on both together.
	@ApiModelProperty(value = "快递公司编码")
	@Column(length = 16)
	private String type;
	// Required and up to 64 characters. The index is not unique, so nothing in the schema stops
	// two rows with the same type and number.
	@ApiModelProperty(value = "运单编号")
	@Column(nullable = false, length = 64)
	private String number;
	// Stored as a plain integer with no range check, so any code a caller sets is saved; issign
	// below is kept the same way.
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
	// Kept as text, stored as given and never parsed into a number or duration.
	@ApiModelProperty(value = "耗时")
	private String takeTime;
	@ApiModelProperty(value = "快递平台更新时间")
	private Date updateTime;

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
}
