/*
 * Fetches files over HTTP in the background and hands work to Android's download manager and
 * package installer. A DownLoadHelp instance runs as an AsyncTask. onPreExecute reports the start,
 * doInBackground returns a local path or an empty string, and onPostExecute sends empty to onFail
 * and anything else to onSuccess. The static helpers stand apart: downloadApk queues a system
 * download into Downloads/hzzt/apks, getDownloadDir returns that same folder, and installAPK opens
 * an APK with the system installer.
 */
package com.raltedor.sdk.network;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.raltedor.sdk.util.AppUtils;
import com.raltedor.sdk.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

//下载文件
@SuppressLint("StaticFieldLeak")
public class DownLoadHelp extends AsyncTask<String, Integer, String> {

    private String mUrl;

    private IDownloadListener mListener;

    private DownLoadHelp(IDownloadListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        mListener.onStart();
    }

    @Override
    protected void onPostExecute(String result) {
        // An empty string is the only failure signal from doInBackground, so a success always
        // carries a non-empty path.
        if (TextUtils.isEmpty(result)) {
            mListener.onFail();
        } else {
            mListener.onSuccess(result);
        }
    }

    @SuppressLint("WrongThread")
    @Override
    protected String doInBackground(String... params) {
        mUrl = params[0];

        String filePath = mUrl.substring(mUrl.indexOf("/"));
        String tmpSrc = FileUtils.SD_PATH + File.separator + filePath;
        // A file already at that path is returned without any network call, so later requests for
        // the same URL reuse the first download.
        if (FileUtils.isFileExist(tmpSrc)) {
            return tmpSrc;
        }
        InputStream is = null;

        try {
            URL url = new URL(mUrl);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            is = con.getInputStream();
            // The file is saved under SD_PATH with the same relative path the cache check builds,
            // so the next call for this URL finds it.
            File f = FileUtils.write2SDFromInput(FileUtils.SD_PATH, filePath, is);
            return f.getAbsolutePath();
        } catch (MalformedURLException e) {
            // A malformed URL or any I/O failure becomes an empty result, which onPostExecute
            // reports as onFail.
            return "";
        } catch (IOException e) {
            return "";
        } finally {
            // The stream is closed whether the copy worked or not, and a failure to close is only
            // printed.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //下载文件至Download/hzzt/apks目录下（Android 10起只能下载到公共标准目录）
    public static long downloadApk(Context context, String downloadUrl) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setAllowedOverRoaming(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle(AppUtils.getAppName(context));
        request.setDescription("新版本下载中...");
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "hzzt/apks" + downloadUrl.substring(downloadUrl.lastIndexOf("/")));

        DownloadManager downManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Returns the DownloadManager id of the queued request, which can be used to query or
        // track it later.
        return downManager.enqueue(request);
    }

    //获取下载的apk路径
    public static String getDownloadDir(Context context) {
        // This must match the folder used by downloadApk, or a finished APK won't be found here.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/hzzt/apks";
    }

    //安装app
    public static void installAPK(Context context, String apkPath) {
        //提升读写权限
        String cmd = "chmod 777 " + apkPath;
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(cmd);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 24 the file is shared through a content URI from the FileProvider whose
        // authority is the package name plus .fileProvider, and that provider must be declared in
        // the manifest. Older versions pass a plain file URI.
        if (Build.VERSION.SDK_INT >= 24) {
            File file = new File(apkPath);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(context, AppUtils.getPackageName(context) + ".fileProvider",file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            Uri uri = Uri.fromFile(new File(apkPath));
            intent.setDataAndType(uri,
                    "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }
}
