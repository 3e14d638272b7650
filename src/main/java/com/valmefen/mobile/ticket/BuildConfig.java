package com.valmefen.mobile.ticket;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prds";
  public static final int VERSION_CODE = 75;
  public static final String VERSION_NAME = "1.6.3";
  public static final String APPLICATION_ID = "com.valmefen.mobile.ticket";
  public static final long BUILD_TIMESTAMP = 1716175312599L;
}
