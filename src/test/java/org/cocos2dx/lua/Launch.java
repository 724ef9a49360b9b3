package org.cocos2dx.lua;

import com.elderix.gamesdk.api.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import center.CenterServer;

/**
 * Starts the app under Robolectric as a phone would, against the center stand-in, and makes the game scripts'
 * opening calls: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Config.url = CenterServer.start();
        Robolectric.buildActivity(AppActivity.class).setup();
        LuaJavaBridge.setPlatfromListener(1);
        LuaJavaBridge.login("");
        GameCase.waitFor(GameCase.pushedLast("onLogin|true"));
        System.out.println("copyright: " + Config.crISBN + " / " + Config.crNumber + " / " + Config.crPress + " / " + Config.crAuthor);
    }
}
