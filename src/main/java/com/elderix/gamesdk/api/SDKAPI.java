/*
 * Connects the game to the QuickSDK channel SDK. It registers callbacks for init, login, account
 * switch, logout and exit, then forwards game requests (login, logout, exit, pay, role reports)
 * and every Activity lifecycle event to that SDK. Results come back by writing the signed-in user
 * into Config and calling the inherited onLoginSuccess, or by pushing "onEnterWaiting|true" to Lua
 * through LuaJavaBridge. init has to run before the other calls, since it sets up the notifiers
 * and the Sdk itself; one lazily created instance is shared through getInstanse.
 */
package com.elderix.gamesdk.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.elderix.gamesdk.foundation.foundation;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.cocos2dx.lua.LuaJavaBridge;

public class SDKAPI extends foundation {
    private static String TAG = SDKAPI.class.getSimpleName();
    //唯一单例
    private static SDKAPI _instanse = null;
    private String account = "";
    private void PlatformSDK() {
        _instanse = this;
    }

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards;
     * LuaJavaBridge reaches every SDK call through it.
     */
    public static SDKAPI getInstanse() {
        if (_instanse == null) {
            _instanse = new SDKAPI();
        }
        return _instanse;
    }

    @Override
    public void init(final Activity activity) {
        this.getGameCopyright(activity);



        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                // Records the init result in the inherited inited flag; a failed init sets it back
                // to false and does not log message or trace.
                inited = true;
            }

