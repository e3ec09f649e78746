package com.sellelor.sdk.control;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.sellelor.sdk.control";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 121;
  public static final String VERSION_NAME = "1.2.13.E";
  public static final boolean ISPRIVATE = false;

  public static final boolean LOG_SERVICE_MODE = false;
  public static final String RELEASE_TIME = "2019-06-17 16:22:09";
}
