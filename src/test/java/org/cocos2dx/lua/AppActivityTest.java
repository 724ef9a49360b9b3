package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elderix.gamesdk.api.Config;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AppActivityTest extends GameCase {

    @Test
    public void startSetsConfigFetchesCopyrightAndInitsTheChannel() throws Exception {
        assertEquals("WLZZ", Config.sku);
        assertEquals(46, Config.distributionId);
        assertEquals("quick", Config.channel);
        waitFor(copyrightFetched());
        assertEquals("ISBN 978-7-0000-0000-1", Config.crISBN);
        assertEquals("示例出版社", Config.crPress);
        assertEquals("示例著作权人", Config.crAuthor);
        // Sdk.init logs "init <code>: <inited>", so a first Sdk log ending in ": true" means init
        // was given a non-empty product code and key.
        assertTrue(ShadowLog.getLogsForTag("Sdk").get(0).msg.endsWith(": true"));
    }
}
