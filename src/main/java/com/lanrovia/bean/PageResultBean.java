package com.lanrovia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of rows. value starts as an empty list, so a page without rows still has a list.
 */
public class PageResultBean<T> extends ResultBean<List<T>> {

	private static final long serialVersionUID = 1L;

	public PageResultBean() {
		super();
		setValue(new ArrayList<T>());
	}

	private int pageindex;
	private int pagesize;
	private int totalcount;
	private int totalpages;

	public int getPageindex() {
		return pageindex;
	}

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public int getTotalcount() {
		return totalcount;
	}

	public void setTotalcount(int totalcount) {
		this.totalcount = totalcount;
	}

	public int getTotalpages() {
		return totalpages;
	}

	public void setTotalpages(int totalpages) {
		this.totalpages = totalpages;
	}

}
