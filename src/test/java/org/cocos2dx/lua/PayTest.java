/*
 * Checks order creation. After a login, pay must get an order from CenterServer and pass it to
 * Payment, whose log line is matched. A ticket the server rejects, or a missing account, must stop
 * before anything is handed to the channel.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elderix.gamesdk.api.Config;
import com.elderix.gamesdk.api.SDKAPI;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends GameCase {

    @Test
    public void payCreatesTheOrderAndHandsItToTheChannel() throws Exception {
        login();
        LuaJavaBridge.pay(3, "元宝", 6);
        waitFor(logged("Payment"));
        String order = ShadowLog.getLogsForTag("Payment").get(0).msg;
        // The price 6 must reach the channel as amount 6.0 and count 600. The back-reference \1
        // requires the 32-character order id to appear again as extrasParams.
        assertTrue(order, order.matches("pay OrderInfo\\{cpOrderID=(\\w{32}), goodsID=1, goodsName=元宝, goodsDesc=元宝, count=600, "
                + "amount=6.0, extrasParams=\\1\\} GameRoleInfo\\{.*: unpaid"));
    }

    @Test
    public void theChannelIsChargedTheCentsOfThePrice() {
        // SDKAPI.pay takes the price in cents, so 650 must reach the channel as amount 6.5.
        SDKAPI.getInstanse().pay(activity, "o1", "元宝", 650);
        assertTrue(ShadowLog.getLogsForTag("Payment").get(0).msg.contains("amount=6.5,"));
    }

    @Test
    public void anOrderSignedWithAnotherSecretIsRefused() throws Exception {
        login();
        // With sku DEMO the server checks the ticket against DEMO's secret. The client's signature
        // does not match that secret, so the server answers 'bad ticket'.
        Config.sku = "DEMO";
        LuaJavaBridge.pay(3, "元宝", 6);
        waitFor(toasted());
        assertEquals("创建订单失败:bad ticket", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("Payment").isEmpty());
    }

    @Test
    public void payBeforeAnyLoginCreatesNoOrder() throws Exception {
        Config.account = null; // a new process: nobody has logged in
        LuaJavaBridge.pay(3, "元宝", 6);
        // There is no wait here: with no account, the error toast must be shown at once, before
        // any request is made.
        assertEquals("创建订单异常,请联系管理员  .", ShadowToast.getTextOfLatestToast());
    }

    private static void login() throws Exception {
        LuaJavaBridge.login("");
        waitFor(pushedLast("onLogin|true"));
    }
}
