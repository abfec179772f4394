/*
 * Holds the common courier codes with their display names, and resolves a code string back to its
 * constant by scanning every value.
 */
package com.valdanix.vortexexpress.enumeration;

/**
 * 常用快递公司
 */
public enum CommonExpressEnum {

	SFEXPRESS("SFEXPRESS", "顺丰快递"),
	/**
	 * Keep codes unique, because getByCode returns the first constant whose code matches.
	 */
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
	public static CommonExpressEnum getByCode(String code) {
		for (CommonExpressEnum commonExpressEnum : CommonExpressEnum.values()) {
			if (commonExpressEnum.code.equals(code)) {
				return commonExpressEnum;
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
