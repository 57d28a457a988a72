package com.evvovan.dth2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.rad.bmx.race";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "pixelbmx";
    public static final int VERSION_CODE = 1008;
    public static final String VERSION_NAME = "1.3";
}
