/*
 * Turns a flat JSON array of rows linked by id and parent-id fields into a nested tree. toTree
 * builds a ToTree, whose to() first indexes every row by id, then picks root rows and recursively
 * hangs matching rows under a children key. getTops reads that id map, so it finds parents only
 * after to() has filled it.
 */
package com.lanrovia.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TreeUtil {
	public static JSONArray toTree(JSONArray array, String idName, String parentidName, String childrenName) {

		return new ToTree(array, idName, parentidName, childrenName).to();
	}

	/**
	 * Blank field names fall back to id, parentid and children; rows sharing an id keep only the
	 * last one in the map.
	 */
	public static class ToTree {
		private final JSONArray tree;
		private final JSONArray array;
		private final String idName;
		private final String parentidName;
		private final String childrenName;

		public ToTree(JSONArray array, String idName, String parentidName, String childrenName) {
			tree = new JSONArray();
			this.array = array;

			if (StringUtil.isEmpty(idName)) {
				idName = "id";
			}
			if (StringUtil.isEmpty(parentidName)) {
				parentidName = "parentid";
			}
			if (StringUtil.isEmpty(childrenName)) {
				childrenName = "children";
			}
			this.idName = idName;
			this.parentidName = parentidName;
			this.childrenName = childrenName;
		}

		public JSONArray to() {
			if (array == null) {
				return tree;
			}
			for (int i = 0; i < array.size(); i++) {
				JSONObject one = array.getJSONObject(i);
				String id = one.getString(idName);
				map.put(id, one);
			}
			// Example: rows {id:1} and {id:2,parentid:1} give [{id:1,children:[{id:2}]}]; rows
			// whose parents form a loop with no root are never reached and are left out.
			JSONArray tops = this.getTops();
			for (int i = 0; i < tops.size(); i++) {
				JSONObject one = tops.getJSONObject(i);
				tree.add(one);
				String id = one.getString(idName);
				cacheIds.add(id);
				JSONArray childrenList = new JSONArray();
				appendChildren(childrenList, id);
				if (childrenList.size() > 0) {
					one.put(childrenName, childrenList);
				}
			}
			return tree;
		}

		/** 为了防止提交错误的数据造成死循环 **/
		private final Set<String> cacheIds = new HashSet<String>();
		private final Map<String, JSONObject> map = new HashMap<String, JSONObject>();

		public JSONArray getTops() {

			JSONArray tops = new JSONArray();
			if (array == null) {
				return tops;
			}
			for (int i = 0; i < array.size(); i++) {
				JSONObject one = array.getJSONObject(i);
				String parentId = one.getString(parentidName);
				boolean findParent = false;
				// A row is a root when its parent id is empty, unknown, or points to the row
				// itself.
				if (StringUtil.isNotEmpty(parentId) && map.get(parentId) != null && map.get(parentId) != one) {
					findParent = true;
				}
				if (!findParent) {
					tops.add(one);
				}
			}

			return tops;
		}

		private void appendChildren(JSONArray childrenList, String id) {
			if (array == null) {
				return;
			}
			for (int i = 0; i < array.size(); i++) {
				JSONObject one = array.getJSONObject(i);
				String parentId = one.getString(parentidName);
				// Each node rescans the whole array, so building is quadratic in row count; the
				// children key is set only for a non-empty list.
				if (StringUtil.isNotEmpty(parentId) && parentId.equals(id)) {
					String id_ = one.getString(idName);
					if (cacheIds.contains(id_)) {
						continue;
					}
					cacheIds.add(id_);
					childrenList.add(one);
					JSONArray childrenList_ = new JSONArray();
					appendChildren(childrenList_, id_);
					if (childrenList_.size() > 0) {
						one.put(childrenName, childrenList_);
					}
				}
			}
		}
	}

}
