/*
 * Registers an empty Spring repository bean named expressInfoDao for the waybill DAO interface.
 */
package com.valdanix.vortexexpress.dao.impl;

import com.valdanix.vortexexpress.dao.api.IExpressInfoDao;

import org.springframework.stereotype.Repository;

@Repository("expressInfoDao")
public class ExpressInfoDaoImpl implements IExpressInfoDao {

}
