package com.valvitia.coffee.wheelyscoffeephone;

public final class AppBuildConfig {
  /**
   * Whether the build type is debug
   */
  public static final boolean DEBUG = false;
  /**
   * The application id of your project
   */
  public static final String APPLICATION_ID = "com.valvitia.coffee.wheelyscoffeephone";
  /**
   * The build type of this build, e.g. debug, release
   */
  public static final String BUILD_TYPE = "release";
  /**
   * The flavor of this build
   */
  public static final String FLAVOR = "xiaomi";
  /**
   * The version code of your project e.g. 1
   */
  public static final int VERSION_CODE = 100;
  /**
   * The version name of your project e.g. 1.0.0
   */
  public static final String VERSION_NAME = "1.0.0";

  public static final boolean IS_TESTING = false;
}
