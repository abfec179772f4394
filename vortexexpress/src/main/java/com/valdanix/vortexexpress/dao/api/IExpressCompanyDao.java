/*
 * Empty marker interface for company data access; declares no operations.
 */
package com.valdanix.vortexexpress.dao.api;

public interface IExpressCompanyDao {

}
