package com.renmetia.jxzj;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.renmetia.zjsyquick.wlzz";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "\u6b66\u6797\u6218\u4e89";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  // Field from product flavor: 武林战争
  public static final String distribution_appId = "DISTRIBUTION_APP_ID_PLACEHOLDER";
  // Field from product flavor: 武林战争
  public static final String distribution_appKey = "DISTRIBUTION_APP_KEY_PLACEHOLDER";
  // Field from product flavor: 武林战争
  public static final String bugly_id = "BUGLY_ID_PLACEHOLDER";
  // Field from product flavor: 武林战争
  public static final int game_distribution = 46;
  // Field from product flavor: 武林战争
  public static final String game_sku = "WLZZ";
  // Field from product flavor: 武林战争
  public static final String game_channel = "quick";
}
