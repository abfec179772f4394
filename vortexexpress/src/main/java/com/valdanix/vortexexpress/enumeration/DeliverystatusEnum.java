/*
 * Maps the delivery-status codes 0 to 6 to readable labels, with lookups from a code to its
 * constant or to its label. Both lookups scan values() in order and return null for an unknown
 * code.
 */
package com.valdanix.vortexexpress.enumeration;

/**
 * 快递投递状态
 */
public enum DeliverystatusEnum {

    LJ(0, "快递收件(揽件"),
    ZTZ(1, "在途中"),
    ZZPJ(2, "正在派件"),
    YQS(3, "已签收"),
    PSSB(4, "派送失败（无法联系到收件人或客户要求择日派送，地址不详或手机号不清）"),
    YNJ(5, "疑难件（收件人拒绝签收，地址有误或不能送达派送区域，收费等原因无法正常派送）"),
    TJQS(6, "退件签收");


    private Integer code;

    private String name;

    DeliverystatusEnum(Integer code, String name) {
	this.code = code;
	this.name = name;
    }


    /**
     * A null argument also yields null, because Integer.equals(null) is false for every constant.
     */
    public static DeliverystatusEnum getByCode(Integer code) {
	for (DeliverystatusEnum deliverystatusEnum : DeliverystatusEnum.values()) {
	    if (deliverystatusEnum.code.equals(code)) {
		return deliverystatusEnum;
	    }
	}
	return null;
    }

    /**
     * Same as getByCode(code).getName(), but returns null instead of throwing when nothing
     * matches; for example, code 3 gives the YQS label.
     */
    public static String getNameByCode(Integer code) {
	if (code == null) {
	    return null;
	}
	for (DeliverystatusEnum deliverystatusEnum : DeliverystatusEnum.values()) {
	    if (deliverystatusEnum.code.equals(code)) {
		return deliverystatusEnum.getName();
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
