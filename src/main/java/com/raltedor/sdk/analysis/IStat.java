/*
 * Contract for one analytics back end: setup, Application and Activity lifecycle hooks, custom
 * events with one parameter, and begin, fail and complete marks for a named task.
 */
package com.raltedor.sdk.analysis;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface IStat {
    void init(Context context);

    void onApplication(Application application);

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onEvent(String eventId,String param);

    void onBegin(String taskName);
    void onFailed(String taskName,String cause);
    void onCompleted(String taskName);
}
