/*
 * Holds one key and value pair, set once in the constructor and only read back afterwards.
 */
package com.dravirex.data.network.pojo;

/**
 * One stored user property.
 */
public class KeyValuePojo {
    private String key;
    private String value;

    public KeyValuePojo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
