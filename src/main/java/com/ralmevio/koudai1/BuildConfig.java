package com.ralmevio.koudai1;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.ralmevio.koudai1";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "default_channel";
    public static final boolean LOG_DEBUG = false;
    public static final int VERSION_CODE = 28;
    public static final String VERSION_NAME = "2.5.2";
}
