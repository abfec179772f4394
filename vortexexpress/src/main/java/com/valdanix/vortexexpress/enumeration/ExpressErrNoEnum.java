/*
 * Maps query error numbers to labels: 0 for success and 201, 203, 204, 205 and 207 for failures.
 * getByCode scans linearly and returns null for unlisted codes such as 202 or for null.
 */
package com.valdanix.vortexexpress.enumeration;

/**
 * 快递查询errno
 */
public enum ExpressErrNoEnum {
    ZC(0, "正常"),
    KDDHCW(201, "快递单号错误"),
    KDGSBCZ(203, "快递公司不存在"),
    KDGSSBSB(204, "快递公司识别失败"),
    MYXX(205, "没有信息"),
    GDHBXZ(207, "该单号被限制，错误单号");

    private Integer code;

    private String name;

    ExpressErrNoEnum(Integer code, String name) {
	this.code = code;
	this.name = name;
    }

    public static ExpressErrNoEnum getByCode(Integer code) {
	for (ExpressErrNoEnum expressErrNoEnum : ExpressErrNoEnum.values()) {
	    if (expressErrNoEnum.code.equals(code)) {
		return expressErrNoEnum;
	    }
	}
	return null;
    }

    public Integer getCode() {
	return code;
    }

    public String getName() {
	return name;
    }
}
