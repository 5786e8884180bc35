package com.dalterix.dravirex;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  @Deprecated
  public static final String APPLICATION_ID = "com.dalterix.dravirex";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "partnerEx";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String LIBRARY_PACKAGE_NAME = "com.dalterix.dravirex";
  public static final String SK_GCM_TOPIC = "DRAVIREX";
  public static final String SK_FRESHCHAT_APP_KEY = "";
  public static final String SK_FRESHCHAT_APP_ID = "";
  public static final boolean SK_PUSH_NOTIFICATION_ENABLED = true;
  public static final String SK_PRIVACY_POLICY_URL = "https://portal.example/api/terms.php";
  public static final boolean SK_SHOW_LANGUAGE_SELECT = true;
}
