package com.dalterix.app;

/**
 * BR of the app
 * <p>
 * auto generated
 */
public class BR {
    /**
     * Zero is the shared data binding id that stands for every bound property.
     */
    public static final int _all = 0;
}
