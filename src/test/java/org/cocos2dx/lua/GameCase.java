/*
 * Base class for the activity tests. Before each test it makes sure a CenterServer is running and
 * points Config.url at it. It then builds AppActivity through the full Robolectric lifecycle and
 * writes that activity into LuaJavaBridge's private static mContext. The helpers let tests drain
 * the main looper, poll for a condition while HTTP answers are delivered, and read back the
 * messages handed to Lua from the Cocos2dxLuaJavaBridge log tag.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elderix.gamesdk.api.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import center.CenterServer;

/**
 * Starts AppActivity as Android does, against the center stand-in, for the tests of the jobs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameCase {
    /**
     * Shared across all tests of one JVM run: the server starts once on a free port, and its base
     * URL is reused by every test.
     */
    static String center = null;
    AppActivity activity;

    @Before
    public void startApp() throws Exception {
        if (center == null) {
            center = CenterServer.start();
        }
        Config.url = center;
        // setup() takes the activity through create, start, postCreate, resume and visible, as a
        // real launch would.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // each test stands for a new process, where the bridge takes the running activity when Lua first calls it
        Field context = LuaJavaBridge.class.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, activity);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // runs the main looper, where the HTTP answers arrive, until done holds
    static void waitFor(Callable<Boolean> done) throws Exception {
        // Allows up to 500 rounds with a 20 ms sleep each, roughly 10 seconds plus the idle time,
        // before the test fails. The condition is checked right after each idle, so answers that
        // were just posted to the looper are seen.
        for (int i = 0; i < 500; i++) {
            idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    // what was handed to Lua, in order
    static List<String> pushed() {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
            // Each message looks like '<handler> <message>'. For example, '7 onInit|true' cut
            // after the first space leaves 'onInit|true'. A message without a space stays whole,
            // since indexOf gives -1 and substring(0) returns everything.
            messages.add(item.msg.substring(item.msg.indexOf(' ') + 1));
        }
        return messages;
    }

    static Callable<Boolean> pushedLast(final String message) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> messages = pushed();
                // True only when the most recent message equals the given one; an empty log gives
                // false.
                return !messages.isEmpty() && messages.get(messages.size() - 1).equals(message);
            }
        };
    }

    static Callable<Boolean> copyrightFetched() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Config.crISBN.length() > 0;
            }
        };
    }

    static Callable<Boolean> logged(final String tag) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowLog.getLogsForTag(tag).isEmpty();
            }
        };
    }

    static Callable<Boolean> toasted() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        };
    }
}
