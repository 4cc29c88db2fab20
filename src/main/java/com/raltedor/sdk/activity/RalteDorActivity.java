/*
 * Hosts the game's main activity and the native overlay UI on top of it: banner, native and
 * express ad containers, a full-screen splash image and an upgrade prompt. Ad code posts messages
 * to mHandler, whose what codes choose show, hide or layout changes. Lifecycle and result
 * callbacks are forwarded to AdManager, StatManager and OpenManager. onCreate builds the
 * containers before it starts ads and calls initMod, which checks for upgrades and schedules the
 * reflective Rangers initialization. When the upgrade check calls upgrade, the prompt appears;
 * accepting it downloads an APK, and a broadcast receiver starts the install once the download
 * succeeds.
 */
package com.raltedor.sdk.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.raltedor.sdk.R;
import com.raltedor.sdk.analysis.StatManager;
import com.raltedor.sdk.bridge.AdHelp;
import com.raltedor.sdk.bridge.AdManager;
import com.raltedor.sdk.bridge.BridgeMethod;
import com.raltedor.sdk.bridge.Platform;
import com.raltedor.sdk.constants.WhatId;
import com.raltedor.sdk.network.DownLoadHelp;
import com.raltedor.sdk.opensdk.OpenManager;
import com.raltedor.sdk.upgrade.ICheckUpgrade;
import com.raltedor.sdk.upgrade.UpgradeManager;
import com.raltedor.sdk.util.AppUtils;
import com.raltedor.sdk.util.DeviceUtils;
import com.raltedor.sdk.util.LogUtils;
import com.raltedor.sdk.util.ReflexUtils;

public class RalteDorActivity extends CCBaseActivity implements View.OnClickListener, ICheckUpgrade {

