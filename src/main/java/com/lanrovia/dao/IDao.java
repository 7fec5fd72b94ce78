package com.lanrovia.dao;

/**
 * The data access object behind a service.
 */
public interface IDao {

}
