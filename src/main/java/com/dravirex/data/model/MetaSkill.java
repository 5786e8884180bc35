/*
 * Reads skill names and skill score totals from the content database, and combines unit data from
 * both databases to describe a sub-topic. Name lookups query the meta_skill table. The score
 * methods sum quiz question contributions across a join from courses down through topics,
 * sub-topics, units and skills. The sub-topic helpers first load the sub-topic's units through
 * MetaUnit.getAllUnitsForSubTopic, then either gather each unit's skill names or add up content
 * time. Rows with skill_type_id 2 are left out by both the list query and the score queries.
 */
package com.dravirex.data.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MetaSkill {
    public static final String TABLE_NAME = "meta_skill";
    /**
     * Kept as a string because getAllMetaSkill passes it in its selection argument array.
     */
    private static final String SKILL_TYPE_ID_TASK = "2";

    private int id;
    private String name;

    @Nullable
    public static String getSkillNameForId(@NonNull ContentDbHandler contentDbHandler, int skillId) {
        SQLiteDatabase db = contentDbHandler.getReadableDatabase();
        String where = Column.COL_ID + "=?";
        String selectionArgs[] = {String.valueOf(skillId)};

        Cursor cursor = db.query(TABLE_NAME, Column.columns, where, selectionArgs, null, null, null);
        String name = null;
        if (cursor != null && cursor.moveToFirst()) {
            name = cursor.getString(cursor.getColumnIndex(Column.COL_NAME));
        }

        if (cursor != null) {
            cursor.close();
        }
        return name;
    }

    public static List<MetaSkill> getAllMetaSkill(@NonNull ContentDbHandler contentDbHandler) {
        List<MetaSkill> metaSkillList = new ArrayList<>();
        SQLiteDatabase db = contentDbHandler.getReadableDatabase();
        // Excludes rows whose skill type equals SKILL_TYPE_ID_TASK; an empty result gives an empty
        // list rather than null.
        String where = Column.COL_SKILL_TYPE + "!=?";
        String selectionArgs[] = {SKILL_TYPE_ID_TASK};
        Cursor cursor = db.query(TABLE_NAME, Column.columns, where, selectionArgs, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                MetaSkill skill = new MetaSkill();
                skill.setId(cursor.getInt(cursor.getColumnIndex(Column.COL_ID)));
                skill.setName(cursor.getString(cursor.getColumnIndex(Column.COL_NAME)));
                metaSkillList.add(skill);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return metaSkillList;
    }

    /**
     * Collects skill names from every unit in the sub-topic and joins them with a comma and a
     * space; the set keeps a skill shared by several units to one entry. Units mapped to {A, B}
     * and {B, C} give A, B and C in the set's iteration order, which is not fixed. No units or no
     * skills give an empty string.
     */
    public static String getAllSkillsForSubTopic(@NonNull UserSpecificDbHandler userDbHandler, @NonNull ContentDbHandler contentDbHandler, int subTopicId) {
        List<MetaUnit> unitList = MetaUnit.getAllUnitsForSubTopic(userDbHandler, contentDbHandler, subTopicId);
        Set<String> skillNameSet = new HashSet<>();
        for (MetaUnit unit : unitList) {
            skillNameSet.addAll(MappingUnitToSkill.getSkillsForUnit(contentDbHandler, unit.getId(), unit.getUnitType()));
        }
        StringBuilder skillNameBuilder = new StringBuilder();
        Iterator iterator = skillNameSet.iterator();
        while (iterator.hasNext()) {
            skillNameBuilder.append(iterator.next());
            // The separator is added only when another name follows, so the string never ends with
            // a comma.
            if (iterator.hasNext()) skillNameBuilder.append(", ");
        }
        return skillNameBuilder.toString();
    }

    /**
     * Adds a placeholder skill with id 1, value 0 and percentile 0 only when the list passed in is
     * empty, so later code always has at least one entry. A null list gives a new one, returned.
     */
    public static ArrayList<UserSkills> addDummySkillIfNoSkillExists(ArrayList<UserSkills> allSkillsForUser) {
        if (allSkillsForUser == null) {
            allSkillsForUser = new ArrayList<>();
        }
        if (allSkillsForUser.size() == 0) {
            //add dummy skill
            UserSkills skills = new UserSkills();
            skills.setSkillId(1);
            skills.setValue(0);
            skills.setPercentile(0d);
            allSkillsForUser.add(skills);
        }
        return allSkillsForUser;
    }

    /**
     * Estimated minutes for a sub-topic. Posters, PDFs, active content and web links count 30 s
     * each, a speciality counts 120 s, and other types add nothing. Only MetaContentUnit units are
     * counted.
     */
    public static float calculateDuration(@NonNull UserSpecificDbHandler userDbHandler,
                                          @NonNull ContentDbHandler contentDbHandler, int subTopicId) {
        List<MetaUnit> units = MetaUnit.getAllUnitsForSubTopic(userDbHandler, contentDbHandler, subTopicId);
        int totalDurationInSeconds = 0;
        for (MetaUnit unit : units) {
            if (unit instanceof MetaContentUnit) {
                List<MetaContent> contentList = ((MetaContentUnit) unit).getContentList();
                for (MetaContent content : contentList) {
                    int type = content.getContent_type();
                    switch (type) {
                        case MetaContentUnit.TYPE_POSTER:
                        case MetaContentUnit.TYPE_PDF:
                            totalDurationInSeconds += 30;
                            break;
                        case MetaContentUnit.TYPE_ACTIVE_CONTENT:
                        case MetaContentUnit.TYPE_WEB_LINK:
                            totalDurationInSeconds += 30;
                            break;
                        case MetaContentUnit.TYPE_SPECIALITY:
                            totalDurationInSeconds += 120;
                            break;
                    }
                }
            }
        }
        // Never less than 2. Three posters make 90 s, which gives 2. One speciality plus two
        // posters make 180 s, which gives 3.0.
        if (totalDurationInSeconds < 120) return 2;
        // Above the floor the result keeps fractions, so 150 s gives 2.5 minutes.
        return (totalDurationInSeconds / 60f);
    }

    /**
     * Sums contribution over every row of the join, so a question counts once for each path that
     * reaches it; a quiz linked to two skills, or reached through two topics, contributes twice.
     * Only rows with locked 0 on the course and on the sub-topic mapping, unit_type 2 and a skill
     * type other than 2 take part.
     */
    public static int getTotalSkillScore(ContentDbHandler contentDbHandler) {
        SQLiteDatabase db = contentDbHandler.getReadableDatabase();
        String COL_SUM_CONTRIBUTION = "sum(mqq.contribution)";
        String[] columns = {COL_SUM_CONTRIBUTION};
        String whereClause = "mc.locked = 0 and mstt.locked = 0 AND mutst.unit_type in (2) AND ms.skill_type_id !=2";
        int totalSkillMarks = 0;
        String tablesJoined = "meta_course as mc JOIN mapping_topic_to_course as mttc ON mc.id = mttc.course_id\n" +
                "JOIN mapping_sub_topic_to_topic as mstt ON mttc.topic_id = mstt.topic_id\n" +
                "JOIN mapping_unit_to_sub_topic as mutst ON mutst.sub_topic_id = mstt.sub_topic_id\n" +
                "JOIN mapping_unit_to_skill as muts ON mutst.unit_id = muts.unit_id AND mutst.unit_type = muts.unit_type\n" +
                "JOIN meta_quiz_unit as mqu on mqu.id=muts.unit_id\n" +
                "JOIN meta_skill as ms on ms.id = muts.skill_id\n" +
                "JOIN meta_quiz_questions as mqq ON mqu.id = mqq.quiz_id";
        Cursor cursor = db.query(tablesJoined, columns, whereClause, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            // The aggregate comes back as a single column and is read by position 0, since its
            // name is the expression text.
            totalSkillMarks = cursor.getInt(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        return totalSkillMarks;
    }

    /**
     * Computes the same sum as getTotalSkillScore but for one skill. The only placeholder sits in
     * the join condition on mapping_unit_to_skill, so the single selection argument binds the
     * skill id there and rows for other skills never join.
     */
    public static int getAchievableSkillScoreById(ContentDbHandler contentDbHandler, int skillId) {
        SQLiteDatabase db = contentDbHandler.getReadableDatabase();
        String COL_SUM_CONTRIBUTION = "sum(mqq.contribution)";
        String[] columns = {COL_SUM_CONTRIBUTION};
        String whereClause = "mc.locked = 0 and mstt.locked = 0 AND mutst.unit_type in (2) AND ms.skill_type_id != 2";
        String[] selectionArg = {String.valueOf(skillId)};

        int totalSkillMarks = 0;
        String tablesJoined = "meta_course as mc \n" +
                "JOIN mapping_topic_to_course as mttc ON mc.id = mttc.course_id \n" +
                "JOIN mapping_sub_topic_to_topic as mstt ON mttc.topic_id = mstt.topic_id \n" +
                "JOIN mapping_unit_to_sub_topic as mutst ON mutst.sub_topic_id = mstt.sub_topic_id \n" +
                "JOIN mapping_unit_to_skill as muts ON mutst.unit_id = muts.unit_id AND mutst.unit_type = muts.unit_type AND muts.skill_id = ?\n" +
                "JOIN meta_quiz_unit as mqu on mqu.id=muts.unit_id \n" +
                "JOIN meta_skill as ms on ms.id = muts.skill_id \n" +
                "JOIN meta_quiz_questions as mqq ON mqu.id = mqq.quiz_id ";
        Cursor cursor = db.query(tablesJoined, columns, whereClause, selectionArg, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            // Adding to the starting 0 has the same effect as assigning the first row's sum.
            totalSkillMarks += cursor.getInt(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        return totalSkillMarks;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Column names of meta_skill; columns is the projection for both name queries.
     */
    public static class Column {
        public static final String COL_ID = "id";
        public static final String COL_NAME = "name";
        public static final String COL_SKILL_TYPE = "skill_type_id";

        public static final String[] columns = {COL_ID, COL_NAME, COL_SKILL_TYPE};
    }
}
