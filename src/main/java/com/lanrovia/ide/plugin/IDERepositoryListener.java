/*
 * Callback that gets plugin parameters and an event code and returns nothing.
 */
package com.lanrovia.ide.plugin;

public interface IDERepositoryListener {

	void onLoad(PluginParam param, String eventCode);

}
