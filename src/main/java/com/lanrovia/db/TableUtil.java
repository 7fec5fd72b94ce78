/*
 * Maps a Table to the physical table that a row belongs in and makes sure that table exists.
 * getRealtablename adds any partition suffix, then createTable runs the dialect's create
 * statements, adds columns the live table lacks and creates the declared indexes. It records the
 * name per data source so that this DDL runs once per name. cleanTableCache forgets every record,
 * so the next use of a name runs the DDL again.
 */
package com.lanrovia.db;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.db.bean.Column;
import com.lanrovia.db.bean.ColumnIndex;
import com.lanrovia.db.bean.Table;
import com.lanrovia.db.dialect.Dialect;
import com.lanrovia.db.partition.PartitionTable;
import com.lanrovia.jexl.JexlProcessor;
import com.lanrovia.util.LogUtil;
import com.lanrovia.util.StringUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.slf4j.Logger;

/**
 * Resolves a table's real name and builds that table in its database the first time the name is
 * used there.
 */
public class TableUtil {

    static Logger logger = LogUtil.get();

    /**
     * Real table names already built, per data source.
     */
    private static final Map<DBDataSource, Set<String>> TABLE_CACHE = new WeakHashMap<DBDataSource, Set<String>>();

    /**
     * After this, the next getRealtablename for any name repeats its DDL.
     */
    public static synchronized void cleanTableCache() {
        TABLE_CACHE.clear();
    }

    /**
     * The real name is the table name, or name + "_" + partition when the partition table rule
     * gives a value. The rule names a PartitionTable class, or is a JEXL expression over data.
     */
    public static String getRealtablename(Table table, Map<String, Object> data, DBDataSource dbDataSource) throws Exception {
        String tablename = table.getName();
        // For example, table "order" with a rule that yields "2" gives the real name "order_2"; a
        // null or empty result keeps the plain name.
        String partition = getPartition(table, data);
        if (!StringUtil.isEmpty(partition)) {
            tablename = tablename + "_" + partition;
        }
        // Called on every resolution, but a name already in the cache returns at once without
        // touching the database.
        createTable(table, tablename, dbDataSource);
        return tablename;
    }

    /**
     * The rule is first tried as a class name. Only when no class loads, or the class is not a
     * PartitionTable, is it evaluated as JEXL. The class needs a public no-argument constructor,
     * and a new instance is made on each call.
     */
    private static String getPartition(Table table, Map<String, Object> data) throws Exception {
        String rule = table.getPartitiontablerule();
        if (StringUtil.isEmpty(rule)) {
            return null;
        }
        Class<?> clazz = null;
        try {
            // A rule that names no class is not an error; it falls through to the JEXL branch
            // below.
            clazz = Class.forName(rule.trim());
        } catch (ClassNotFoundException e) {
        }
        if (clazz != null && PartitionTable.class.isAssignableFrom(clazz)) {
            PartitionTable partitionTable = (PartitionTable) clazz.newInstance();
            return partitionTable.getPartition(rule, table, data);
        }
        // The row data is copied into a JSONObject so each key is a variable for the expression;
        // null data gives an empty context.
        JSONObject json = new JSONObject();
        if (data != null) {
            json.putAll(data);
        }
        return StringUtil.str(new JexlProcessor().invoke(rule, json));
    }

    /**
     * Static and synchronized like cleanTableCache, so the cache check, the DDL and the cache
     * insert form one step under the class lock.
     */
    private static synchronized void createTable(Table table, String tablename, DBDataSource dbDataSource) throws Exception {
        Set<String> tablenames = TABLE_CACHE.get(dbDataSource);
        if (tablenames != null && tablenames.contains(tablename)) {
            return;
        }
        // A table without columns is only named here; it must already exist.
        if (table.getColumns() != null && table.getColumns().size() > 0) {
            Dialect dialect = dbDataSource.getDialect();
            // One connection for the whole build, closed even on failure. If any statement throws,
            // the name is not cached, so the next call tries again.
            try (Connection connection = dbDataSource.getConnection(); Statement statement = connection.createStatement()) {
                execute(statement, dialect.createTable(tablename, table));

                Set<String> names = new HashSet<String>();
                // The query returns no rows but exposes the live column list. Names are
                // lower-cased so that the comparison below ignores case.
                try (ResultSet rs = statement.executeQuery("SELECT * FROM " + dialect.wrap(tablename) + " WHERE 1 = 0")) {
                    ResultSetMetaData metaData = rs.getMetaData();
                    for (int i = 1; i <= metaData.getColumnCount(); i++) {
                        names.add(metaData.getColumnName(i).toLowerCase());
                    }
                }
                // Only missing columns are added; an existing column's type, length or nullability
                // is left as it is.
                for (Column column : table.getColumns()) {
                    if (!names.contains(column.getName().toLowerCase())) {
                        execute(statement, dialect.addColumn(tablename, column));
                    }
                }

                if (table.getIndexs() != null) {
                    for (ColumnIndex index : table.getIndexs()) {
                        // Null indexes and indexes without a column list are skipped rather than
                        // failing.
                        if (index == null || StringUtil.isEmpty(index.getColumn())) {
                            continue;
                        }
                        String indexname = index.getName();
                        if (StringUtil.isEmpty(indexname)) {
                            // The default name joins the base table name with the column list,
                            // commas becoming underscores: table "user" with column "a, b" gives
                            // "user_a_b".
                            indexname = table.getName() + "_" + index.getColumn().replaceAll("\\s*,\\s*", "_").trim();
                        }
                        // Index names are unique per schema, so each partition gets its own.
                        if (!tablename.equals(table.getName())) {
                            // Appends the partition suffix taken from the real name: base "user",
                            // real "user_2" and index "user_a" give "user_a_2".
                            indexname = indexname + tablename.substring(table.getName().length());
                        }
                        // createIndex returns a single statement, so it is wrapped in a list for
                        // execute.
                        execute(statement, Collections.singletonList(dialect.createIndex(tablename, indexname, index)));
                    }
                }
            }
        }
        // The set for a data source is made on first use. The WeakHashMap drops a data source's
        // entry once nothing else references that DBDataSource.
        if (tablenames == null) {
            tablenames = new HashSet<String>();
            TABLE_CACHE.put(dbDataSource, tablenames);
        }
        tablenames.add(tablename);
    }

    /**
     * Each statement is logged at info level and then run. The first one that fails throws, and
     * the rest do not run.
     */
    private static void execute(Statement statement, List<String> sqls) throws Exception {
        for (String sql : sqls) {
            logger.info(sql);
            statement.executeUpdate(sql);
        }
    }

}
