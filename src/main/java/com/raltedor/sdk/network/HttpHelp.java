/*
 * Fetches one URL on the AsyncTask background thread and hands the body, decoded as UTF-8, to the
 * listener on the main thread. Any non-200 status or I/O error becomes a null result, which calls
 * onFail instead.
 */
package com.raltedor.sdk.network;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

//GET请求，后台执行，结果回到主线程
@SuppressLint("StaticFieldLeak")
public class HttpHelp extends AsyncTask<String, Integer, String> {

    /**
     * Called from onPostExecute, so its callbacks always run on the main thread.
     */
    private IHttpListener mListener;

    public HttpHelp(IHttpListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            mListener.onFail();
        } else {
            mListener.onSuccess(result);
        }
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection con = null;
        try {
            // Only params[0] is used, so execute must be given at least one URL string.
            con = (HttpURLConnection) new URL(params[0]).openConnection();
            con.setConnectTimeout(10 * 1000);
            con.setReadTimeout(10 * 1000);
            // Other 2xx codes, such as 204, also count as failure.
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream is = con.getInputStream()) {
                byte[] buffer = new byte[4096];
                int count;
                while ((count = is.read(buffer)) != -1) {
                    body.write(buffer, 0, count);
                }
            }
            return body.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            // disconnect runs on every path, including the early null returns.
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
