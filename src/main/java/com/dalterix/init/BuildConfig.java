package com.dalterix.init;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.dalterix.init";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "partnerEx";
  public static final int VERSION_CODE = 25;
  public static final String VERSION_NAME = "3.2";
  public static final String LIBRARY_PACKAGE_NAME = "com.dalterix.init";
}
