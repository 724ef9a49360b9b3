/*
 * Exercises the sign-in flow against CenterServer. A successful login must push onLogin|true to
 * Lua, set Config.account and Config.token, and write the announcement and the server list into
 * the app's files directory. Logout and a second login push onEnterWaiting|true. A refusal from
 * the server shows a toast with code and message, and an HTTP failure shows an alert dialog;
 * neither pushes anything to Lua.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.elderix.gamesdk.api.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends GameCase {

    @Test
    public void setPlatfromListenerKeepsTheHandlerAndPushesOnInit() throws Exception {
        LuaJavaBridge.setPlatfromListener(7);
        LuaJavaBridge.pushPlatformFunc("onTest|1");
        waitFor(pushedLast("onTest|1"));
        // The handler id prefixes every pushed message, and onInit|true is pushed on registration.
        // So that is log entry 0, and the test's own message is entry 1.
        assertEquals("7 onInit|true", ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge").get(0).msg);
        assertEquals("7 onTest|1", ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge").get(1).msg);
    }

    @Test
    public void loginWritesTheFilesAndTakesThePlayer() throws Exception {
        LuaJavaBridge.login("");
        waitFor(pushedLast("onLogin|true"));
        // CenterServer builds the account as sku + "_" + uid and the token from a random UUID. A
        // UUID's text form is 36 characters: 32 hex digits plus four hyphens.
        assertEquals("WLZZ_" + Config.sdk_uid, Config.account);
        assertEquals(36, Config.token.length());
        assertEquals("{\"title\":\"公告\",\"content\":\"欢迎来到测试服\"}", read("annc.json"));
        // The server list is received as JSON but is expected on disk as a Lua table literal, with
        // every field quoted as a string, port and state included.
        assertEquals("{{serverId=\"1\",serverIndex=\"1\",serverName=\"一区\",host=\"127.0.0.1\",port=\"8001\",state=\"1\"},"
                + "{serverId=\"2\",serverIndex=\"2\",serverName=\"二区\",host=\"127.0.0.1\",port=\"8002\",state=\"2\"}}",
                read("serverList.json"));
    }

    @Test
    public void aSecondSignInSwitchesTheAccountAndLogsInAgain() throws Exception {
        LuaJavaBridge.login("");
        waitFor(pushedLast("onLogin|true"));
        String first = Config.account;
        LuaJavaBridge.login("");
        waitFor(pushedLast("onLogin|true"));
        // Between the two logins, onEnterWaiting|true is pushed, so the whole sequence is login,
        // waiting, login. The second account must differ from the first.
        assertEquals(Arrays.asList("onLogin|true", "onEnterWaiting|true", "onLogin|true"), pushed());
        assertTrue(!first.equals(Config.account));
    }

    @Test
    public void logoutEntersTheWaitingScene() throws Exception {
        LuaJavaBridge.logout();
        waitFor(pushedLast("onEnterWaiting|true"));
    }

    @Test
    public void aRefusedLoginToastsCodeAndMessage() throws Exception {
        // An sku missing from center.json makes CenterServer answer code 0 with 'login refused'.
        // The toast shows the code and the message after its prefix, separated by a comma.
        Config.sku = "NONE";
        LuaJavaBridge.login("");
        waitFor(toasted());
        assertEquals("登录失败:0,login refused", ShadowToast.getTextOfLatestToast());
        assertTrue(pushed().isEmpty());
    }

    @Test
    public void aLoginThatFailsOverHttpShowsTheDialog() throws Exception {
        // The URL now falls outside the server's only context /center/, so every request gets a
        // 404. The HTTP exchange itself fails instead of returning code 0, and the dialog is
        // shown.
        Config.url = center.replace("/center/", "/nowhere/");
        LuaJavaBridge.login("");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录验证出现异常，请联系管理员。", shadowOf(dialog).getMessage().toString());
        assertTrue(pushed().isEmpty());
    }

    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(activity.getFilesDir(), name).toPath()), StandardCharsets.UTF_8);
    }
}
