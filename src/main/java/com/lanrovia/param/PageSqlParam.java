/*
 * Extends SqlParam with a count query and page settings for paged queries.
 */
package com.lanrovia.param;

import java.util.Map;

public class PageSqlParam extends SqlParam {

	public static final int DEFAULT_PAGE_SIZE = 20;
	private final String countsql;

	public PageSqlParam(String sql, String countsql, Map<String, Object> param) {
		super(sql, param);
		this.countsql = countsql;

	}

	private int pageindex = 1;
	private int pagesize = 10;

	public int getPageindex() {
		return pageindex;
	}

	public void setPageindex(int pageindex) {
		// Negative indexes become 0, although the starting value is 1.
		this.pageindex = pageindex < 0 ? 0 : pageindex;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		// A size of 0 or less becomes 20, not the starting value of 10.
		this.pagesize = pagesize <= 0 ? DEFAULT_PAGE_SIZE : pagesize;
	}

	public String getCountsql() {
		return countsql;
	}

}
