/*
 * Holds one skill's value and percentile for the user. Identity rests on skillId alone, so two
 * entries for the same skill with different values are equal and a set keeps only one of them.
 */
package com.dravirex.data.model;

/**
 * A user's value in one skill; equal by skill id.
 */
public class UserSkills {
    private int skillId;
    private int value;
    private double percentile;

    public void setSkillId(int skillId) {
        this.skillId = skillId;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setPercentile(double percentile) {
        this.percentile = percentile;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UserSkills && ((UserSkills) o).skillId == skillId;
    }

    @Override
    public int hashCode() {
        // Returning skillId keeps the hash consistent with equals.
        return skillId;
    }
}
