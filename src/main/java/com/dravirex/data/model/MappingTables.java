/*
 * Keeps column lists for mapping-table queries; each array's order is the cursor's column order.
 */
package com.dravirex.data.model;

/**
 * Projections on the mapping tables.
 */
public class MappingTables {

    public static class ColumnsMappingContent {
        public static final String[] columns = {"content_id", "content_type", "unit_id", "sequence"};
    }
}
