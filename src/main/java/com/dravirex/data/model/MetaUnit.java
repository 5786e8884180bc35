/*
 * Builds a sub-topic's units from the content mapping table, picking a subclass for each unit_type
 * code, and loads the contents of content units. A unit's identity is its (id, unitType) pair. So
 * equals and hashCode agree, and two units that share an id but differ in type stay distinct in
 * sets and maps.
 */
package com.dravirex.data.model;

import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A unit of a sub-topic, as mapped in mapping_unit_to_sub_topic. Units are equal by id and type.
 */
public class MetaUnit implements Serializable {
    /**
     * These are the codes stored in the unit_type column, and getAllUnitsForSubTopic switches on
     * them.
     */
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_QUIZ = 2;
    public static final int TYPE_FEEDBACK_FORM = 3;

    private int id;
    private int unitType;

    /**
     * The sub-topic's units in sequence order, typed by unit_type; content units carry their
     * content list. Other unit types come back as plain MetaUnit.
     */
    public static List<MetaUnit> getAllUnitsForSubTopic(UserSpecificDbHandler userDbHandler, ContentDbHandler contentDbHandler, int subTopicId) {
        List<MetaUnit> units = new ArrayList<>();
        // Each row is [unit_id, unit_type] in that column order. Rows arrive in sequence order, so
        // the returned list keeps the sub-topic's ordering.
        for (int[] row : Rows.ints(contentDbHandler.getReadableDatabase(), "SELECT unit_id, unit_type FROM mapping_unit_to_sub_topic " +
                "WHERE sub_topic_id=? ORDER BY sequence", subTopicId)) {
            MetaUnit unit;
            switch (row[1]) {
                case TYPE_CONTENT:
                    MetaContentUnit contentUnit = new MetaContentUnit();
                    // The content lookup is keyed by both the unit id and the sub-topic id, not by
                    // the unit alone.
                    contentUnit.setContentList(MetaContentUnit.getContentsForUnit(contentDbHandler, row[0], subTopicId));
                    unit = contentUnit;
                    break;
                case TYPE_QUIZ:
                    unit = new MetaQuizUnit();
                    break;
                case TYPE_FEEDBACK_FORM:
                    unit = new MetaFeedbackForm();
                    break;
                // An unknown code such as 4 still gives a base MetaUnit rather than being dropped,
                // so the list has one entry per mapping row.
                default:
                    unit = new MetaUnit();
            }
            // The id and type are assigned after the switch so that every branch, whichever class
            // it created, gets them.
            unit.id = row[0];
            unit.unitType = row[1];
            units.add(unit);
        }
        return units;
    }

    public int getId() {
        return id;
    }

    public int getUnitType() {
        return unitType;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MetaUnit && ((MetaUnit) o).id == id && ((MetaUnit) o).unitType == unitType;
    }

    @Override
    public int hashCode() {
        // Example: id 2 and type 1 give 31*2+1 = 63. The pairs (0, 31) and (1, 0) both hash to 31,
        // but equals still tells them apart.
        return 31 * id + unitType;
    }
}
