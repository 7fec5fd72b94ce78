package com.lanrovia.service;

/**
 * Save operations; saves run through the execute methods of IServiceBase.
 */
public interface IServiceSave {

}
