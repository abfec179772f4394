/*
 * Persists one express company per row: a code and a display name, on top of the columns
 * BakDeleteModel maps. ExpressCompanyDTO.transfer copies it out by matching property names.
 */
package com.valdanix.vortexexpress.entity.model;

import com.valdanix.vortexexpress.constant.ExpressConstant;
import com.valdanix.wastecommon.support.model.BakDeleteModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Table name is express_company: the companies the platform lists, code to name.
 */
@ApiModel(value = "ExpressCompany", description = "快递公司")
@Table(name = ExpressCompany.TABLENAME)
@Entity
public class ExpressCompany extends BakDeleteModel {

	public static final String TABLENAME = ExpressConstant.TABLE_PREFIX + "company";

	/**
	 * The NOT NULL and length 32 bounds go into the schema only; nothing in Java checks them
	 * before a save.
	 */
	@ApiModelProperty(value = "快递公司编码")
	@Column(nullable = false, length = 32)
	private String code;
	@ApiModelProperty(value = "快递公司名称")
	private String name;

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
}
