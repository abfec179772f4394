package com.valdanix.vortexexpress.entity.bean;

import com.valdanix.vortexexpress.enumeration.ExpressErrNoEnum;

/**
 * 阿里快递平台返回结果: {status, msg, result}
 */
public class ExpressResultDTO<T> {

	private Integer status;

	private String msg;

	private T result;

	/**
	 * True only when an answer came, its status is ExpressErrNoEnum.ZC's code and it carries a
	 * result.
	 */
	public static boolean isSuccess(ExpressResultDTO<?> expressResultDTO) {
		return expressResultDTO != null && ExpressErrNoEnum.ZC.getCode().equals(expressResultDTO.getStatus())
				&& expressResultDTO.getResult() != null;
	}

	/**
	 * The company list answer is judged like a waybill answer.
	 */
	public static boolean isCompanyListSuccess(ExpressResultDTO<?> expressResultDTO) {
		return isSuccess(expressResultDTO);
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}
}
