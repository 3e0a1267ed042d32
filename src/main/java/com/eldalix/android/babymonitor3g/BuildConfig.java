package com.eldalix.android.babymonitor3g;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.eldalix.android.babymonitor3g";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "babyPhoneGoogleFull";
  public static final int VERSION_CODE = 125;
  public static final String VERSION_NAME = "5.3.5";
  public static final String FLAVOR_platform = "phone";
  public static final String FLAVOR_product = "baby";
  public static final boolean SCREENSHOTS = false;
  public static final boolean BABYMONITOR = Boolean.parseBoolean("true");
  public static final boolean DOGMONITOR = Boolean.parseBoolean("false");
  public static final String FLAVOR_type = "googleFull";
}
