/*
 * Base class for native ad adapters. It keeps a layout description for each native element type
 * (icon, title, description, image, button and the container) that scripts fill in through the
 * typed setters before showing. Each setter funnels into setElement, which matches entries by
 * type. Events go to a caller-supplied Handler as Messages holding only what and an optional obj.
 * Display, hiding and getNativeData are left as empty defaults for subclasses.
 */
package com.raltedor.sdk.merge.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.base.BaseAd;
import com.raltedor.sdk.merge.enumm.AdType;
import com.raltedor.sdk.merge.enumm.NativeElementType;
import com.raltedor.sdk.merge.model.NativeData;
import com.raltedor.sdk.merge.model.NativeElement;

import java.util.ArrayList;

public abstract class NativeAdapter extends BaseAd {
    protected Handler mNativeHandler;
    /**
     * Holds one layout entry per element type, created in the constructor. Updates find entries by
     * type, so list order does not affect them.
     */
    protected ArrayList<NativeElement> mElements = new ArrayList<>();

    protected NativeAdapter(Activity activity, Handler handler) {
        super(activity);
        mNativeHandler = handler;
        mAdType = AdType.NATIVE;
        // Adds each of the six types once, so setElement updates exactly one entry per type unless
        // a subclass changes the list.
        mElements.add(new NativeElement(NativeElementType.ICON));
        mElements.add(new NativeElement(NativeElementType.TITLE));
        mElements.add(new NativeElement(NativeElementType.DESC));
        mElements.add(new NativeElement(NativeElementType.IMAGE));
        mElements.add(new NativeElement(NativeElementType.BUTTON));
        mElements.add(new NativeElement(NativeElementType.NATIVE));
    }

    public void setElement(NativeElementType type, boolean active, int width, int height, int x, int y, int textSize, String backgroundColor, String textColor, boolean isButton) {
        // Scans every entry rather than stopping at the first match. A type with no entry leaves
        // all elements unchanged.
        for (int i = 0; i < mElements.size(); i++) {
            if (mElements.get(i).type == type) {
                mElements.get(i).active = active;
                mElements.get(i).width = width;
                mElements.get(i).height = height;
                mElements.get(i).x = x;
                mElements.get(i).y = y;
                mElements.get(i).backgroundColor = backgroundColor;
                mElements.get(i).textColor = textColor;
                mElements.get(i).textSize = textSize;
                mElements.get(i).isButton = isButton;
            }
        }
    }

    /**
     * The container element is always marked active, with no text size or colours (0 and empty
     * strings). The script's screen size is kept in its x and y.
     */
    public void setNative(int width, int height, int screenWidth, int screenHeight) {
        setElement(NativeElementType.NATIVE, true, width, height, screenWidth, screenHeight, 0, "", "", false);
    }

    /**
     * Takes x, y, width, height but setElement expects width, height, x, y, so the call reorders
     * them. The title has no background colour, so an empty string is passed.
     */
    public void setTitle(boolean active, int x, int y, int width, int height, int textSize, String textColor, boolean isButton) {
        setElement(NativeElementType.TITLE, active, width, height, x, y, textSize, "", textColor, isButton);
    }

    /**
     * Icons carry no text, so text size 0 and empty colours are stored, and setImage below does
     * the same.
     */
    public void setIcon(boolean active, int x, int y, int width, int height, boolean isButton) {
        setElement(NativeElementType.ICON, active, width, height, x, y, 0, "", "", isButton);
    }

    public void setImage(boolean active, int x, int y, int width, int height, boolean isButton) {
        setElement(NativeElementType.IMAGE, active, width, height, x, y, 0, "", "", isButton);
    }

    public void setDesc(boolean active, int x, int y, int width, int height, int textSize, String textColor, boolean isButton) {
        setElement(NativeElementType.DESC, active, width, height, x, y, textSize, "", textColor, isButton);
    }


    /**
     * The parameters take textColor before backgroundColor, while setElement takes backgroundColor
     * first, so the call swaps them back. Only the button stores a background colour.
     */
    public void setButton(boolean active, int x, int y, int width, int height, int textSize, String textColor, String backgroundColor, boolean isButton) {
        setElement(NativeElementType.BUTTON, active, width, height, x, y, textSize, backgroundColor, textColor, isButton);
    }

    @Override
    public void init() {

    }

    @Override
    public void show() {

    }

    public void show(boolean adaptability, int screenWidth) {

    }

    public void hide() {

    }

    @Override
    public boolean hasAd() {
        return false;
    }

    @Override
    public void onSmashAdReward() {
        super.onSmashAdReward();
    }

    @Override
    public void onSmashAdPresented() {
        super.onSmashAdPresented();
    }

    @Override
    public void onSmashAdLoaded() {
        super.onSmashAdLoaded();
    }

    @Override
    public void onSmashAdPresentedFail(String msg) {
        super.onSmashAdPresentedFail(msg);
    }

    @Override
    public void onSmashAdDismissed() {
        super.onSmashAdDismissed();
    }

    @Override
    public void onSmashAdLeftApplication() {
        super.onSmashAdLeftApplication();
    }

    @Override
    public void onSmashAdClicked() {
        super.onSmashAdClicked();
    }

    @Override
    public void onSmashAdLoadFailed(MergeError error) {
        super.onSmashAdLoadFailed(error);
    }

    public NativeData getNativeData() {
        // Returns a new, empty NativeData on each call unless a subclass overrides it.
        return new NativeData();
    }

    protected void handleNativeEvent(int type, Object object) {
        // Unlike the banner version, no arg1 position is set, so receivers get only what and obj.
        Message message = new Message();
        message.what = type;
        if (object != null) {
            message.obj = object;
        }
        mNativeHandler.sendMessage(message);
    }

    protected void handleNativeEvent(int type) {
        handleNativeEvent(type, null);
    }

}
