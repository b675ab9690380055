package com.cysalio.egggame;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.leyi.chaoting";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "egg";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.3.1";
    // Fields from product flavor: egg
    public static final String CHANNEL = "apk.360.cn";
}
