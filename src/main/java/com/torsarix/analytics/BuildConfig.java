package com.torsarix.analytics;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.torsarix.analytics";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "full";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "0.4.1";
  public static final String ANALYTICS_GEOLOCATION_GEOSUBMIT_URL = "https://geosubmit-api.example/labs/v2/geosubmit";
  public static final boolean ANALYTICS_GEOLOCATION = true;
}
