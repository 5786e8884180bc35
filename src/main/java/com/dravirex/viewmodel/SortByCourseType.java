/*
 * Compares only course type in ascending order, so type 1 sorts before type 2; Integer.compare
 * avoids subtraction overflow.
 */
package com.dravirex.viewmodel;

import com.dravirex.data.model.MetaCourse;

import java.util.Comparator;

/**
 * Orders courses by type; a stable sort keeps the order within each type.
 */
public class SortByCourseType implements Comparator<MetaCourse> {
    @Override
    public int compare(MetaCourse a, MetaCourse b) {
        return Integer.compare(a.getCourseType(), b.getCourseType());
    }
}
