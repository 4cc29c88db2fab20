/*
 * Holds the file names and JSON key strings used to read the SDK's configuration: MergeObject
 * builds its policy lookup key from KEY_PROVIDER_POLICY and walks the seven ad-type keys inside
 * that policy. It also reads the download URL from KEY_AD_CFG in the commoncfg.json asset.
 */
package com.raltedor.sdk.constants;

/**
 * The ad-type key values must equal the object names under each policy in the config, because
 * MergeObject fetches all seven with getJSONObject and one missing name fails the whole parse.
 */
public class JSONConstants {

    //公共配置文件
    public static final String JSON_COMMON_CFG = "commoncfg.json";
    //合并策略配置文件
    public static final String JSON_MERGE = "merge.json";
    //数据收集配置
    public static final String JSON_ANALYSIS = "analysis.json";


    //-----------------------------adcfg------------------------------
    //广告配置
    public static final String KEY_AD_CFG = "adcfg";
    //广告源列表
    public static final String KEY_PROVIDER_LIST = "providerList";
    //应用id与key
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_APP_KEY = "app_key";
    //广告权重策略
    public static final String KEY_PROVIDER_POLICY = "providerPolicy";
    //广告源数组key
    public static final String KEY_PROVIDER_ORDER = "providerOrder";
    //广告源次数配置
    public static final String KEY_PROVIDER_TIMES = "providerTimes";




    //-----------------------------commoncfg------------------------------

    //升级相关
    public static final String KEY_UPGRADE_CFG = "upgradecfg";
    //微信
    public static final String KEY_WX_APPID = "wx_appid";




    //-----------------------------analysis------------------------------

    //Umeng
    public static final String KEY_UMENG = "umeng";
    //TalkingData
    public static final String KEY_TALKING_DATA = "talking_data";


    //-----------------------------merge.json中使用到的KEY------------------------------
    //开屏广告
    public static final String KEY_SPLASH = "splash";
    //插屏广告
    public static final String KEY_INTERSTITIAL = "interstitial";
    //Banner广告
    public static final String KEY_BANNER = "banner";
    //激励视频广告
    public static final String KEY_REWARD_VIDEO = "rewardedVideo";
    //非激励视频广告
    public static final String KEY_FULL_VIDEO = "fullVideo";
    //自渲染信息流广告
    public static final String KEY_NATIVE = "native";
    //模板信息流广告
    public static final String KEY_NATIVE_EXPRESS = "nativeExpress";

}
