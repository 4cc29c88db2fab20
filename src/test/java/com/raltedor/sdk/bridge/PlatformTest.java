/*
 * Checks the Platform helpers the game script calls and how their answers reach it: device and app
 * info, clipboard, toast, vibration and the native dialog. It also checks the escaping
 * BridgeMethod applies to strings it puts in a script line.
 */
package com.raltedor.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.widget.Toast;
import android.provider.Settings;

import com.raltedor.GameTest;
import com.raltedor.sdk.util.DeviceUtils;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class PlatformTest extends GameTest {

    @Test
    public void platformHelpersAnswerTheScript() throws Exception {
        AppActivity game = startGame();
        // ANDROID_ID is written through the settings provider before the calls, so getDeviceId has
        // a known value to return.
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        JSONObject info = new JSONObject(Platform.getSystemInfo());
        assertEquals(DeviceUtils.deviceWidth(game), info.getInt("screenWidth"));
        assertEquals(35, info.getInt("osVerCode"));
        assertEquals("com.raltedor.sdk", Platform.getPackageName());
        assertEquals("default", Platform.getAppChannel());
        assertEquals("device-1", Platform.getDeviceId());
        assertTrue(new File(Platform.screenShot()).isFile());

        Platform.setClipboardData("copied text");
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copied text", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Duration 0 comes out as Toast.LENGTH_SHORT, which is 0 in Android, and vibrate(1) gives
        // a 400 ms vibration.
        Platform.toast("hello", 0);
        Platform.vibrate(1);
        runClock(0);
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        assertEquals(400, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void dialogAnswersWhichButtonWasPressed() {
        startGame();
        // The negative text is null, so the dialog falls back to its own label for that button.
        Platform.dialog("Title", "Content", true, null, "#000000", "OK", "#000000");
        runClock(0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runClock(0);
        assertEquals("window.nativeDialogCallback(0, \"1\");", lastScript());
    }

    @Test
    public void scriptLinesEscapeWhatTheyCarry() {
        BridgeMethod.rewardCallback(1, "say \"hi\"\\ 'x'\n</script>");
        runClock(0);
        assertEquals("window.androidRewardVideoCallback(1, \"say \\\"hi\\\"\\\\ \\'x\\'\\n\\u003c/script\\u003e\");", lastScript());
    }
}
