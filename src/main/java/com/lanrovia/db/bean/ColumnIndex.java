package com.lanrovia.db.bean;

import java.io.Serializable;

/**
 * One index; column is a comma list of column names. Only nonunique false makes a unique index,
 * so an index that leaves it unset is a plain one.
 */
public class ColumnIndex implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String column;
    private String type;
    private Boolean nonunique;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isNonunique() {
        return nonunique == null || nonunique;
    }

    public void setNonunique(Boolean nonunique) {
        this.nonunique = nonunique;
    }

}
