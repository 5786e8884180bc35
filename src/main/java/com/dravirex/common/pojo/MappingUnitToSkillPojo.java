/*
 * An immutable pair of a skill id and the amount one unit contributes to that skill.
 */
package com.dravirex.common.pojo;

/**
 * How much a unit adds to one skill.
 */
public class MappingUnitToSkillPojo {
    private final int skillId;
    private final int contribution;

    public MappingUnitToSkillPojo(int skillId, int contribution) {
        this.skillId = skillId;
        this.contribution = contribution;
    }

    public int getSkillId() {
        return skillId;
    }

    public int getContribution() {
        return contribution;
    }
}
