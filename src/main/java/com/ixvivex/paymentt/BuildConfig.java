package com.ixvivex.paymentt;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixvivex.paymentt";
  public static final String BUILD_TYPE = "release";
  // Field from default config.
  public static final int VERSION_CODE = 307;
  // Field from default config.
  public static final String VERSION_NAME = "3.0.7";
}
