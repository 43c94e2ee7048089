package com.milabex.milabex.api;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.milabex.milabex.api";
  public static final String BUILD_TYPE = "release";
  public static final String BASE_SERVER_URL = "https://dev.hotelapi.example";
  public static final Long TIMEOUT_SEC = 20l;
}
