package com.raltedor.sdk.merge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import com.raltedor.sdk.merge.listener.IMergeAdListener;
import com.raltedor.sdk.merge.listener.IMergeInitListener;
import com.raltedor.sdk.merge.listener.ISplashListener;
import com.raltedor.sdk.merge.manager.BannerManager;
import com.raltedor.sdk.merge.manager.FullVideoManager;
import com.raltedor.sdk.merge.manager.InterstitialManager;
import com.raltedor.sdk.merge.manager.NativeExpressManager;
import com.raltedor.sdk.merge.manager.NativeManager;
import com.raltedor.sdk.merge.manager.ProviderManager;
import com.raltedor.sdk.merge.manager.RewardVideoManager;
import com.raltedor.sdk.merge.manager.SplashManager;
import com.raltedor.sdk.merge.model.NativeData;

/**
 * Merge
 * Class for all open method
 */

public class Merge {
    /**
     * Init sdk
     *
     * @param context the context
     * @param initListener init listener
     * @see IMergeInitListener
     */
    public static void init(Context context, IMergeInitListener initListener) {
        // Setup runs only until it succeeds once. Later calls report success straight away and do
        // not reload any config.
        MergeObject.instance().init(context, initListener);
    }

    /**
     * Show full video ad, the method must be called after hasFullVideo method return true
     *
     * @see #hasFullVideo
     */
    public static void showFullVideo() {
        FullVideoManager.instance().show();
    }

    /**
     * Judge whether has fullVideo before show
     *
     * @return is ready, true const ready, else must be wait ad ready
     */
    public static boolean hasFullVideo() {
        return FullVideoManager.instance().hasAd();
    }


    /**
     * Show reward video ad, the method  must be called after hasReward method return true
     *
     * @see #hasReward
     */
    public static void showRewardVideo() {
        RewardVideoManager.instance().show();
    }

    /**
     * Judge reward video ad has cache to show
     *
     * @return is ready, true const ready, else must be wait ad ready
     */
    public static boolean hasReward() {
        return RewardVideoManager.instance().hasAd();
    }

    /**
     * Init sdk in
     * {@link android.app.Application#onCreate()}
     *
     * @param application the application
     */
    public static void onApplication(android.app.Application application) {
        // Call from Application.onCreate. Provider's default onApplication only calls initAdId
        // with this application.
        ProviderManager.instance().onApplication(application);
    }


    /**
     * Init sdk in
     * {@link Activity#onCreate(Bundle)}
     *
     * @param savedInstanceState the savedInstanceState
     * @param activity the activity
     * @param handler the handler
     * @param container the container
     */
    public static void onCreate(Bundle savedInstanceState, Activity activity, Handler handler, ViewGroup container) {
        // Provider.onCreate keeps the activity, handler and container in fields and uses them
        // after this call returns. Pass objects that live as long as the ads shown in them.
        ProviderManager.instance().onCreate(savedInstanceState, activity, handler, container);
    }

    /**
     * Call from the host Activity's onResume. onPause, onDestroy, onActivityResult and
     * onRequestPermissionsResult below follow the same pattern with their matching callbacks.
     */
    public static void onResume() {
        ProviderManager.instance().onResume();
    }

    public static void onPause() {
        ProviderManager.instance().onPause();
    }


    public static void onDestroy() {
        ProviderManager.instance().onDestroy();
    }


    /**
     * Pass the arguments on unchanged; this method does not filter request codes.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        ProviderManager.instance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ProviderManager.instance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Show splash ad
     *
     * @param listener splash listener
     * @param container the view group
     * @param activity activity
     * @see Activity
     */
    public static void showSplash(ISplashListener listener, ViewGroup container, Activity activity) {
        SplashManager.instance().show(listener, container, activity);
    }

    /**
     * Goes through ProviderManager rather than SplashManager; showSplash is the call that displays
     * the ad.
     */
    public static void initSplash(Activity activity) {
        ProviderManager.instance().initSplash(activity);
    }

    public static void showInterstitial() {
        InterstitialManager.instance().show();
    }


    /**
     * Show banner ad at the given position
     *
     * @param position the banner position
     */
    public static void showBanner(int position) {
        // The position value is passed to BannerManager as given.
        BannerManager.instance().show(position);
    }

    /**
     * This method will hide banner ad, if you want to show it again, show method must be called
     *
     * @see #showBanner(int position)
     */
    public static void hideBanner() {
        BannerManager.instance().hideBanner();
    }

    /**
     * Show native ad
     *
     * @param isShowDefault easter egg button show flag
     * @param easterEggCount easter egg clicked count
     */
    public static void showNative(  boolean isShowDefault, int easterEggCount) {
        NativeManager.instance().showNative(isShowDefault, easterEggCount);
    }

    /**
     * This method will hide native ad, if you want to show it again, show method must be called
     *
     * @see #showNative(boolean, int)
     */
    public static void hideNative() {
        NativeManager.instance().hideNative();
    }

    /**
     * if has natvie ad show
     *
     * @return ad has
     */
    public static boolean hasNativeAd() {
        return NativeManager.instance().hasAd();
    }


    /**
     * if has natvie express ad show
     *
     * @return ad has
     */
    public static boolean hasNativeExpressAd() {
        return NativeExpressManager.instance().hasAd();
    }

