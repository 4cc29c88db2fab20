/*
 * Chooses and starts one payment channel at app start. init reads the PAY_TYPE meta-data value and
 * loads that channel's app_id and app_key from pay.json into PayId. It then creates the matching
 * implementation by reflection and initialises it. onTerminate passes app exit on to whichever
 * channel was created.
 */
package com.raltedor.sdk.pay;

import android.app.Application;

import com.raltedor.sdk.util.AppUtils;
import com.raltedor.sdk.util.AssetsUtils;
import com.raltedor.sdk.util.ReflexUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {

    public  static IPay pay;

    public static  String payType = PayType.MI;

    public static void init(Application app){
        //获取渠道码
        payType = AppUtils.getMetaDataValue(app, "PAY_TYPE");
        //从配置文件中获取appid和key
        String json = AssetsUtils.getJson(app.getApplicationContext(), "pay.json");
        try {
            JSONObject jsonObject = new JSONObject(json);
            // pay.json is keyed by channel name, such as "xiaomi" holding app_id and app_key. A
            // missing section or key is only printed, and PayId keeps any value not yet
            // overwritten.
            jsonObject = jsonObject.getJSONObject(payType);
            PayId.APP_ID = jsonObject.getString("app_id");
            PayId.APP_KEY = jsonObject.getString("app_key");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        switch (payType) {
            case PayType.MI:
                pay = (IPay) ReflexUtils.getInstance("com.raltedor.pay.MiPay", "instance");
                break;
            case PayType.VIVO:
                pay = (IPay) ReflexUtils.getInstance("com.raltedor.pay.VivoPay", "instance");
                break;
        }
        // A channel name that matches neither case leaves pay null, so init stops here.
        if (pay == null) {
            return;
        }
        pay.init(app);
    }

    /**
     * 应用退出，释放资源
     */
    public static void onTerminate() {
        if (pay == null) {
            return;
        }
        pay.onTerminate();
    }
}
