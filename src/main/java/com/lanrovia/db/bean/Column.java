/*
 * Mutable description of one column, filled by BeanTableUtil and handed to a Dialect inside a
 * Table or to addColumn. TableUtil reads its name to find missing columns, and Service reads the
 * primary-key flag.
 */
package com.lanrovia.db.bean;

import java.io.Serializable;

/**
 * One table column. type is a ColumnType name; a new column is a nullable VARCHAR.
 */
public class Column implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String comment;
    private String defaultvalue;
    /**
     * The same type name that BeanTableUtil uses for Java types it does not map.
     */
    private String type = "VARCHAR";
    /**
     * Length, precision and scale are boxed, so null means not given, as opposed to zero.
     */
    private Integer length;
    private Integer precision;
    private Integer scale;
    /**
     * Columns are nullable unless changed; BeanTableUtil clears this only for the id column,
     * together with setting primarykey.
     */
    private boolean nullable = true;
    private boolean primarykey;
    private boolean autoincrement;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDefaultvalue() {
        return defaultvalue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getLength() {
        return length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public Integer getPrecision() {
        return precision;
    }

    public void setPrecision(Integer precision) {
        this.precision = precision;
    }

    public Integer getScale() {
        return scale;
    }

    public void setScale(Integer scale) {
        this.scale = scale;
    }

    public boolean isNullable() {
        return nullable;
    }

    public void setNullable(boolean nullable) {
        this.nullable = nullable;
    }

    public boolean isPrimarykey() {
        return primarykey;
    }

    public void setPrimarykey(boolean primarykey) {
        this.primarykey = primarykey;
    }

    public boolean isAutoincrement() {
        return autoincrement;
    }

    public void setAutoincrement(boolean autoincrement) {
        this.autoincrement = autoincrement;
    }

}
