package com.dalterix.app;

/**
 * Automatic BuildConfig variables
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.dalterix.indusex";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "indusEx";
    public static final int VERSION_CODE = 25;
    public static final String VERSION_NAME = "3.2";
}
