/*
 * A model bean of the TABLE type that describes one table: the database it lives in, a partition
 * table rule, and its column and index lists.
 */
package com.lanrovia.app.bean;

import com.lanrovia.app.enums.BeanModelType;

import java.io.Serializable;
import java.util.List;

/**
 * An empty databasename means the app jdbc.
 */
@com.lanrovia.app.annotation.Bean(modelType = BeanModelType.TABLE)
public class TableBean extends Bean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String databasename;
	private String partitiontablerule;
	/**
	 * Both lists are stored as given by their setters and stay null until set, so readers must
	 * check for null before iterating.
	 */
	private List<ColumnBean> columns;
	private List<ColumnIndexBean> indexs;

	public String getDatabasename() {
		return databasename;
	}

	public void setDatabasename(String databasename) {
		this.databasename = databasename;
	}

	public String getPartitiontablerule() {
		return partitiontablerule;
	}

	public void setPartitiontablerule(String partitiontablerule) {
		this.partitiontablerule = partitiontablerule;
	}

	public List<ColumnBean> getColumns() {
		return columns;
	}

	public void setColumns(List<ColumnBean> columns) {
		this.columns = columns;
	}

	public List<ColumnIndexBean> getIndexs() {
		return indexs;
	}

	public void setIndexs(List<ColumnIndexBean> indexs) {
		this.indexs = indexs;
	}

}
