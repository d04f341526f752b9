package com.alleno.suibianjie.one;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.x1.ui1";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zhaocai_all";
  public static final int VERSION_CODE = 80;
  public static final String VERSION_NAME = "2.8.5";
  // Fields from build type: release
  public static final boolean LOG_DEBUG = false;
}
