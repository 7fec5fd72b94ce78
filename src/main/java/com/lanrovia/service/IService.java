/*
 * Joins the base, delete, query and save service contracts into one interface.
 */
package com.lanrovia.service;

public interface IService extends IServiceBase, IServiceDelete, IServiceQuery, IServiceSave {

}
