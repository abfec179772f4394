/*
 * Stand-in for the maker's shared library (not served by any registry): only the members this
 * program calls, written from their callers.
 */
package com.valdanix.wastecommon.service;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;

public interface PagingAndSortingService<T, ID extends Serializable> {

	Page<T> findPage(Specification<T> specification, Pageable pageable);

	List<T> findAll(Specification<T> specification, Sort sort);

	List<T> findAll(Specification<T> specification);

	List<T> findAll();

	List<T> save(List<T> list);

	List<T> update(List<T> list);
}
