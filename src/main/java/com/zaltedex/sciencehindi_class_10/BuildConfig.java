package com.zaltedex.sciencehindi_class_10;

/**
 * Build constants of this app, kept by hand: the Maven build does not generate this file.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zaltedex.sciencehindi_class_10";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "sc10.7.0";
}
