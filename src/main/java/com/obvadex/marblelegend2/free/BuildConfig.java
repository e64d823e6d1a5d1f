package com.obvadex.marblelegend2.free;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.obvadex.marblelegend2.free";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "MarbleLegend2_releaseId";
    public static final int VERSION_CODE = 185002;
    public static final String VERSION_NAME = "1.8.5002";
}
