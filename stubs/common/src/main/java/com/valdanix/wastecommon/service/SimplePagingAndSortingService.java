/*
 * Stand-in for the maker's shared library (not served by any registry): only the members this
 * program calls, written from their callers.
 */
package com.valdanix.wastecommon.service;

import com.valdanix.util.jpa.BaseRepository;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.transaction.annotation.Transactional;

/**
 * Runs the paging and sorting operations against the subclass's repository, each public method in
 * a transaction.
 */
@Transactional
public abstract class SimplePagingAndSortingService<T, ID extends Serializable> implements PagingAndSortingService<T, ID> {

	public abstract BaseRepository<T, ID> getJpaRepository();

	@Override
	public Page<T> findPage(Specification<T> specification, Pageable pageable) {
		return getJpaRepository().findAll(specification, pageable);
	}

	@Override
	public List<T> findAll(Specification<T> specification, Sort sort) {
		return getJpaRepository().findAll(specification, sort);
	}

	@Override
	public List<T> findAll(Specification<T> specification) {
		return getJpaRepository().findAll(specification);
	}

	@Override
	public List<T> findAll() {
		return getJpaRepository().findAll();
	}

	@Override
	public List<T> save(List<T> list) {
		return getJpaRepository().save(list);
	}

	@Override
	public List<T> update(List<T> list) {
		return getJpaRepository().save(list);
	}
}
