/*
 * Callbacks for one DownLoadHelp run: the start, then either the saved file path or a failure.
 */
package com.raltedor.sdk.network;

public interface IDownloadListener {

    void onStart();

    void onSuccess(String filePath);

    void onFail();
}
