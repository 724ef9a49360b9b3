/*
 * Covers how Lua's role data enters Config and how reports reach CenterServer's record endpoint.
 * updateData must turn numeric strings into numbers and change only the fields it is given,
 * ignoring malformed JSON and empty values. report must send only types 1 to 6. For types 3 to 5
 * it also adds the account and role, and passes the role to the channel, as the User log shows.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elderix.gamesdk.api.Config;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import center.CenterServer;

public class ReportTest extends GameCase {
    /**
     * roleLevel, serverId and serverIndex are strings here but must come out as ints. The two
     * times are JSON numbers and must come out as longs.
     */
    private static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"张三\",\"roleLevel\":\"12\",\"roleCreateTime\":1700000000,"
            + "\"roleLevelUpTime\":1700000100,\"serverId\":\"3\",\"serverName\":\"三区\",\"serverIndex\":\"2\"}";

    @Before
    public void clearRecords() {
        // records is static and the server lives for the whole run, so without clearing, reports
        // from earlier tests would be counted.
        CenterServer.records.clear();
    }

    @Test
    public void updateDataTakesTheRoleAndServer() {
        LuaJavaBridge.updateData(ROLE);
        assertEquals("r1", Config.roleId);
        assertEquals("张三", Config.roleName);
        assertEquals(12, Config.roleLevel);
        assertEquals(1700000000L, Config.roleCreateTime);
        assertEquals(1700000100L, Config.roleUpdateTime);
        assertEquals(3, Config.serverId);
        assertEquals("三区", Config.serverName);
        assertEquals(2, Config.serverIndex);
    }

    @Test
    public void updateDataChangesOnlyTheFieldsItIsGiven() {
        LuaJavaBridge.updateData(ROLE);
        LuaJavaBridge.updateData("{\"roleLevel\":\"13\"}");
        // This JSON lacks its closing brace, and the next one has an empty level. Neither may
        // change anything, so the level stays 13 and the name keeps its first value.
        LuaJavaBridge.updateData("{\"roleName\":\"李四\"");
        LuaJavaBridge.updateData("{\"roleLevel\":\"\"}");
        assertEquals(13, Config.roleLevel);
        assertEquals("张三", Config.roleName);
        assertEquals("r1", Config.roleId);
        assertEquals(3, Config.serverId);
    }

    @Test
    public void reportSendsTypesOneToSixWithTheServerFields() throws Exception {
        LuaJavaBridge.updateData(ROLE);
        // Types 0 and 7 are out of range and must never be sent. The debug log must show exactly
        // one request to /record, not three requests with two of them rejected by the server.
        LuaJavaBridge.report(0);
        LuaJavaBridge.report(7);
        LuaJavaBridge.report(2);
        waitFor(records(1));
        JSONObject record = CenterServer.records.get(0);
        assertEquals("2", record.getString("type"));
        assertEquals("WLZZ", record.getString("sku"));
        assertEquals(3, record.getInt("serverId"));
        // serverName travels URL-encoded as UTF-8. Type 2 carries no role or account and is not
        // passed to the channel.
        assertEquals("%E4%B8%89%E5%8C%BA", record.getString("serverName"));
        assertFalse(record.has("roleId"));
        assertFalse(record.has("account"));
        assertTrue(ShadowLog.getLogsForTag("User").isEmpty());
        int sent = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAMESDK_DEBUG")) {
            sent += item.msg.endsWith("/record") ? 1 : 0;
        }
        assertEquals(1, sent);
    }

    @Test
    public void reportThreeToFiveAddTheRoleAndHandItToTheChannel() throws Exception {
        LuaJavaBridge.login("");
        waitFor(pushedLast("onLogin|true"));
        LuaJavaBridge.updateData(ROLE);
        LuaJavaBridge.report(3);
        LuaJavaBridge.report(4);
        waitFor(records(2));
        for (JSONObject record : CenterServer.records) {
            assertEquals(Config.account, record.getString("account"));
            assertEquals("r1", record.getString("roleId"));
            assertEquals(12, record.getInt("roleLevel"));
        }
        // Entry 0 of the User log is written before the reports, so entries 1 and 2 belong to
        // types 3 and 4. Type 3 must hand over the role as created, and type 4 as not created.
        String created = ShadowLog.getLogsForTag("User").get(1).msg;
        String entered = ShadowLog.getLogsForTag("User").get(2).msg;
        assertTrue(created, created.contains("gameRoleID=r1") && created.endsWith("create=true"));
        assertTrue(entered, entered.endsWith("create=false"));
    }

    private static Callable<Boolean> records(final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CenterServer.records.size() == count;
            }
        };
    }
}
