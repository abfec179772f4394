/*
 * Stand-in for the maker's shared library (not served by any registry): only the members this
 * program calls, written from their callers.
 */
package com.valdanix.wastecommon.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of rows and the total count of all matching rows.
 */
public class DataStore<T> {

	private long total;

	private List<T> rows;

	public DataStore() {
		this(0, new ArrayList<T>());
	}

	public DataStore(long total, List<T> rows) {
		this.total = total;
		this.rows = rows;
	}

	public long getTotal() {
		return total;
	}

	public List<T> getRows() {
		return rows;
	}
}
