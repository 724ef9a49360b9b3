/*
 * Drives the static entry points of LuaJavaBridge on the activity that GameCase started, and
 * observes their effects through Robolectric shadows: dialogs, started intents, the clipboard,
 * toasts, logs, and whether the process was killed. Only getConfig needs server data and waits for
 * it; the other tests act at once or need the main looper idled once.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Process;
import android.widget.Toast;

import com.elderix.gamesdk.api.Config;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class BridgeTest extends GameCase {

    @Test
    public void exitAsksAndEndsTheGameOnConfirm() {
        LuaJavaBridge.exit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        // The button's handling is delivered through a handler message. So the looper is idled
        // before finishing, the HOME intent and the kill are checked.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void exitCancelledLeavesTheGameRunning() {
        LuaJavaBridge.exit();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void getConfigAnswersEachKindOfKey() throws Exception {
        waitFor(copyrightFetched());
        assertEquals(center + "quick/contact", LuaJavaBridge.getConfig("contactUrl"));
        assertEquals(center + "center/game-update", LuaJavaBridge.getConfig("updateUrl"));
        assertEquals("15", LuaJavaBridge.getConfig("deviceOs"));
        // deviceId is only checked for staying the same across two calls, not for any particular
        // value.
        assertEquals(LuaJavaBridge.getConfig("deviceId"), LuaJavaBridge.getConfig("deviceId"));
        assertEquals("46", LuaJavaBridge.getConfig("distributionId"));
        assertEquals("1", LuaJavaBridge.getConfig("versionCode"));
        assertEquals("1.0.0", LuaJavaBridge.getConfig("versionName"));
        assertEquals("ISBN-TEST-0001", LuaJavaBridge.getConfig("crNumber"));
        // An unknown key must give the empty string, not null.
        assertEquals("", LuaJavaBridge.getConfig("nothing"));
    }

    @Test
    public void copyTextFillsTheClipboard() {
        LuaJavaBridge.copyText("邀请码 42");
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text must be the first item of the primary clip, and a fixed confirmation toast must
        // follow.
        assertEquals("邀请码 42", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getNetworkTypeGivesTheActiveTypeOrMinusOne() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The type of Robolectric's active network must pass through unchanged. With no active
        // network the result must be -1, the same rule as GameUtiles.getNetworkType.
        assertEquals(cm.getActiveNetworkInfo().getType(), LuaJavaBridge.getNetworkType());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(-1, LuaJavaBridge.getNetworkType());
    }

    @Test
    public void callPlatformFuncLogsMalformedJson() {
        LuaJavaBridge.callPlatformFunc("{func:");
        // The parse error is expected as the second line under tag LuaJavaBridge (index 1), so
        // exactly one other line is logged under that tag before it.
        assertEquals("Json解析出错", ShadowLog.getLogsForTag("LuaJavaBridge").get(1).msg);
    }

    @Test
    public void restartAppLaunchesTheAppAnewAndEndsTheProcess() {
        LuaJavaBridge.restartApp();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The relaunch intent must name AppActivity as its component, and the process must be
        // killed afterwards.
        assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void openURLStartsAView() {
        LuaJavaBridge.openURL("https://example.com/news");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/news", intent.getDataString());
    }

    @Test
    public void showToastIsShortBelowThreeAndLongFromThree() {
        // The boundary sits at 3: a value of 2 must give LENGTH_SHORT, and 3 already gives
        // LENGTH_LONG.
        LuaJavaBridge.showToast("a", 2);
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        LuaJavaBridge.showToast("b", 3);
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertEquals("b", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installApkStartsTheInstallerAndEndsTheProcess() throws Exception {
        // A real temporary file is needed, because a missing path is expected to start nothing
        // (next test). The installer intent must carry the package-archive MIME type and the
        // file's own path, and the process must then be killed.
        File apk = File.createTempFile("update", ".apk");
        LuaJavaBridge.installApk(apk.getPath());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals(apk.getPath(), intent.getData().getPath());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void installApkOfAMissingFileDoesNothing() {
        LuaJavaBridge.installApk("/nowhere/update.apk");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * Storage counts only in state MEDIA_MOUNTED. In any other state, such as MEDIA_REMOVED, the
     * path must be the empty string rather than null.
     */
    @Test
    public void sdCardIsFoundOnlyWhenMounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(LuaJavaBridge.ExistSDCard());
        assertEquals("", LuaJavaBridge.getSDCardPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(LuaJavaBridge.ExistSDCard());
        assertEquals(Environment.getExternalStorageDirectory().getPath(), LuaJavaBridge.getSDCardPath());
    }
}
