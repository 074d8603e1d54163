/*
 * Build constants for the runtime package; unlike the interpret package's BuildConfig, its ENABLED
 * flag is false.
 */
package com.taobao.android.runtime;

public final class RuntimeConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.taobao.android.runtime";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean ENABLED = false;
}
