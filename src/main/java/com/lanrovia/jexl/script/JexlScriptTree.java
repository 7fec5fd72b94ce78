/*
 * Script helper that passes a JSONArray and the names of its id, parent-id and children fields to
 * TreeUtil.toTree; toTree is an alias of to_tree.
 */
package com.lanrovia.jexl.script;

import com.alibaba.fastjson.JSONArray;
import com.lanrovia.util.TreeUtil;

public class JexlScriptTree {

	public JSONArray toTree(JSONArray array, String idName, String parentidName, String childrenName) {
		return to_tree(array, idName, parentidName, childrenName);
	}

	public JSONArray to_tree(JSONArray array, String idName, String parentidName, String childrenName) {

		return TreeUtil.toTree(array, idName, parentidName, childrenName);

	}

}
