/*
 * Carries a language's content version and, per table name, the column names and the rows whose
 * values follow that column order.
 */
package com.dravirex.data.network.pojo;

import java.util.List;
import java.util.Map;

/**
 * Content of one language: rows by content table, each row in the order of its table's columns.
 */
public class ContentData {
    public int version;
    // null when the asked version is current
    public Map<String, Table> tables;

    public static class Table {
        public List<String> columns;
        public List<List<Object>> rows;
    }
}
