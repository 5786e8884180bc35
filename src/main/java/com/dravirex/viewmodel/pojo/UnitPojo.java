/*
 * Copies a unit's id and type out of a MetaUnit through copyFrom, without keeping the MetaUnit;
 * with getters only, both values then stay fixed.
 */
package com.dravirex.viewmodel.pojo;

import com.dravirex.data.model.MetaUnit;

/**
 * A unit's id and type.
 */
public class UnitPojo {
    private int id;
    private int unitType;

    public static UnitPojo copyFrom(MetaUnit metaUnit) {
        UnitPojo unitPojo = new UnitPojo();
        unitPojo.id = metaUnit.getId();
        unitPojo.unitType = metaUnit.getUnitType();
        return unitPojo;
    }

    public int getId() {
        return id;
    }

    public int getUnitType() {
        return unitType;
    }
}
