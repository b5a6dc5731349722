package com.fennevex.trading.king;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fennevex.trading.king";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 202102100;
  public static final String VERSION_NAME = "1.2.1";
  // Field from product flavor: tradingTool
  public static final String FLAVOR = "tradingTool";
}
