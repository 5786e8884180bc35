package com.dravirex.viewmodel.pojo;

/**
 * The only page of a sub-topic without items.
 */
public class EmptyUnitPojo {
}
