package com.valdanix.vortexexpress.enumeration;

/**
 * 常用快递公司
 */
public enum CommonExpressEnum {

	SFEXPRESS("SFEXPRESS", "顺丰快递"),
	YUNDA ("YUNDA", "韵达快递");


	private String code;

	private String name;

	CommonExpressEnum(String code, String name) {
		this.code = code;
		this.name = name;
	}


	/**
	 * Exact, case-sensitive match. An unknown or null code returns null.
	 */
	public static CommonExpressEnum getStatisticalTypeEnum(String code) {
		CommonExpressEnum[] statisticalTypeEnums = CommonExpressEnum.values();
		for (CommonExpressEnum statisticalTypeEnum : statisticalTypeEnums) {
			if (statisticalTypeEnum.code.equals(code)) {
				return statisticalTypeEnum;
			}
		}
		return null;
	}


	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
