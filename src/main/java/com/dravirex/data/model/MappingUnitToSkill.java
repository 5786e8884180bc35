/*
 * Reads mapping_unit_to_skill for one unit, keyed by unit id and unit type together. It returns
 * either the skill names, through a join to meta_skill, or each skill id with its contribution.
 */
package com.dravirex.data.model;

import android.database.Cursor;

import com.dravirex.common.pojo.MappingUnitToSkillPojo;
import com.dravirex.data.db_handler.ContentDbHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Queries on mapping_unit_to_skill: the skills a unit adds to, and by how much.
 */
public class MappingUnitToSkill {

    public static Collection<String> getSkillsForUnit(ContentDbHandler contentDbHandler, int unitId, int unitType) {
        List<String> names = new ArrayList<>();
        // The inner join drops any mapping row whose skill_id has no meta_skill row, so this list
        // can be shorter than the one from getContributionForUnit.
        Cursor c = contentDbHandler.getReadableDatabase().rawQuery("SELECT ms.name FROM mapping_unit_to_skill AS muts " +
                "JOIN meta_skill AS ms ON ms.id = muts.skill_id WHERE muts.unit_id=? AND muts.unit_type=?",
                new String[]{String.valueOf(unitId), String.valueOf(unitType)});
        while (c.moveToNext()) names.add(c.getString(0));
        c.close();
        return names;
    }

    public static List<MappingUnitToSkillPojo> getContributionForUnit(ContentDbHandler contentDbHandler, int unitId, int unitType) {
        List<MappingUnitToSkillPojo> list = new ArrayList<>();
        // Each row's entries follow the select list: row[0] is the skill id and row[1] is the
        // contribution.
        for (int[] row : Rows.ints(contentDbHandler.getReadableDatabase(), "SELECT skill_id, contribution FROM mapping_unit_to_skill " +
                "WHERE unit_id=? AND unit_type=?", unitId, unitType)) {
            list.add(new MappingUnitToSkillPojo(row[0], row[1]));
        }
        return list;
    }
}
