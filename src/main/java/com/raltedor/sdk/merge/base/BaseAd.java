/*
 * Base class for one provider's ad adapter. Provider callbacks arrive through ISmashAdListener and
 * update the loaded and showing flags via onAdStatusChanged. Each is then forwarded to the
 * IMediumAdListener, if one is set. mAdType, which is null unless set, decides how a close is
 * classified. Failed loads are counted and retried through delayLoad, and a successful load resets
 * the count.
 */
package com.raltedor.sdk.merge.base;

import android.app.Activity;
import android.os.Handler;

import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.enumm.AdStatus;
import com.raltedor.sdk.merge.enumm.AdType;
import com.raltedor.sdk.merge.listener.IMediumAdListener;
import com.raltedor.sdk.merge.listener.ISmashAdListener;

public abstract class BaseAd implements ISmashAdListener {

    protected Activity mActivity;
    /**
     * Handler() binds to the Looper of the thread that constructs the adapter and throws if that
     * thread has none, so adapters must be built on a looper thread.
     */
    protected Handler mHandler = new Handler();
    protected boolean mIsShowing = false;
    protected boolean mIsLoaded = false;
    protected AdType mAdType;
    private IMediumAdListener mMediumAdListener;

    public abstract void init();

    public abstract void show();

    //定义错误了多次之后，停止重试
    protected final int MAX_ERROR_TIMES = 50;
    /**
     * Load failures since the last success; once this reaches 50, delayLoad stops scheduling
     * retries.
     */
    protected int errorTimes = 0;
    /**
     * Retry delay in milliseconds: 10 * 1000 = 10000, which is 10 seconds.
     */
    protected int REQUEST_LIMIT = 10 * 1000;

    protected BaseAd(Activity activity) {
        this.mActivity = activity;
    }

    public boolean showing() {
        return mIsShowing;
    }

    public boolean loaded() {
        return mIsLoaded;
    }

    public AdType getAdType() {
        return mAdType;
    }

    /**
     * Only the two flags change. LOADING and ERROR clear mIsLoaded and LOADED sets it. SHOWING
     * sets mIsShowing, and both closes and SHOW_FAIL clear it. NONE changes nothing, and msg is
     * not read.
     */
    private void onAdStatusChanged(AdStatus adStatus, String msg) {
        switch (adStatus) {
            case LOADED:
                mIsLoaded = true;
                break;

            case LOADING:
                mIsLoaded = false;
                break;

            case SHOWING:
                mIsShowing = true;
                break;

            case ERROR:
                mIsLoaded = false;
                break;

            case CLOSE_BREAK:
                mIsShowing = false;
                break;

            case CLOSE_END:
                mIsShowing = false;
                break;

            case SHOW_FAIL:
                mIsShowing = false;
                break;
        }

    }


    public void setMediumAdListener(IMediumAdListener mediumAdListener) {
        this.mMediumAdListener = mediumAdListener;

    }

    /**
     * Because mDelayRunnable calls load() virtually, a subclass override is what runs on a delayed
     * retry.
     */
    protected void load() {
        onAdStatusChanged(AdStatus.LOADING, "");
    }

    /**
     * Marks the ad as loading at once, then runs load on mHandler 10 seconds later. Each call
     * posts the runnable again, so two calls within the delay lead to two loads.
     */
    protected void delayLoad() {
        if (errorTimes >= MAX_ERROR_TIMES) {
            return;
        }
        onAdStatusChanged(AdStatus.LOADING, "");
        mHandler.postDelayed(mDelayRunnable, REQUEST_LIMIT);
    }

    private Runnable mDelayRunnable = new Runnable() {
        @Override
        public void run() {
            load();
        }
    };

    /**
     * Recorded as ERROR, which clears mIsLoaded and leaves mIsShowing as it was.
     */
    @Override
    public void onSmashAdPresentedFail(String msg) {
        onAdStatusChanged(AdStatus.ERROR, msg);
        if (mMediumAdListener != null) {
            mMediumAdListener.onMediumAdPresentedFail(msg);
        }
    }

    @Override
    public void onSmashAdLoaded() {
        onAdStatusChanged(AdStatus.LOADED, "");
        if (mMediumAdListener != null) {
            mMediumAdListener.onMediumAdLoaded();
        }
        //加载成功，清除错误计数
        errorTimes = 0;
    }

    @Override
    public void onSmashAdPresented() {
        onAdStatusChanged(AdStatus.SHOWING, "");
        if (mMediumAdListener != null) {
            mMediumAdListener.onMediumAdPresented();
        }
    }

    @Override
    public void onSmashAdReward() {
        // Recorded as CLOSE_END, so showing() is already false when the reward is forwarded.
        onAdStatusChanged(AdStatus.CLOSE_END, "");
        if (mMediumAdListener != null) {
            mMediumAdListener.onMediumAdReward();
        }
    }


    @Override
    public void onSmashAdDismissed() {
        // Video types record CLOSE_BREAK and all others CLOSE_END. Both clear mIsShowing, and a
        // null mAdType takes the else branch.
        if (mAdType == AdType.REWARD_VIDEO || mAdType == AdType.FULL_SCREEN_VIDEO) {
            onAdStatusChanged(AdStatus.CLOSE_BREAK, "");
        } else {
            onAdStatusChanged(AdStatus.CLOSE_END, "");
        }

        if (mMediumAdListener != null) {
            mMediumAdListener.onMediumAdDismissed();
        }
    }

    @Override
    public void onSmashAdLoadFailed(MergeError mergeError) {
        // mergeError must be non-null because its message is read first. The failure is counted
        // only after it is forwarded.
        onAdStatusChanged(AdStatus.ERROR, mergeError.getErrorMessage());
        if (mMediumAdListener != null) {
            mMediumAdListener.onMediumAdLoadFailed(mergeError);
        }

        errorTimes++;
    }

    @Override
    public void onSmashAdLeftApplication() {
        if (mMediumAdListener != null) {
            mMediumAdListener.onMediumAdLeftApplication();
        }
    }

    /**
     * Same flag change as a dismissal, but nothing is forwarded.
     */
    @Override
    public void onSmashAdDestroyed() {
        if (mAdType == AdType.REWARD_VIDEO || mAdType == AdType.FULL_SCREEN_VIDEO) {
            onAdStatusChanged(AdStatus.CLOSE_BREAK, "");
        } else {
            onAdStatusChanged(AdStatus.CLOSE_END, "");
        }
    }

    @Override
    public void onSmashAdClicked() {
        if (mMediumAdListener != null) {
            mMediumAdListener.onMediumAdClicked();
        }
    }

    public abstract boolean hasAd();
}
