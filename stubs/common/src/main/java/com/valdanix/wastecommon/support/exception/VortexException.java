/*
 * Stand-in for the maker's shared library (not served by any registry): only the members this
 * program calls, written from their callers.
 */
package com.valdanix.wastecommon.support.exception;

public class VortexException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public VortexException(String message) {
		super(message);
	}
}
