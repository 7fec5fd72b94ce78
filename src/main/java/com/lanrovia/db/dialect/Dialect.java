package com.lanrovia.db.dialect;

import com.lanrovia.db.bean.Column;
import com.lanrovia.db.bean.ColumnIndex;
import com.lanrovia.db.bean.Table;
import com.lanrovia.param.SqlValues;

import java.util.List;

/**
 * SQL that differs between databases: identifier quoting, paging and DDL.
 */
public interface Dialect {

    /**
     * Quotes a table, column or index name.
     */
    public String wrap(String name);

    /**
     * Adds paging to positional SQL; the returned values carry the paging values in place.
     */
    public SqlValues paging(SqlValues sqlValues, int offset, int size);

    /**
     * CREATE TABLE IF NOT EXISTS for the table under the given name, followed by any comment
     * statements.
     */
    public List<String> createTable(String tablename, Table table);

    public String createIndex(String tablename, String indexname, ColumnIndex index);

    /**
     * ALTER TABLE ADD COLUMN, followed by any comment statement.
     */
    public List<String> addColumn(String tablename, Column column);

}