    /**
     * Static so that the static hideSplash can reach it; createContainer creates it.
     */
    private static ViewGroup sSplashView;
    public FrameLayout mNativeContainer;
    public FrameLayout mNativeExpressContainer;
    public FrameLayout mExpressBox;
    public RelativeLayout mBannerContainer;
    public Bundle mSavedInstanceState;
    public FrameLayout mUpgradeView;
    /**
     * Id returned by DownLoadHelp for the current upgrade download; the receiver filters its
     * status query by it.
     */
    public long mDownloadId;
    /**
     * URL from the upgrade check. Its last path segment also names the downloaded file when the
     * install starts.
     */
    public String mUpgradeUrl;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WhatId.WHAT_REMOVE_BANNER:
                    mBannerContainer.removeAllViews();
                    break;
                // msg.obj is either a new banner view or null, which only repositions the current
                // banner. arg1 is the top offset as a percent of screen height; a negative value
                // aligns the banner to the bottom.
                case WhatId.WHAT_CREATE_BANNER: {
                    View bannerView = (View) msg.obj;
                    int top = msg.arg1;

                    if (bannerView != null) {
                        mBannerContainer.removeAllViews();
                        mBannerContainer.addView(bannerView, getBannerParams(top));
                    } else {
                        // Only the first child is repositioned, because a new banner always
                        // replaces all children.
                        if (mBannerContainer.getChildCount() > 0) {
                            mBannerContainer.getChildAt(0).setLayoutParams(getBannerParams(top));
                        }
                    }
                    mBannerContainer.setVisibility(View.VISIBLE);
                    break;
                }
                case WhatId.WHAT_SHOW_BANNER:
                    int top = msg.arg1;
                    if (mBannerContainer.getChildCount() > 0) {
                        mBannerContainer.getChildAt(0).setLayoutParams(getBannerParams(top));
                    }
                    mBannerContainer.setVisibility(View.VISIBLE);
                    break;
                case WhatId.WHAT_HIDE_BANNER:
                    mBannerContainer.setVisibility(View.INVISIBLE);
                    break;
                case WhatId.WHAT_SHOW_NATIVE:
                    // The previous native ad is removed first, so the container holds at most one.
                    mNativeContainer.removeAllViews();
                    FrameLayout nativeAdContainer = (FrameLayout) msg.obj;
                    mNativeContainer.setVisibility(View.VISIBLE);
                    mNativeContainer.addView(nativeAdContainer);
                    break;
                case WhatId.WHAT_HIDE_NATIVE:
                    mNativeContainer.removeAllViews();
                    mNativeContainer.setVisibility(View.INVISIBLE);
                    break;
                // The express view must already carry FrameLayout.LayoutParams. The box behind it
                // is made 18dp larger in each dimension and shifted 9dp down and left, which
                // leaves a 9dp border on every side; e.g. a 300x250dp ad gets a 318x268dp box.
                case WhatId.WHAT_SHOW_NATIVE_EXPRESS: {
                    View expressAdView = (View) msg.obj;
                    mNativeExpressContainer.addView(expressAdView);
                    FrameLayout.LayoutParams adParams = (FrameLayout.LayoutParams) expressAdView.getLayoutParams();
                    FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                            adParams.width + DeviceUtils.dip2px(RalteDorActivity.this, 18),
                            adParams.height + DeviceUtils.dip2px(RalteDorActivity.this, 18));
                    containerParams.gravity = adParams.gravity;
                    containerParams.bottomMargin = adParams.bottomMargin - DeviceUtils.dip2px(RalteDorActivity.this, 9);
                    containerParams.leftMargin = adParams.leftMargin - DeviceUtils.dip2px(RalteDorActivity.this, 9);
                    mExpressBox.setLayoutParams(containerParams);
                    mExpressBox.setVisibility(View.VISIBLE);
                    break;
                }
                case WhatId.WHAT_HIDE_NATIVE_EXPRESS:
                    mNativeExpressContainer.removeAllViewsInLayout();
                    mExpressBox.setVisibility(View.INVISIBLE);
                    break;
                case WhatId.WHAT_INIT_RANGERS:
                    // Rangers is optional and loaded by reflection; init is repeated every 10 seconds
                    ReflexUtils.invokeStaticMethod("com.raltedor.rangers.Rangers", "init", new Class[]{Context.class}, new Context[]{RalteDorActivity.this});
                    // Rescheduling inside the handler keeps this loop running until onDestroy
                    // removes the pending message.
                    mHandler.sendEmptyMessageDelayed(WhatId.WHAT_INIT_RANGERS, 10 * 1000);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * In landscape the banner is 60% of the device width; otherwise it wraps its content. A
     * negative top pins it to the bottom; otherwise top is a percent of device height, e.g. top 10
     * on a 2000px screen gives 10*2000/100 = 200px.
     */
    private RelativeLayout.LayoutParams getBannerParams(int top) {
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (DeviceUtils.isLandScape(this)) {
            width = (int) (DeviceUtils.deviceWidth(this) * 0.6);
        }
        RelativeLayout.LayoutParams styles = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (top < 0) {
            styles.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            styles.topMargin = top * DeviceUtils.deviceHeight(this) / 100;
        }
        return styles;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        // Must be set before createContainer, which builds the splash views with this static
        // reference; hideSplash depends on it too.
        ralteDorActivity = this;
        Platform.mActivity = this;
        createContainer();
        AdHelp.instance().init();
        // AdManager receives the handler and the banner container, so createContainer must run
        // before this call.
        AdManager.onCreate(savedInstanceState, this, mHandler, mBannerContainer);
        initMod();
    }


    /**
     * Also called from both permission paths below, so the upgrade check and the Rangers
     * scheduling can run more than once.
     */
    private void initMod() {
        LogUtils.d("initMod 函数执行");
        OpenManager.init(this);
        UpgradeManager.instance(this).checkUpgrade(this);
        // First Rangers attempt after 3 seconds; the handler then repeats it every 10 seconds.
        mHandler.sendEmptyMessageDelayed(WhatId.WHAT_INIT_RANGERS, 3 * 1000);
    }

    /**
     * The layouts are added to mFrameLayout before each findViewById, because the ids looked up
     * below live inside them.
     */
    public void createContainer() {
        View nativeExpressContainer = LayoutInflater.from(this).inflate(R.layout.activity_native_express, null);
        mFrameLayout.addView(nativeExpressContainer);

        mNativeContainer = findViewById(R.id.native_container);
        mNativeExpressContainer = findViewById(R.id.native_express_container);
        mExpressBox = findViewById(R.id.express_box);
        mBannerContainer = findViewById(R.id.banner_container);
        mBannerContainer.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        FrameLayout.LayoutParams styles = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mBannerContainer.setLayoutParams(styles);

        getGLSurfaceView().getHolder().setFormat(PixelFormat.TRANSLUCENT);
        sSplashView = new RelativeLayout(ralteDorActivity);
        RelativeLayout.LayoutParams splashParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sSplashView.setLayoutParams(splashParams);
        ImageView imageView = new ImageView(ralteDorActivity);
        imageView.setImageResource(R.drawable.splash_slogan_with_bg);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sSplashView.addView(imageView, imgParams);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Added as extra content above everything else, so the splash covers the game until
        // hideSplash hides it.
        ralteDorActivity.addContentView(sSplashView, layoutParams);

        mUpgradeView = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.activity_upgrade, null);
        mFrameLayout.addView(mUpgradeView);
        // Hidden until the upgrade check calls upgrade.
        mUpgradeView.setVisibility(View.GONE);

        FrameLayout bg = findViewById(R.id.upgrade_bg);
        // The background shares this listener, but onClick handles no case for its id, so taps on
        // it are consumed without effect.
        bg.setOnClickListener(this);
        Button btnUpgrade = findViewById(R.id.btn_upgrade);
        btnUpgrade.setOnClickListener(this);
        Button btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);
    }

    @Override
    public View getAdContainer() {
        return mBannerContainer;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.onResume();
        StatManager.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.onPause();
        StatManager.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the repeating Rangers init, so no message is still pending after the activity is
        // gone.
        mHandler.removeMessages(WhatId.WHAT_INIT_RANGERS);
        AdManager.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AdManager.onActivityResult(requestCode, resultCode, data);
        OpenManager.onActivityResult(requestCode, resultCode, data);
    }

    private final int READ_PHONE_STATE_CODE = 100;

    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}
                        , READ_PHONE_STATE_CODE);
            } else {
                initMod();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AdManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // initMod runs whatever the result; a denial only shows a toast.
        if (requestCode == READ_PHONE_STATE_CODE) {
            if (grantResults == null || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
            }
            initMod();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_close) {
            if (mUpgradeView != null) {
                mUpgradeView.setVisibility(View.GONE);
            }
        } else if (id == R.id.btn_upgrade) {
            if (mUpgradeView != null) {
                mUpgradeView.setVisibility(View.GONE);
            }
            onBtnUpgradeClick();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to BridgeMethod and is consumed, so the back key never reaches the default
        // handling that would finish the activity.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            BridgeMethod.onBack();
            return true;
        }else if(keyCode == KeyEvent.KEYCODE_HOME){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBtnUpgradeClick() {
        Toast.makeText(this, "更新下载中...", 2000).show();
        // The toast is shown even without a URL. With a URL, the download id is saved so that the
        // receiver can match it.
        if (TextUtils.isEmpty(mUpgradeUrl)) {
            return;
        }
        mDownloadId = DownLoadHelp.downloadApk(this, mUpgradeUrl);
        // Each click registers a new receiver, and each receiver unregisters itself only after a
        // success or a failure.
        registerReceiver(new DownloadApkReceiver(), new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Receives every download-complete broadcast but queries only mDownloadId, so another download
     * that finishes just re-reads the status of the current one.
     */
    class DownloadApkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(mDownloadId);
            Cursor cursor = manager.query(query);
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                switch (status) {
                    case DownloadManager.STATUS_SUCCESSFUL:
                        // The file name comes from the URL's last path segment under the download
                        // directory. The receiver is removed only after the install has been
                        // attempted.
                        AppUtils.tryInstallApk(RalteDorActivity.this, DownLoadHelp.getDownloadDir(RalteDorActivity.this) + "/" + mUpgradeUrl.substring(mUpgradeUrl.lastIndexOf("/")));
                        context.unregisterReceiver(this);
                        break;
                    // Paused, pending and running need no action; the receiver stays registered
                    // for a later broadcast.
                    case DownloadManager.STATUS_PAUSED:
                        break;
                    case DownloadManager.STATUS_PENDING:
                        break;
                    case DownloadManager.STATUS_RUNNING:
                        break;
                    case DownloadManager.STATUS_FAILED:
                        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                        context.unregisterReceiver(this);
                        break;
                }
            }
            cursor.close();
        }
    }

    /**
     * ICheckUpgrade callback: it keeps the URL for the upgrade button and shows the prompt.
     */
    @Override
    public void upgrade(String url) {
        mUpgradeUrl = url;
        showUpgradeView();
    }

    @Override
    public void cancel() {

    }

    private void showUpgradeView() {
        if (mUpgradeView != null) {
            mUpgradeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set in onCreate; hideSplash fails with a NullPointerException if it is called before then.
     */
    private static RalteDorActivity ralteDorActivity;

    /**
     * Posts to the UI thread, so it can be called from any thread.
     */
    public static void hideSplash() {
        ralteDorActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sSplashView != null) {
                    sSplashView.setVisibility(View.GONE);
                }
            }
        });

    }

}
