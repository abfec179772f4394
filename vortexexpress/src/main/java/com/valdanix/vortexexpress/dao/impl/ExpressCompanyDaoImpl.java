/*
 * Registers an empty Spring repository bean named expressCompanyDao for the company DAO interface.
 */
package com.valdanix.vortexexpress.dao.impl;

import com.valdanix.vortexexpress.dao.api.IExpressCompanyDao;

import org.springframework.stereotype.Repository;

@Repository("expressCompanyDao")
public class ExpressCompanyDaoImpl implements IExpressCompanyDao {

}
