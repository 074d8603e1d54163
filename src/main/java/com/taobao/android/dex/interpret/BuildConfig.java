package com.taobao.android.dex.interpret;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.taobao.android.dex.interpret";
  public static final String BUILD_TYPE = "releaseAliProguard";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean ENABLED = true;
}
