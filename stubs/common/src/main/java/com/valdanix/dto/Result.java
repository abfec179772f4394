/*
 * Stand-in for the maker's shared library (not served by any registry): only the members this
 * program calls, written from their callers.
 */
package com.valdanix.dto;

/**
 * Body of every endpoint: a success flag, a message and the data.
 */
public class Result<T> {

	private boolean success;

	private String msg;

	private T data;

	public static <T> Result<T> newSuccess(T data) {
		Result<T> result = new Result<T>();
		result.success = true;
		result.data = data;
		return result;
	}

	public static <T> Result<T> newSuccess() {
		return newSuccess(null);
	}

	public static <T> Result<T> newFaild(String msg) {
		Result<T> result = new Result<T>();
		result.msg = msg;
		return result;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public T getData() {
		return data;
	}
}
