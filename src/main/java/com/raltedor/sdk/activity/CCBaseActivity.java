package com.raltedor.sdk.activity;

import android.view.View;

import org.cocos2dx.lib.Cocos2dxActivity;

//Cocos游戏Activity的基类
public abstract class CCBaseActivity extends Cocos2dxActivity {

    //广告容器
    public abstract View getAdContainer();
}
