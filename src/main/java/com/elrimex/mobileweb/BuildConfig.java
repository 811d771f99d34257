package com.elrimex.mobileweb;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elrimex.mobileweb";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "7.3.6";
  public static final int VERSION_CODE = 93;
}
