/*
 * Empty marker interface for tracking-event data access; declares no operations.
 */
package com.valdanix.vortexexpress.dao.api;

public interface IExpressDetailInfoDao {

}