            @Override
            public void onFailed(String message, String trace) {

                inited = false;
            }
        });

        /*****
         * 设置注销功能回调。
         * 如果调用Sdk提供的接口进行注销()，需要设置此回调。游戏实现注销业务逻辑。
         * 如果游戏自行处理注销业务，则不需要设置此回调
         */
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                // After a platform logout, Lua is told to show its waiting scene; nothing in
                // Config is cleared here.
                SDKAPI.enterWaitingScene();
            }

            @Override
            public void onFailed(String message, String trace) {
            }
        });
        /**********
         * 设置登录功能回调。
         * 如果调用Sdk提供的接口进行(login)，需要设置此回调
         * 如果游戏调用游戏方自己的登录接口，则不需要设置此回调
         ***********/
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {


            @Override
            public void onSuccess(UserInfo userInfo) {

                // Copies the platform user into Config so later server requests can use it, and
                // stores the channel type as the distribution channel ID before handing off to the
                // inherited onLoginSuccess. Cancel and failure do nothing, so the game gets no
                // callback for them.
                Config.sdk_uname = userInfo.getUserName();
                Config.sdk_uid = userInfo.getUID();
                Config.sdk_token = userInfo.getToken();
                Config.distributionChannelId = Extend.getInstance().getChannelType();

                SDKAPI.this.onLoginSuccess(activity);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFailed(String message, String trace) {

            }
        });

        /*****
         * 设置切换功能回调。
         * 如果调用Sdk提供的接口进行切换账号()，需要设置此回调。游戏收到切换成功回调后，实现切换到切换后的用户信息。
         * 如果游戏自行处理切换用户业务，则不需要设置此回调
         */
        QuickSDK
                .getInstance()
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    // Sends Lua back to the waiting scene, overwrites the Config user fields with
                    // the switched account, then runs the same login completion as a normal
                    // sign-in; failures are only logged.
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        //切换账号回调，在此回调中获取切换后的用户id，token
                        SDKAPI.enterWaitingScene();
                        Config.sdk_uname = userInfo.getUserName();
                        Config.sdk_uid = userInfo.getUID();
                        Config.sdk_token = userInfo.getToken();
                        Config.distributionChannelId = Extend.getInstance().getChannelType();
                        SDKAPI.this.onLoginSuccess(activity);
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        Log.e(TAG, message + trace);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {


            public void onSuccess() {
                // Ends the game: finishes the activity, brings up the home screen, then kills the
                // process so no state carries over to a later launch.
                activity.finish();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void onFailed(String message, String trace) {

            }
        });

        // Takes the app ID and key from Config, so those fields must be set before init is called.
        Sdk.getInstance().init(activity, Config.appId, Config.appKey);
    }

    @Override
    public void login(final Activity activity) {
        // Posts the SDK login onto the activity's UI thread; the result arrives later through the
        // LoginNotifier set in init.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                User.getInstance().login(activity);
            }
        });
    }

    /**
     * Static so the notifiers can call it; it queues "onEnterWaiting|true" for the Lua listener.
     */
    public static void enterWaitingScene() {
        LuaJavaBridge.pushPlatformFunc("onEnterWaiting|true");
    }

    @Override
    public void switchAccount(final Activity activity) {
    }

    @Override
    public void logout(final Activity activity) {
        // Runs on the UI thread; completion is handled by the LogoutNotifier, which moves Lua to
        // the waiting scene.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                User.getInstance().logout(activity);
            }
        });
    }

    @Override
    public void exit(final Activity activity) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // When the channel SDK shows its own exit dialog, exit is called directly.
                // Otherwise a local dialog asks first, and Cancel, which has no listener, only
                // closes it. Confirming leads to the ExitNotifier, which kills the process.
                if (QuickSDK.getInstance().isShowExitDialog()) {
                    Sdk.getInstance().exit(activity);
                } else {

                    new AlertDialog.Builder(activity).setMessage("是否退出游戏?").setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Sdk.getInstance().exit(activity);
                                }
                            }).setNegativeButton("取消", null).show();
                }
            }
        });
    }

    @Override
    public void pay(final Activity activity, String orderId, String coinName, int priceCents) {
        // Integer division drops any fraction: 650 cents gives price 6, so the count becomes 600
        // while the amount stays 6.5.
        final int price = priceCents / 100;
        final GameRoleInfo gameRoleInfo = new GameRoleInfo();
        // Role details come from the Config fields the game last set; the server ID sent is
        // Config.serverIndex as a string.
        gameRoleInfo.setServerID(Config.serverIndex + "");
        gameRoleInfo.setServerName(Config.serverName);
        gameRoleInfo.setGameRoleName(Config.roleName);
        gameRoleInfo.setGameRoleID(Config.roleId);
        gameRoleInfo.setGameUserLevel(Config.roleLevel + "");
        gameRoleInfo.setVipLevel(Config.roleVipLevel + "");
        gameRoleInfo.setGameBalance("");
        gameRoleInfo.setRoleCreateTime(Config.roleCreateTime + "");
        gameRoleInfo.setPartyName("无"); //role所在帮派。如果没有，传入"无"

        //将订单中的参数传入SDK
        final OrderInfo orderInfo = new OrderInfo();
        // The game's order ID is sent both as the CP order ID and in the extras, and the goods ID
        // is always "1".
        orderInfo.setCpOrderID(orderId);

        orderInfo.setGoodsName(coinName);
        orderInfo.setCount(price * 100);
        orderInfo.setAmount(priceCents / 100.0);
        orderInfo.setGoodsID("1");
        orderInfo.setGoodsDesc(coinName);
        orderInfo.setExtrasParams(orderId); //将orderId放入extras中

        Payment.getInstance().pay(activity, orderInfo, gameRoleInfo);
    }


    @Override
    protected void sdkReport(final Activity activity, final int type) {
        // Builds the role info on the UI thread from Config, with fixed values for party, gender,
        // power and profession.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final GameRoleInfo gameRoleInfo = new GameRoleInfo();
                gameRoleInfo.setServerID(Config.serverIndex + "");
                gameRoleInfo.setServerName(Config.serverName);
                gameRoleInfo.setGameRoleName(Config.roleName);
                gameRoleInfo.setGameRoleID(Config.roleId);
                gameRoleInfo.setGameBalance("");
                gameRoleInfo.setVipLevel(Config.roleVipLevel + "");
                gameRoleInfo.setGameUserLevel(Config.roleLevel + "");
                gameRoleInfo.setPartyName("");  //若存在公会，请传入公会名称
                gameRoleInfo.setRoleCreateTime(Config.roleCreateTime + "");
                gameRoleInfo.setPartyId("0");
                gameRoleInfo.setGameRoleGender("男");
                gameRoleInfo.setGameRolePower("0");
                gameRoleInfo.setPartyRoleId("0");
                gameRoleInfo.setPartyRoleName("无");
                gameRoleInfo.setProfessionId("100");
                gameRoleInfo.setProfession("战士");
                gameRoleInfo.setFriendlist("无");

                // Type 3 passes true to setGameRoleInfo and types 4 and 5 pass false. Any other
                // type builds the role info but reports nothing.
                switch (type) {
                    case 3:
                        User.getInstance().setGameRoleInfo(activity, gameRoleInfo, true);
                        break;
                    case 4:
                        User.getInstance().setGameRoleInfo(activity, gameRoleInfo, false);
                        break;
                    case 5:
                        User.getInstance().setGameRoleInfo(activity, gameRoleInfo, false);
                        break;
                }
            }
        });
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Each lifecycle method forwards one-to-one to the Sdk and has an effect only if the
        // hosting activity calls it from its own matching method.
        Sdk.getInstance().onCreate(activity);
    }

    @Override
    public void onStart(Activity activity) {
        Sdk.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        Sdk.getInstance().onRestart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Sdk.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Sdk.getInstance().onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Sdk.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Sdk.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        // Only the intent is forwarded; this Sdk call takes no activity.
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }
}
