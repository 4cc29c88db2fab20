/*
 * Builds the registry of ad-provider objects from the providerList array in the merge.json asset,
 * then forwards host lifecycle callbacks to every registered provider. initProvider maps each tag
 * to a ProviderType and to an object that createAdSdk obtains by reflection. Both go into the
 * shared mProvider map, which the ad managers read through getProviderObjByType. initProvider has
 * to run before onCreate and the other forwarders, which reach only providers already in the map.
 */
package com.raltedor.sdk.merge.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.raltedor.sdk.merge.IProviderApi;
import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.enumm.ProviderType;
import com.raltedor.sdk.merge.listener.IProviderInitListener;
import com.raltedor.sdk.util.AssetsUtils;
import com.raltedor.sdk.util.LogUtils;
import com.raltedor.sdk.util.ReflexUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProviderManager {

    private static ProviderManager _instance;
    /**
     * Keyed by ProviderType, so two tags that map to the same type keep only the later object; as
     * a HashMap, it gives the forwarders below no fixed visiting order.
     */
    public Map<ProviderType, IProviderApi> mProvider = new HashMap<>();

    public static ProviderManager instance() {
        if (_instance == null) {
            _instance = new ProviderManager();
        }
        return _instance;
    }

    /**
     * The listener gets one result per path: success, a coexistence failure, or a JSON failure. A
     * tag with no matching class still gets a ProviderType and is checked below, but it is never
     * put in the map.
     */
    public void initProvider(Context ctx, IProviderInitListener listener) {
        try {
            String content = AssetsUtils.getJson(ctx, "merge.json");
            JSONObject json = new JSONObject(content);
            JSONArray list = json.getJSONArray("providerList");
            for (int i = 0; i < list.length(); i++) {
                String providerTag = list.getString(i);
                // Uses contains, so the type is the first enum value whose text appears anywhere
                // in the tag, whereas createAdSdk needs the tag to start with that text.
                ProviderType providerType = getProviderTypeByString(providerTag);
                LogUtils.d("providerType ---->" + providerType);
                IProviderApi api = createAdSdk(providerTag);
                if (api != null) {
                    api.setAdUnitKey(providerTag);
                    mProvider.put(providerType, api);
                }
                // A type whose isMerge is false must stand alone, and only created objects count
                // toward the size. Example: [M, N], with M mergeable, N not, and both created,
                // gives size 2 and a failure. [N, M] stops reading after N and succeeds, so M is
                // never loaded.
                if (!providerType.isMerge) {
                    if (mProvider.size() > 1) {
                        listener.providerInitFail(new MergeError(MergeError.ERROR_NO_MERGE, "无聚合属性的广告不能与其他广告共存"));
                        return;
                    }
                    break;
                }
            }
            listener.providerInitSuccess();
        } catch (JSONException e) {
            listener.providerInitFail(new MergeError(MergeError.ERROR_JSON_PARSE_FAIL, "json parse fail"));
        }

    }

    /**
     * Tests the types in the order shown and returns the first prefix match. The reflected object
     * must be an IProviderApi, or the cast throws. A tag matching no prefix gives null.
     */
    public IProviderApi createAdSdk(String tag) {
        if (isTagAdType(tag, ProviderType.TT)) {
            return (IProviderApi) ReflexUtils.getInstance("com.raltedor.ad.TTAd", "instance");
        } else if (isTagAdType(tag, ProviderType.VIVO)) {
            return (IProviderApi) ReflexUtils.getInstance("com.raltedor.ad.VivoAd", "instance");
        } else if (isTagAdType(tag, ProviderType.OPPO)) {
            // The OPPO tag yields no object, so initProvider never registers it.
            return null;
        } else if (isTagAdType(tag, ProviderType.XIAOMI)) {
            return (IProviderApi) ReflexUtils.getInstance("com.raltedor.ad.MiAd", "instance");
        } else if (isTagAdType(tag, ProviderType.DASHI)) {
            return (IProviderApi) ReflexUtils.getInstance("com.raltedor.ad.DashiAd", "instance");
        } else if (isTagAdType(tag, ProviderType.GDT)) {
            return (IProviderApi) ReflexUtils.getInstance("com.raltedor.ad.TencentAd", "instance");
        } else if (isTagAdType(tag, ProviderType.TOPON)) {
            return (IProviderApi) ReflexUtils.getInstance("com.raltedor.ad.ToponAd", "instance");
        } else if (isTagAdType(tag, ProviderType.SIGMOB)) {
            return (IProviderApi) ReflexUtils.getInstance("com.raltedor.ad.SigmobAd", "instance");
        } else if (isTagAdType(tag, ProviderType.P4399)) {
            return (IProviderApi) ReflexUtils.getInstance("com.raltedor.ad.P4399Ad", "instance");
        } else if (isTagAdType(tag, ProviderType.ZHANGKU)) {
            return (IProviderApi) ReflexUtils.getInstance("com.raltedor.ad.ZhangkuAd", "instance");
        }
        return null;
    }

    /**
     * Empty or null tags, and tags matching no enum value, give UNKNOWN rather than null, so the
     * isMerge check in initProvider always has a type.
     */
    private ProviderType getProviderTypeByString(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return ProviderType.UNKNOWN;
        }
        for (ProviderType type : ProviderType.values()) {
            if (tag.contains(type.toString())) {
                return type;
            }
        }
        return ProviderType.UNKNOWN;
    }

    /**
     * indexOf returning 0 already implies contains, so this is a prefix check.
     */
    private boolean isTagAdType(String tag, ProviderType type) {
        return tag.contains(type.toString()) && tag.indexOf(type.toString()) == 0;
    }

    private boolean checkProvider(String tag) {
        return ProviderType.isMerge(tag);
    }

    public IProviderApi getProviderObjByType(ProviderType type) {
        return mProvider.get(type);
    }

    public void onApplication(Application application) {
        for (Map.Entry<ProviderType, IProviderApi> entry : mProvider.entrySet()) {
            entry.getValue().onApplication(application);
        }
    }

    public void onCreate(Bundle bundle, Activity activity, Handler uiHandler, ViewGroup mainView) {
        for (Map.Entry<ProviderType, IProviderApi> entry : mProvider.entrySet()) {
            entry.getValue().onCreate(bundle, activity, uiHandler, mainView);
        }
        // Runs only after every registered provider has received onCreate; all seven ad managers
        // are called here whatever the map holds.
        BannerManager.instance().setMediumAdListener();
        FullVideoManager.instance().setMediumAdListener();
        InterstitialManager.instance().setMediumAdListener();
        NativeExpressManager.instance().setMediumAdListener();
        NativeManager.instance().setMediumAdListener();
        RewardVideoManager.instance().setMediumAdListener();
        SplashManager.instance().setMediumAdListener();
    }

    public void onResume() {
        for (Map.Entry<ProviderType, IProviderApi> entry : mProvider.entrySet()) {
            entry.getValue().onResume();
        }
    }

    public void onPause() {
        for (Map.Entry<ProviderType, IProviderApi> entry : mProvider.entrySet()) {
            entry.getValue().onPause();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Map.Entry<ProviderType, IProviderApi> entry : mProvider.entrySet()) {
            entry.getValue().onActivityResult(requestCode, resultCode, data);
        }
    }


    public void onDestroy() {
        for (Map.Entry<ProviderType, IProviderApi> entry : mProvider.entrySet()) {
            entry.getValue().onDestroy();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (Map.Entry<ProviderType, IProviderApi> entry : mProvider.entrySet()) {
            entry.getValue().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void initSplash(Activity activity) {
        for (Map.Entry<ProviderType, IProviderApi> entry : mProvider.entrySet()) {
            entry.getValue().initSplashAd(activity);
        }
    }

}
