package com.dravirex.viewmodel.pojo;

/**
 * The last page of a sub-topic with items.
 */
public class UnitEndPojo {
}
