/*
 * Checks the upgrade offer at game start. An upgrade.json naming a newer version with a usable
 * download URL shows the upgrade view. Its button hides the view and queues the APK with
 * DownloadManager, and the finished download starts an install through the app's file provider.
 * startGameWith waits for the view to become visible. When the view stays hidden that wait never
 * comes true, so those cases rely on waitFor returning anyway.
 */
package com.raltedor.sdk.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.raltedor.GameTest;
import com.raltedor.sdk.R;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

public class UpgradeTest extends GameTest {
    private static final String NEWER_VERSION = "{\"version\": 2, \"down_url\": \"http://localhost:18765/game.apk\"}";

    @Before
    public void publicFoldersInExternalStorageAsOnADevice() {
        // Points external storage at the parent of the public downloads folder. The Download
        // directory then sits inside it as on a device, so the destination path below ends in
        // /Download.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
    }

    private AppActivity startGameWith(String upgradeJson) throws Exception {
        if (upgradeJson != null) {
            serve("/upgrade.json", upgradeJson);
        }
        final AppActivity game = startGame();
        waitFor(() -> game.mUpgradeView.getVisibility() == View.VISIBLE);
        return game;
    }

    @Test
    public void newerVersionShowsTheUpgradeViewWhoseButtonDownloadsAndInstalls() throws Exception {
        AppActivity game = startGameWith(NEWER_VERSION);
        assertEquals(View.VISIBLE, game.mUpgradeView.getVisibility());

        game.findViewById(R.id.btn_upgrade).performClick();
        assertEquals(View.GONE, game.mUpgradeView.getVisibility());
        DownloadManager manager = (DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE);
        // mDownloadId holds the id of the request the button queued, so this finds that very
        // request.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(game.mDownloadId));
        assertTrue(request.getDestination().getPath().endsWith("/Download/hzzt/apks/game.apk"));

        // The request is marked successful before the completion broadcast, so anything the
        // receiver reads back reports a finished download.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        game.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        runClock(0);
        Intent install = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.raltedor.sdk.fileProvider/apks/game.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void closeButtonHidesTheUpgradeView() throws Exception {
        AppActivity game = startGameWith(NEWER_VERSION);
        assertEquals(View.VISIBLE, game.mUpgradeView.getVisibility());
        game.findViewById(R.id.btn_close).performClick();
        assertEquals(View.GONE, game.mUpgradeView.getVisibility());
    }

    @Test
    public void versionNotNewerBadJsonNoUrlOrFailedRequestLeaveTheViewHidden() throws Exception {
        String[] answers = {"{\"version\": 1, \"down_url\": \"http://localhost:18765/game.apk\"}",
                "{\"version\": 2, \"down_url\": \"ftp-less\"}", "not json", null};
        for (String answer : answers) {
            AppActivity game = startGameWith(answer);
            assertEquals(answer, View.GONE, game.mUpgradeView.getVisibility());
            // restartApp between answers keeps one answer's state from carrying into the next
            // start.
            restartApp();
        }
    }
}
