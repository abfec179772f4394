/*
 * Stand-in for the maker's shared library (not served by any registry): only the members this
 * program calls, written from their callers.
 */
package com.valdanix.wastecommon.support.model;

import java.util.Date;

import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * Base of the entities: generated id, creation and change times in epoch milliseconds, and a soft
 * delete flag. createTime is filled by JPA auditing; lastChangeTime is left to the caller.
 */
@MappedSuperclass
@EntityListeners(AuditingEntityListener.class)
public abstract class BakDeleteModel {

	public static final Integer NO_DELETED = 0;

	public static final Integer DELETED = 1;

	@Id
	@GeneratedValue
	private Long id;

	@CreatedDate
	private Long createTime;

	private Long lastChangeTime;

	private Integer beenDeleted = NO_DELETED;

	private Date deletedTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public Long getLastChangeTime() {
		return lastChangeTime;
	}

	public void setLastChangeTime(Long lastChangeTime) {
		this.lastChangeTime = lastChangeTime;
	}

	public Integer getBeenDeleted() {
		return beenDeleted;
	}

	public void setBeenDeleted(Integer beenDeleted) {
		this.beenDeleted = beenDeleted;
	}

	public Date getDeletedTime() {
		return deletedTime;
	}

	public void setDeletedTime(Date deletedTime) {
		this.deletedTime = deletedTime;
	}
}
