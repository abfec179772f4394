/*
 * Persisted tracking event of a waybill: type and number identify the shipment, and time with
 * expressStatus records one step of its route. Every column is mapped as not null, and type and
 * number have schema length limits of 16 and 64. It is stored in express_detail_info, built from
 * the shared table prefix.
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
 * The index column list names the type and number fields that the event repository filters on, so
 * renaming either field also requires changing this list.
 */
@ApiModel(value = "ExpressDetailInfo", description = "快递详细跟踪信息")
@Table(name = ExpressDetailInfo.TABLENAME, indexes = {
		@Index(name = "expressdetailinfo_type_number", columnList = "type,number") })
@Entity
public class ExpressDetailInfo extends BakDeleteModel {

	public static final String TABLENAME = ExpressConstant.TABLE_PREFIX + "detail_info";

	/**
	 * 快递公司编码
	 */
	@ApiModelProperty(value = "快递公司编码")
	@Column(nullable = false, length = 16)
	private String type;
	/**
	 * 运单编号
	 */
	@Column(nullable = false, length = 64)
	@ApiModelProperty(value = "运单编号")
	private String number;
	/**
	 * 时间点
	 */
	@Column(nullable = false)
	@ApiModelProperty(value = "时间点")
	private Date time;
	/**
	 * 事件详情
	 */
	@Column(nullable = false)
	@ApiModelProperty(value = "事件详情")
	private String expressStatus;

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
}
