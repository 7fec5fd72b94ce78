/*
 * Describes an IDE plugin: labels and version, the script class, option inputs, resources, an enum
 * map, attribute names, and the listeners it provides.
 */
package com.lanrovia.ide.plugin;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public interface IDEPlugin {

	String getText();

	String getName();

	String getVersion();

	String getScriptClassName();

	List<IDEInput> getOptionInputs();

	String getProjectAttributeName();

	String getFileAttributeName();

	List<IDEResource> getResources();

	IDEListener getListener();

	JSONObject getEnumMap();

	IDESpaceListener getSpaceListener();

	IDERepositoryListener getRepositoryListener();

	IDERepositoryProjectListener getProjectListener();

}
