/*
 * Empty marker interface for waybill data access; declares no operations.
 */
package com.valdanix.vortexexpress.dao.api;

public interface IExpressInfoDao {

}
