package com.dravirex.data;

/**
 * Automatic generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.dravirex.data";
  public static final String BUILD_TYPE = "release";
  @Deprecated
  public static final String APPLICATION_ID = "com.dravirex.data";
  public static final String FLAVOR = "indusEx";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final int SK_USER_DB_VERSION = 17;
  public static final int SK_CONTENT_DB_VERSION = 22;
  public static final String SK_CONTENT_DB_NAME = "Content1.db";
  public static final String SK_USER_DB_NAME = "User.db";
}
