/*
 * Registers an empty Spring repository bean named expressDetailInfoDao for the event DAO
 * interface.
 */
package com.valdanix.vortexexpress.dao.impl;

import com.valdanix.vortexexpress.dao.api.IExpressDetailInfoDao;

import org.springframework.stereotype.Repository;

@Repository("expressDetailInfoDao")
public class ExpressDetailInfoDaoImpl implements IExpressDetailInfoDao {

}
