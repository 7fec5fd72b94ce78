/*
 * Holds a table's base name, comment, partition rule and ordered lists of columns and indexes.
 * BeanTableUtil fills it from a bean; TableUtil turns it into DDL and real table names, and
 * Service builds WHERE clauses from its columns.
 */
package com.lanrovia.db.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Structure of one table: its columns and indexes, and an optional rule naming partitions.
 */
public class Table implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String comment;
    private String partitiontablerule;
    /**
     * Both lists start empty and getColumns and getIndexs return the live lists, so callers can
     * change them; order is the order of adding.
     */
    private List<Column> columns = new ArrayList<Column>();
    private List<ColumnIndex> indexs = new ArrayList<ColumnIndex>();

    /**
     * The base name is fixed here, since there is no setter.
     */
    public Table(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPartitiontablerule() {
        return partitiontablerule;
    }

    public void setPartitiontablerule(String partitiontablerule) {
        this.partitiontablerule = partitiontablerule;
    }

    public List<Column> getColumns() {
        return columns;
    }

    public void addColumn(Column column) {
        this.columns.add(column);
    }

    public List<ColumnIndex> getIndexs() {
        return indexs;
    }

    public void addIndex(ColumnIndex index) {
        this.indexs.add(index);
    }

}
