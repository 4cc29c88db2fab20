/*
 * Initializes the ad-merge layer as a singleton: it reads a policy JSON, gives each of the seven
 * ad managers a per-provider order map and times map, then asks ProviderManager to start providers
 * and reports the outcome through one init listener. The policy text comes from a saved file under
 * the app's file directory when that file has content, else from the merge.json asset.
 * tryUpdateOrderAndTimes later downloads a replacement from a URL held in commoncfg.json, applies
 * it to the managers and saves it so the next init reads it first. init has to run before the
 * rest, since only it sets mContext and the file path.
 */
package com.raltedor.sdk.merge;

import android.content.Context;
import android.text.TextUtils;

import com.raltedor.sdk.constants.JSONConstants;
import com.raltedor.sdk.merge.listener.IMergeInitListener;
import com.raltedor.sdk.merge.listener.IProviderInitListener;
import com.raltedor.sdk.merge.manager.BannerManager;
import com.raltedor.sdk.merge.manager.FullVideoManager;
import com.raltedor.sdk.merge.manager.InterstitialManager;
import com.raltedor.sdk.merge.manager.NativeExpressManager;
import com.raltedor.sdk.merge.manager.NativeManager;
import com.raltedor.sdk.merge.manager.ProviderManager;
import com.raltedor.sdk.merge.manager.RewardVideoManager;
import com.raltedor.sdk.merge.manager.SplashManager;
import com.raltedor.sdk.network.HttpHelp;
import com.raltedor.sdk.network.IHttpListener;
import com.raltedor.sdk.util.AppUtils;
import com.raltedor.sdk.util.AssetsUtils;
import com.raltedor.sdk.util.FileUtils;
import com.raltedor.sdk.util.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MergeObject {
    private static MergeObject _instance = null;
    
    /**
     * Starting value only; init overwrites it with a path under FileUtils.getFilePath(context)
     * before either parser reads it, and the download callback writes to whichever value is
     * current at that time.
     */
    private String mAdCfgPath = FileUtils.SD_PATH + File.separator + "adcfg.txt";

    private MergeObject() {

    }

    public static MergeObject instance() {
        if (null == _instance) {
            _instance = new MergeObject();
        }
        return _instance;
    }

    /**
     * Set only by init once a non-null context arrives; the parsers and tryUpdateOrderAndTimes use
     * it to read assets and the APP_CHANNEL meta-data.
     */
    private Context mContext;

    /**
     * 是否已完成初始化
     */
    private boolean mInitialized = false;

    /**
     * No-op default so the rest of the class can call the listener without null checks; a non-null
     * listener passed to init replaces it and also receives the parse failures reported later by
     * tryUpdateOrderAndTimes.
     */
    private IMergeInitListener iMergeInitListener = new IMergeInitListener() {
        @Override
        public void mergeInitSuccess() {

        }

        @Override
        public void mergeInitFail(MergeError error) {

        }
    };

    /**
     * Three outcomes: if already initialized it reports success at once without reparsing; a null
     * context reports ERROR_PARAMETER_WRONG; otherwise it parses times, then order, then starts
     * providers. mInitialized turns true only in the provider success callback, so a call made
     * before that callback, or after a failure, runs the whole sequence again.
     */
    public void init(Context context, IMergeInitListener listener) {
        // A null listener keeps whichever listener an earlier call installed, or the no-op
        // default.
        if (listener != null) {
            iMergeInitListener = listener;
        }
        if (mInitialized) {
            iMergeInitListener.mergeInitSuccess();
        } else if (context == null) {
            LogUtils.d("MergeObject init 失败 : activity is null");
            iMergeInitListener.mergeInitFail(new MergeError(MergeError.ERROR_PARAMETER_WRONG, "activity is null"));
        } else {
            mContext = context;
            // Pointed at the context's file directory before the parsers run, so init reads the
            // same file the download callback writes.
            mAdCfgPath = FileUtils.getFilePath(mContext) + File.separator + "adcfg.txt";
            // Providers are initialized only when both parses succeed. A parse that returns
            // false has already called mergeInitFail.
            if (!initAdTimes() || !initAdOrder()) {
                return;
            }

            ProviderManager.instance().initProvider(mContext, new IProviderInitListener() {
                @Override
                public void providerInitSuccess() {
                    mInitialized = true;
                    iMergeInitListener.mergeInitSuccess();
                }

                @Override
                public void providerInitFail(MergeError error) {
                    // A provider failure leaves mInitialized false, while the managers keep the
                    // order and times just parsed.
                    LogUtils.d("MergeObject init 失败 : " + error.getErrorMessage());
                    iMergeInitListener.mergeInitFail(error);
                }
            });
        }
    }

    /**
     * Parses the chosen policy and gives each ad manager a map from provider key to element 0 of
     * that provider's array, used as the order value. A null or empty json argument makes it load
     * the saved file, falling back to the merge.json asset. Example: "banner":{"a":[2,5]} under
     * the chosen policy gives BannerManager the order map {a=2}.
     */
    private boolean initAdOrder(String json) {
        //加载广告权重策略
        if (TextUtils.isEmpty(json)) {
            //先读网络下载的，再读assets 目录下的
            StringBuilder localBuilder = FileUtils.readFile(mAdCfgPath, "UTF-8");
            // A missing file and an empty one are treated the same, so an empty saved file never
            // hides the bundled asset.
            if (localBuilder == null || TextUtils.isEmpty(localBuilder.toString())) {
                //加载asset目录下的配置
                json = AssetsUtils.getJson(mContext, JSONConstants.JSON_MERGE);
            } else {
                json = localBuilder.toString();
            }
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            //先读取渠道指定策略，再读取默认策略
            String channel = AppUtils.getMetaDataValue(mContext, "APP_CHANNEL");
            // With APP_CHANNEL meta-data "x" the lookup key is providerPolicy_x.
            String channelKey = JSONConstants.KEY_PROVIDER_POLICY + "_" + channel;
            JSONObject providerOrderObject;
            // The channel object is used only when present; otherwise the generic providerPolicy
            // object must exist or getJSONObject throws and the parse fails.
            if (jsonObject.has(channelKey)) {
                providerOrderObject = jsonObject.getJSONObject(channelKey);
            } else {
                providerOrderObject = jsonObject.getJSONObject(JSONConstants.KEY_PROVIDER_POLICY);
            }

            //激励
            JSONObject rewardJSonObject = providerOrderObject.getJSONObject(JSONConstants.KEY_REWARD_VIDEO);
            // Each of the seven blocks below has the same rules: the ad-type object must exist,
            // and every key inside it must map to a non-empty array whose first element is
            // numeric, else JSONException ends the parse.
            Map<String, Integer> rewardVideoOrder = new HashMap<>();
            Iterator rewardIterator = rewardJSonObject.keys();
            while(rewardIterator.hasNext()) {
                String key = rewardIterator.next().toString();
                JSONArray array = rewardJSonObject.getJSONArray(key);
                rewardVideoOrder.put(key, array.getInt(0));
            }
            // Each manager is updated as soon as its type parses, so an error in a later block
            // leaves earlier managers with the new order and later ones with their previous order.
            RewardVideoManager.instance().setOrder(rewardVideoOrder);
            //banner
            JSONObject bannerJSonObject = providerOrderObject.getJSONObject(JSONConstants.KEY_BANNER);
            Map<String, Integer> bannerOrder = new HashMap<>();
            Iterator bannerIterator = bannerJSonObject.keys();
            while(bannerIterator.hasNext()) {
                String key = bannerIterator.next().toString();
                JSONArray array = bannerJSonObject.getJSONArray(key);
                bannerOrder.put(key, array.getInt(0));
            }
            BannerManager.instance().setOrder(bannerOrder);


            //interstitial
            JSONObject interstitialJSonObject = providerOrderObject.getJSONObject(JSONConstants.KEY_INTERSTITIAL);
            Map<String, Integer> interstitialOrder = new HashMap<>();
            Iterator interstitialIterator = interstitialJSonObject.keys();
            while(interstitialIterator.hasNext()) {
                String key = interstitialIterator.next().toString();
                JSONArray array = interstitialJSonObject.getJSONArray(key);
                interstitialOrder.put(key, array.getInt(0));
            }
            InterstitialManager.instance().setOrder(interstitialOrder);


            //splash
            JSONObject splashJSonObject = providerOrderObject.getJSONObject(JSONConstants.KEY_SPLASH);
            Map<String, Integer> splashOrder = new HashMap<>();
            Iterator splashIterator = splashJSonObject.keys();
            while(splashIterator.hasNext()) {
                String key = splashIterator.next().toString();
                JSONArray array = splashJSonObject.getJSONArray(key);
                splashOrder.put(key, array.getInt(0));
            }
            SplashManager.instance().setOrder(splashOrder);

            //fullVideo
            JSONObject fullVideoJSonObject = providerOrderObject.getJSONObject(JSONConstants.KEY_FULL_VIDEO);
            Map<String, Integer> fullVideoOrder = new HashMap<>();
            Iterator fullVideoIterator = fullVideoJSonObject.keys();
            while(fullVideoIterator.hasNext()) {
                String key = fullVideoIterator.next().toString();
                JSONArray array = fullVideoJSonObject.getJSONArray(key);
                fullVideoOrder.put(key, array.getInt(0));
            }
            FullVideoManager.instance().setOrder(fullVideoOrder);

            //native
            JSONObject nativeJSonObject = providerOrderObject.getJSONObject(JSONConstants.KEY_NATIVE);
            Map<String, Integer> nativeOrder = new HashMap<>();
            Iterator nativeIterator = nativeJSonObject.keys();
            while(nativeIterator.hasNext()) {
                String key = nativeIterator.next().toString();
                JSONArray array = nativeJSonObject.getJSONArray(key);
                nativeOrder.put(key, array.getInt(0));
            }
            NativeManager.instance().setOrder(nativeOrder);

            //nativeExpress
            JSONObject nativeExpressJSonObject = providerOrderObject.getJSONObject(JSONConstants.KEY_NATIVE_EXPRESS);
            Map<String, Integer> nativeExpressOrder = new HashMap<>();
            Iterator nativeExpressIterator = nativeExpressJSonObject.keys();
            while(nativeExpressIterator.hasNext()) {
                String key = nativeExpressIterator.next().toString();
                JSONArray array = nativeExpressJSonObject.getJSONArray(key);
                nativeExpressOrder.put(key, array.getInt(0));
            }
            // Reached only after all seven managers have received an order map.
            NativeExpressManager.instance().setOrder(nativeExpressOrder);

            return true;
        } catch (JSONException e) {
            iMergeInitListener.mergeInitFail(new MergeError(MergeError.ERROR_JSON_PARSE_FAIL, "merge.js parse fail"));
            return false;
        }
    }

    private boolean initAdOrder() {
        // The empty string makes initAdOrder load the saved file or the asset itself.
        return initAdOrder("");
    }

    /**
     * Same sources and policy lookup as initAdOrder, but reads index 1. A parse error is reported
     * and false returned.
     */
    private boolean initAdTimes(String json) {
        // Element 1 becomes the times value. Example: "splash":{"a":[3,10]} gives SplashManager
        // the times map {a=10}; an array with one element passes initAdOrder but throws here.
        if (TextUtils.isEmpty(json)) {
            //先读网络下载的，再读assets 目录下的
            StringBuilder localBuilder = FileUtils.readFile(mAdCfgPath, "UTF-8");
            if (localBuilder == null || TextUtils.isEmpty(localBuilder.toString())) {
                //加载asset目录下的配置
                json = AssetsUtils.getJson(mContext, JSONConstants.JSON_MERGE);
            } else {
                json = localBuilder.toString();
            }
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            //先读取渠道指定策略，再读取默认策略
            String channel = AppUtils.getMetaDataValue(mContext, "APP_CHANNEL");
            String channelKey = JSONConstants.KEY_PROVIDER_POLICY + "_" + channel;
            JSONObject providerTimesObject;
            if (jsonObject.has(channelKey)) {
                providerTimesObject = jsonObject.getJSONObject(channelKey);
            } else {
                providerTimesObject = jsonObject.getJSONObject(JSONConstants.KEY_PROVIDER_POLICY);
            }
            //激励
            JSONObject rewardJSonObject = providerTimesObject.getJSONObject(JSONConstants.KEY_REWARD_VIDEO);
            Map<String, Integer> rewardVideoTimes = new HashMap<>();
            Iterator rewardIterator = rewardJSonObject.keys();
            while(rewardIterator.hasNext()) {
                String key = rewardIterator.next().toString();
                JSONArray array = rewardJSonObject.getJSONArray(key);
                rewardVideoTimes.put(key, array.getInt(1));
            }
            // As with order, managers earlier in this sequence keep their new times if a later
            // block throws.
            RewardVideoManager.instance().setTimes(rewardVideoTimes);
            //banner
            JSONObject bannerJSonObject = providerTimesObject.getJSONObject(JSONConstants.KEY_BANNER);
            Map<String, Integer> bannerTimes = new HashMap<>();
            Iterator bannerIterator = bannerJSonObject.keys();
            while(bannerIterator.hasNext()) {
                String key = bannerIterator.next().toString();
                JSONArray array = bannerJSonObject.getJSONArray(key);
                bannerTimes.put(key, array.getInt(1));
            }
            BannerManager.instance().setTimes(bannerTimes);


            //interstitial
            JSONObject interstitialJSonObject = providerTimesObject.getJSONObject(JSONConstants.KEY_INTERSTITIAL);
            Map<String, Integer> interstitialTimes = new HashMap<>();
            Iterator interstitialIterator = interstitialJSonObject.keys();
            while(interstitialIterator.hasNext()) {
                String key = interstitialIterator.next().toString();
                JSONArray array = interstitialJSonObject.getJSONArray(key);
                interstitialTimes.put(key, array.getInt(1));
            }
            InterstitialManager.instance().setTimes(interstitialTimes);


            //splash
            JSONObject splashJSonObject = providerTimesObject.getJSONObject(JSONConstants.KEY_SPLASH);
            Map<String, Integer> splashTimes = new HashMap<>();
            Iterator splashIterator = splashJSonObject.keys();
            while(splashIterator.hasNext()) {
                String key = splashIterator.next().toString();
                JSONArray array = splashJSonObject.getJSONArray(key);
                splashTimes.put(key, array.getInt(1));
            }
            SplashManager.instance().setTimes(splashTimes);

            //fullVideo
            JSONObject fullVideoJSonObject = providerTimesObject.getJSONObject(JSONConstants.KEY_FULL_VIDEO);
            Map<String, Integer> fullVideoTimes = new HashMap<>();
            Iterator fullVideoIterator = fullVideoJSonObject.keys();
            while(fullVideoIterator.hasNext()) {
                String key = fullVideoIterator.next().toString();
                JSONArray array = fullVideoJSonObject.getJSONArray(key);
                fullVideoTimes.put(key, array.getInt(1));
            }
            FullVideoManager.instance().setTimes(fullVideoTimes);

            //native
            JSONObject nativeJSonObject = providerTimesObject.getJSONObject(JSONConstants.KEY_NATIVE);
            Map<String, Integer> nativeTimes = new HashMap<>();
            Iterator nativeIterator = nativeJSonObject.keys();
            while(nativeIterator.hasNext()) {
                String key = nativeIterator.next().toString();
                JSONArray array = nativeJSonObject.getJSONArray(key);
                nativeTimes.put(key, array.getInt(1));
            }
            NativeManager.instance().setTimes(nativeTimes);

            //nativeExpress
            JSONObject nativeExpressJSonObject = providerTimesObject.getJSONObject(JSONConstants.KEY_NATIVE_EXPRESS);
            Map<String, Integer> nativeExpressTimes = new HashMap<>();
            Iterator nativeExpressIterator = nativeExpressJSonObject.keys();
            while(nativeExpressIterator.hasNext()) {
                String key = nativeExpressIterator.next().toString();
                JSONArray array = nativeExpressJSonObject.getJSONArray(key);
                nativeExpressTimes.put(key, array.getInt(1));
            }
            NativeExpressManager.instance().setTimes(nativeExpressTimes);
            return true;
        } catch (JSONException e) {
            // Same code and message as the order parser, so the listener cannot tell which of the
            // two failed.
            iMergeInitListener.mergeInitFail(new MergeError(MergeError.ERROR_JSON_PARSE_FAIL, "merge.js parse fail"));
            return false;
        }
    }
    private boolean initAdTimes() {
        // init calls this before initAdOrder, so a config missing element 1 fails before any order
        // map changes, though managers earlier in this method may already hold new times.
        return initAdTimes("");
    }

    /**
     * Reads the download URL from the adcfg key of the commoncfg.json asset and starts an HttpHelp
     * request; a parse error or an empty value returns without any request, leaving the current
     * policy in place.
     */
    public void tryUpdateOrderAndTimes() {
        //加载远程的策略调整
        String jsonString = AssetsUtils.getJson(mContext, JSONConstants.JSON_COMMON_CFG);
        String cfgUrl = "";
        // A JSON error only prints its stack trace; cfgUrl stays empty and the check below
        // returns.
        try {
            JSONObject json = new JSONObject(jsonString);
            cfgUrl = json.getString(JSONConstants.KEY_AD_CFG);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(cfgUrl)) {
            return;
        }

        HttpHelp help = new HttpHelp(new IHttpListener() {
            @Override
            public void onSuccess(String json) {
                LogUtils.d("AdCfg --->" + json);
                // A parse failure here calls mergeInitFail again, even after init has already
                // succeeded. Only text that parses is saved, to be the first source read by the
                // next init.
                if (initAdOrder(json) && initAdTimes(json)) {
                    // Written with append false, replacing the whole file, so it holds the latest
                    // downloaded text that parsed for both order and times.
                    FileUtils.writeFile(mAdCfgPath, json, false);
                }
            }

            @Override
            public void onFail() {
                // A failed download changes neither the managers nor the saved file.
                LogUtils.d("AdCfg 配置拉取失败");
            }
        });
        help.execute(cfgUrl);
    }

}