    /**
     * override native ad icon default view
     *
     * @param visibleFlag is or not show icon
     * @param x icon x position
     * @param y icon y position
     * @param width icon width
     * @param height icon height
     * @param isFitNative       if true, icon position will fit to native ad position
     */
    public static void setIcon(boolean visibleFlag, int x, int y, int width, int height, boolean isFitNative) {
        NativeManager.instance().setIcon(visibleFlag, x, y, width, height, isFitNative);
    }

    public static void setNative(int width, int height, int screenWidth, int screenHeight) {
        NativeManager.instance().setNative(width, height, screenWidth, screenHeight);
    }

    /**
     * override native ad title default view
     *
     * @param visibleFlag is or not show title
     * @param x title x position
     * @param y title y position
     * @param width title width
     * @param height title height
     * @param fontSize title font size
     * @param color color string, just like "#ffffff"
     * @param isFitNative       if true, title position will fit to native ad position
     */
    public static void setTitle(boolean visibleFlag, int x, int y, int width, int height, int fontSize, String color, boolean isFitNative) {
        NativeManager.instance().setTitle(visibleFlag, x, y, width, height, fontSize, color, isFitNative);
    }

    /**
     * override native ad image default view
     *
     * @param visibleFlag is or not show image
     * @param x image x position
     * @param y image y position
     * @param width image width
     * @param height image height
     * @param isFitNative       if true, image position will fit to native ad position
     */
    public static void setImage(boolean visibleFlag, int x, int y, int width, int height, boolean isFitNative) {
        NativeManager.instance().setImage(visibleFlag, x, y, width, height, isFitNative);
    }

    /**
     * override native ad desc default view
     *
     * @param visibleFlag is or not show desc
     * @param x desc x position
     * @param y desc y position
     * @param width desc width
     * @param height desc height
     * @param fontSize desc size
     * @param color color string, just like "#ffffff"
     * @param isFitNative       if true, desc position will fit to native ad position
     */
    public static void setDesc(boolean visibleFlag, int x, int y, int width, int height, int fontSize, String color, boolean isFitNative) {
        NativeManager.instance().setDesc(visibleFlag, x, y, width, height, fontSize, color, isFitNative);
    }

    /**
     * override native ad button default view
     *
     * @param visibleFlag is or not show button
     * @param x button x position
     * @param y button y position
     * @param width button width
     * @param height button height
     * @param fontSize button size
     * @param textColor color string, just like "#ffffff"
     * @param bgColor background color string, just like "#ffffff"
     */
    public static void setButton(boolean visibleFlag, int x, int y, int width, int height, int fontSize, String textColor, String bgColor, boolean isFitNative) {
        NativeManager.instance().setButton(visibleFlag, x, y, width, height, fontSize, textColor, bgColor, isFitNative);
    }

    /**
     * @return [0]title, [1]desc, [2]iconUrl, [3]imageUrl, [4]btnText
     */
    public static String[] getNativeData() {
        // Slot order is part of the public contract and callers index by position. Any new field
        // must go at the end. Each slot copies the matching NativeData field, so a slot is null
        // where that field is null.
        NativeData data = NativeManager.instance().getNativeData();
        // Five slots, one per index listed above.
        String[] info = new String[5];
        info[0] = data.title;
        info[1] = data.desc;
        info[2] = data.iconUrl;
        info[3] = data.imageUrl;
        info[4] = data.btnText;
        return info;
    }


    /**
     * Show native express ad
     *
     * @param x          x of native ad on phone
     * @param y          y of native ad on phone
     * @param isFitWidth if true, fixedValue is the screen width that x and y are given in, else its height
     * @param fixedValue the screen width or height that x and y are given in
     */
    public static void showNativeExpress(int x, int y, boolean isFitWidth, int fixedValue) {
        NativeExpressManager.instance().show( x, y, isFitWidth, fixedValue);
    }

    /**
     * Hide native ad when, if you want to be used later, show must be called again
     *
     * @see #showNativeExpress(int, int, boolean, int)
     */
    public static void hideNativeExpress() {
        NativeExpressManager.instance().hideNativeExpress();
    }

    /**
     * set Merge ad listener, call when ad event
     *
     * @param listener merge ad listener
     */
    public static void setMergeAdListener(IMergeAdListener listener) {
        // Every ad manager gets the same listener. A new ad type needs its manager added here, or
        // its events never reach this listener. A later call replaces the listener for all of
        // them.
        BannerManager.instance().setMergeAdListener(listener);
        FullVideoManager.instance().setMergeAdListener(listener);
        InterstitialManager.instance().setMergeAdListener(listener);
        NativeExpressManager.instance().setMergeAdListener(listener);
        NativeManager.instance().setMergeAdListener(listener);
        RewardVideoManager.instance().setMergeAdListener(listener);
        SplashManager.instance().setMergeAdListener(listener);
    }

    /**
     * Fetches the remote ad config whose URL is under adcfg in commoncfg.json. It uses the context
     * saved by init, so call it after init. New order and times apply only when the download
     * succeeds, and the response is also saved for the next init.
     */
    public static void tryUpdateOrderAndTimes() {
        MergeObject.instance().tryUpdateOrderAndTimes();
    }
}
