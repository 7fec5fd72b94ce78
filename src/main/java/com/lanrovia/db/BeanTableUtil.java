/*
 * Builds a Table from a bean class by reflection, so that TableUtil can create the table and
 * Service can find the primary key and build WHERE clauses. getTable walks the class and its
 * superclasses and turns each field it keeps into a Column. getType picks each column's SQL type
 * name from the field's Java type.
 */
package com.lanrovia.db;

import com.lanrovia.annotation.Comment;
import com.lanrovia.db.bean.Column;
import com.lanrovia.db.bean.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;

/**
 * Builds a Table from a bean class: the table is named after the class, each instance field is a
 * column, a field named "id" is the primary key, and @Comment gives comments.
 */
public class BeanTableUtil {

    /**
     * A null class gives a null Table instead of throwing.
     */
    public static Table getTable(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        Table table = new Table(clazz.getSimpleName());
        Comment tableComment = clazz.getAnnotation(Comment.class);
        if (tableComment != null) {
            table.setComment(tableComment.value());
        }
        // Walks from the class itself up to, but not including, Object, so the subclass's own
        // fields come before the ones it inherits.
        for (Class<?> one = clazz; one != null && one != Object.class; one = one.getSuperclass()) {
            for (Field field : one.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Static, transient and compiler-generated synthetic fields never become columns.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                Column column = new Column();
                column.setName(field.getName());
                column.setType(getType(field.getType()));
                Comment comment = field.getAnnotation(Comment.class);
                if (comment != null) {
                    column.setComment(comment.value());
                }
                // The match ignores case, so a field "ID" or "Id" is also a non-null primary key.
                if ("id".equalsIgnoreCase(field.getName())) {
                    column.setPrimarykey(true);
                    column.setNullable(false);
                }
                table.addColumn(column);
            }
        }
        return table;
    }

    /**
     * Primitives and their wrappers map alike, short shares INTEGER, and any type not listed here,
     * such as String, char or an enum, falls through to VARCHAR.
     */
    private static String getType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == short.class || type == Short.class) {
            return "INTEGER";
        }
        if (type == long.class || type == Long.class) {
            return "BIGINT";
        }
        if (type == boolean.class || type == Boolean.class) {
            return "BOOLEAN";
        }
        if (type == float.class || type == Float.class) {
            return "FLOAT";
        }
        if (type == double.class || type == Double.class) {
            return "DOUBLE";
        }
        if (type == BigDecimal.class) {
            return "DECIMAL";
        }
        // This test must come before the Date test, because java.sql.Time extends java.util.Date
        // and would otherwise be typed DATE.
        if (type == java.sql.Time.class) {
            return "TIME";
        }
        // isAssignableFrom also accepts subclasses, so java.sql.Date and java.sql.Timestamp both
        // become DATE.
        if (java.util.Date.class.isAssignableFrom(type)) {
            return "DATE";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "VARCHAR";
    }

}
