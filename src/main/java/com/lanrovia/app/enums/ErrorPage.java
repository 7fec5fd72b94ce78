/*
 * Names error pages for denied permission and for uninstalled permission, login or register
 * plugins.
 */
package com.lanrovia.app.enums;

public enum ErrorPage {

	NO_PERMISSION,
	PERMISSION_PLUGIN_NOT_INSTALLED,
	LOGIN_PLUGIN_NOT_INSTALLED,
	REGISTER_PLUGIN_NOT_INSTALLED,

}
