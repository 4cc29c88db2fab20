/*
 * Shows a full-screen splash screen, asks for a splash ad after two seconds, then opens the game
 * activity. A Handler drives the steps by message code: 201 starts the ad request and 200 opens
 * the game. startSplashAd posts a 200 two seconds ahead as a timeout. An ad that shows in time
 * cancels that timeout, and the ad's close opens the game instead. Back and Home key events are
 * swallowed while the splash is up.
 */
package com.raltedor.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.raltedor.sdk.R;
import com.raltedor.sdk.bridge.AdManager;
import com.raltedor.sdk.merge.Merge;
import com.raltedor.sdk.merge.listener.ISplashListener;
import com.raltedor.sdk.util.AppUtils;

public class SplashActivity extends Activity {

    private RelativeLayout splash_layout;//开屏
    private static boolean isFirstLaunch = true;
    /**
     * Created without a Looper, so it binds to the thread that builds the activity, the main
     * thread, and both steps run on the UI thread. Message codes other than 200 and 201 are
     * ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 200) {
                launchAppActivity();
            } else if (msg.what == 201) {
                startSplashAd();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 取消标题栏，显示应该显示的内容
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除应用顶部状态栏，全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置虚拟键盘
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        hideBottomUIMenu();
        setContentView(R.layout.activity_splash);
        //开屏
        splash_layout = findViewById(R.id.layout_splash);

        // Called before the delayed 201 is posted, which gives the ad layer two seconds to prepare
        // before showSplash asks for the ad.
        AdManager.initSplashAd(this);

        //启动2秒后，展示开屏广告
        mHandler.sendEmptyMessageDelayed(201, 2000);
        isFirstLaunch = false;

        // The background update runs only when AppUtils.isInDebug reports a non-debug build.
        if (!AppUtils.isInDebug(this)) {
            //后台更新QC和Times
            Merge.tryUpdateOrderAndTimes();
        }
    }

    /**
     * 开屏广告
     */
    public void startSplashAd() {
        //超时，直接跳转到游戏
        mHandler.sendEmptyMessageDelayed(200, 2000);
        // splash_layout is handed over as the container and this activity as the host. If onShow
        // does not arrive within two seconds, the pending 200 opens the game without the ad.
        AdManager.showSplash(new ISplashListener() {
            @Override
            public void onShow(View adView, ViewGroup parent) {
                // Once the timeout is removed, the game opens only through onClose.
                mHandler.removeMessages(200);
                //parent容器不为空才添加到布局
                if (parent != null) {
                    ((ViewGroup) splash_layout.getParent()).addView(parent);
                }
                // The optional parent container goes next to splash_layout in its parent, while
                // adView fills splash_layout in both directions.
                if (adView != null) {
                    splash_layout.addView(adView, new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                }
            }

            @Override
            public void onClose() {
                launchAppActivity();
            }
        }, splash_layout, this);
    }

    //APP Main Activity
    private void launchAppActivity() {
        try {
            // finish() only takes effect after this method returns, so the game activity below
            // still starts. The class is looked up by name at runtime. If it is missing, only a
            // stack trace is printed and this activity still finishes. The timeout and the ad's
            // close can both come here; only the first opens the game.
            if (isFinishing()) {
                return;
            }
            finish();
            Class cls = Class.forName("org.cocos2dx.javascript.AppActivity");
            Intent intent = new Intent(this, cls);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 隐藏虚拟按键
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            // API levels 12 to 18 pass the View.GONE constant as the system UI flags. Level 11 and
            // below make no call.
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // From API 19 both bars are hidden. With immersive sticky, a swipe shows them briefly
            // and then they hide again.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks these key presses as handled, so they get none of the default
        // handling. Every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
