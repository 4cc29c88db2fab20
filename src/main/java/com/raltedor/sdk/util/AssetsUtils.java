/*
 * Reads a whole text file from assets as UTF-8. TTAd uses it for ad.json.
 */
package com.raltedor.sdk.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetsUtils {

    //读取assets下的文件内容，读取失败返回空字符串
    public static String getJson(Context context, String fileName) {
        if (context == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line ends, so each line gets a '\n' back. For example, "a\r\nb"
                // reads as "a\nb\n", and any non-empty result ends with '\n'.
                builder.append(line).append('\n');
            }
        } catch (IOException e) {
            LogUtils.w("asset " + fileName + " unreadable: " + e.getMessage());
            return "";
        }
        return builder.toString();
    }
}
