package com.lanrovia.bean;

import java.io.Serializable;

/**
 * The logged-in user held by ClientSession; apps pass their own subclass with the fields they
 * need.
 */
public class UserBean implements Serializable {
	private static final long serialVersionUID = 1L;

}
