/*
 * Base channel adapter: it provides no-op entry points (login, pay, account, float view and
 * lifecycle callbacks) that return early until a subclass sets inited, plus the server calls every
 * channel shares. updateData copies role and server fields into the static Config, and myReport,
 * doPay and onLoginSuccess later read those fields to build JSON POST bodies sent with
 * AsyncHttpClient to Config.url + Config.channel + "/" + an API path. doPay creates an order on
 * the server and, when the reply code is 1, hands the returned order to pay. onLoginSuccess
 * verifies the channel login, caches the announcement and server list as files, stores the
 * account, token and uid, then pushes "onLogin|true" through LuaJavaBridge. getConfig turns a
 * string key into a value read from Config, Build or the package info.
 */
package com.elderix.gamesdk.foundation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.elderix.gamesdk.api.Config;
import com.elderix.gamesdk.utils.GameUtiles;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Iterator;

import org.cocos2dx.lua.LuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有渠道的基础接口 
 * 统一游戏与渠道的接口 
 */

public class foundation {

    /**
     * Shared log tag for most messages here; the login failure handlers in onLoginSuccess log
     * under "onFailure" instead.
     */
    public static String TAG = "GAMESDK_DEBUG"; // 日志TAG

    /**
     * Nothing in this class sets this to true, so a subclass must set it once its init succeeds;
     * until then every guarded method below returns without acting.
     */
    protected boolean inited = false;      // 初始化状态 默认为false

    /**基础方法 *******************************************************/
    // 初始化方法
    public void init(Activity activity) {
    }

    // 开始登录方法
    public void login(Activity activity) {
        // Base implementations do nothing after this guard; subclasses override them and are
        // expected to keep the same inited check.
        if (!inited) {
            return;
        }
    }

    // 支付方法
    public void pay(Activity activity, String orderId, String name, int price) {
        if (!inited) {
            return;
        }
    }

    // 游戏切换账号方法
    public void switchAccount(Activity activity) {
        if (!inited) {
            return;
        }
    }

    // 注销登录
    public void logout(Activity activity) {
        if (!inited) {
            return;
        }
    }

    // 退出游戏方法 弹出确认框 确认后结束进程
    public void exit(Activity activity) {
        // The dialog is only shown after init, so calling exit before inited is true does nothing
        // at all.
        if (!inited) {
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle("提示");
        dialog.setMessage("确认退出游戏？");
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // finish() alone would leave the process alive; System.exit(0) follows so the
                // whole process ends after the activity closes.
                activity.finish();
                System.exit(0);
            }
        });
        // The empty listener is enough because AlertDialog dismisses itself on any button click,
        // so cancelling just closes the dialog.
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        // Cancelable means the back key or an outside tap closes the dialog without exiting.
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 更新游戏数据
     * {"roleId":"-11339","serverId":"-11339","roleName":"真三国"}
     */
    public void updateData(String data) {
        // Each field is overwritten only when its key is present and not null, so a partial JSON
        // keeps earlier values; e.g. {"roleId":"-11339","serverId":"-11339"} sets roleId to the
        // string "-11339" and serverId to the int -11339 and leaves roleName, roleLevel and the
        // rest unchanged.
        try {
            JSONObject json = new JSONObject(data);
            if (!json.isNull("roleId")) Config.roleId = json.getString("roleId");
            if (!json.isNull("roleName")) Config.roleName = json.getString("roleName");
            // Numeric fields are read with getString and then parsed, so both "5" and 5 are
            // accepted, but "5.0" throws NumberFormatException and lands in the catch below.
            if (!json.isNull("roleLevel")) Config.roleLevel = Integer.parseInt(json.getString("roleLevel"));
            if (!json.isNull("roleCreateTime")) Config.roleCreateTime = json.getLong("roleCreateTime");
            if (!json.isNull("roleLevelUpTime")) Config.roleUpdateTime = json.getLong("roleLevelUpTime");
            if (!json.isNull("serverId")) Config.serverId = Integer.parseInt(json.getString("serverId"));
            if (!json.isNull("serverName")) Config.serverName = json.getString("serverName");
            if (!json.isNull("serverIndex")) Config.serverIndex = Integer.parseInt(json.getString("serverIndex"));
            // The VIP level is fixed at 1 rather than read from the input, and this line is
            // skipped when any earlier parse throws.
            Config.roleVipLevel = 1;
        } catch (JSONException | NumberFormatException e) {
            // Assignments made before the failing field stay in Config; only the fields after it
            // are skipped.
            Log.d(TAG,"数据更新失败");
            e.printStackTrace();
        }
        Log.d(TAG,"数据更新成功");
    }
    /**
     * 数据上报到统一接口
     * type 为 1 到 6 时上报 其他类型不上报
     */
    private void myReport(final Activity activity,final int type) {

        // 切换到主线程中运行
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only types 1 to 6 are sent; any other type returns here before any request is
                // built, e.g. type 7 sends nothing while type 6 passes.
                boolean canI = false;
                try {
                    switch (type) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            canI = true;
                            break;
                    }
                    if (!canI) {
                        return;
                    }
                    JSONObject params = new JSONObject();
                    // The type is sent as a string, e.g. 3 becomes "3".
                    params.put("type", type+"");
                    params.put("sku", Config.sku);
                    params.put("distributionId", Config.distributionId);
                    params.put("deviceId", GameUtiles.getUUID(activity));
                    params.put("deviceOs", android.os.Build.VERSION.RELEASE);
                    params.put("deviceName", android.os.Build.MODEL);
                    params.put("deviceVender", android.os.Build.MANUFACTURER);
                    // Types 1 and 2 add server fields, types 3 to 5 add server, account and role
                    // fields, and type 6 has no case, so it sends only the sku, distribution and
                    // device fields above.
                    switch (type) {
                        case 1: // 只上报区服信息
                        case 2:
                            params.put("serverId", Config.serverId);
                            params.put("serverIndex", Config.serverIndex);
                            // The one-argument URLEncoder.encode uses the platform default
                            // charset, and the server receives the percent-encoded text inside the
                            // JSON; a null serverName throws NullPointerException, which is caught
                            // below.
                            params.put("serverName", URLEncoder.encode(Config.serverName));
                            break;
                        case 3: // 上报区服 账号 角色信息
                        case 4:
                        case 5:
                            params.put("serverId", Config.serverId);
                            params.put("serverIndex", Config.serverIndex);
                            params.put("serverName", URLEncoder.encode(Config.serverName));
                            params.put("distributionUserId", Config.sdk_uid);
                            params.put("account", Config.account);
                            params.put("roleId", Config.roleId);
                            params.put("roleName", URLEncoder.encode(Config.roleName));
                            params.put("roleLevel", Config.roleLevel);
                            params.put("createTime", Config.roleCreateTime);
                            params.put("updateTime", Config.roleUpdateTime);

                            break;
                    }
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.addHeader("Content-Type", "application/json");
                    // No separator is added between Config.url and Config.channel, so Config.url
                    // must already end with one; e.g. url "U/", channel "c" and reportApi "r" give
                    // "U/c/r".
                    String url = Config.url + Config.channel + "/" + Config.reportApi;
                    Log.d(TAG,url);

                    // The StringEntity(String) constructor declares UnsupportedEncodingException,
                    // which is handled by the last catch.
                    StringEntity se = new StringEntity(params.toString());
                    client.post(activity, url, se, "application/json",new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            // optInt returns 0 when "code" is missing, so a reply without a code
                            // is logged as a failure.
                            int  resCode = response.optInt("code");
                            if (resCode==1) {
                                Log.e(TAG,"数据上报成功");
                            } else {
                                Log.e(TAG,"数据上报失败:" + resCode);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            Log.e(TAG,"数据上报异常"+type);
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                        }

                    });

                } catch (NullPointerException e) {
                    // Any null Config value used above (for example roleName passed to URLEncoder)
                    // ends the report here, so no request is sent.
                    Log.e(TAG,"数据上报失败:空对象" + type);
                    e.printStackTrace();
                } catch (JSONException e) {
                    Log.e(TAG,"数据上报失败:JSON错误" + type);
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG,"数据上报失败:格式错误" +type);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取游戏版号
     *
     * 版号字段
     *
     * copyright_isbn      isbn
     * copyright_number    著作权号
     * copyright_press     出版社
     * copyright_author    著者
     *
     */
    protected void getGameCopyright(final Activity activity) {

        // 切换到主线程中运行
        activity.runOnUiThread(new Runnable() {
            // The request is started from the UI thread; the response callbacks then update the
            // static Config.
            @Override
            public void run() {
                AsyncHttpClient client = new AsyncHttpClient();
                client.addHeader("Content-Type", "application/json");

                // sku is appended to the query string without encoding, so it goes out exactly as
                // stored.
                String url = Config.url + Config.channel + "/" + Config.copyrightApi + "?sku="+Config.sku;

                client.get(url,new JsonHttpResponseHandler(){
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            // These values are read back through the getConfig keys crISBN,
                            // crNumber, crPress and crAuthor (types 18 to 21).
                            Config.crISBN = response.getString("copyright_isbn");
                            Config.crNumber = response.getString("copyright_number");
                            Config.crAuthor = response.getString("copyright_author");
                            Config.crPress = response.getString("copyright_press");
                            Log.e(TAG,"success");
                        } catch (JSONException e) {
                            Log.e(TAG,"版号信息获取失败");
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        Log.e(TAG,"error");
                    }
                });
            }
        });
    }

    /**
     * 数据上报 先上报到统一接口 再交给渠道的 sdkReport
     */
    public void report(Activity activity, int type) {
        // If this is called on the UI thread, runOnUiThread runs myReport's body inline; from
        // another thread that body is posted, so sdkReport may run before the shared report is
        // built.
        myReport(activity,type);
        sdkReport(activity,type);
    }

    /**
     * Channel-specific reporting hook, empty in the base class; report calls it for every type,
     * including the types myReport drops.
     */
    protected void sdkReport(Activity activity, int type){}

    /**
     * 显示浮标方法
     */
    public void showFloatView(Activity activity) {
        if (!inited) { return; }
    }

    // 隐藏浮标
    public void dismissFloatView(Activity activity) {
        if (!inited) { return; }
    }
    /**
     * 扩展接口
     */
    public void extendFunction(Activity activity,int functionType, Object object) {
        if (!inited) {
            return;
        }
    }

    /**
     * 获取渠道ID
     */
    public String getChannelID() {
        // Returns null in the base class, so callers need a null check unless a subclass overrides
        // it.
        return null;
    }

    /**
     * Works in two steps, mapping the key to a type code and then the code to a value. A null
     * activity returns "" before the key is looked up; an unknown key leaves type at -1, so no
     * case matches and "" is returned; a null key throws NullPointerException from the string
     * switch.
     */
    public String getConfig(Activity activity,String key) {
        String config = "";
        if (null == activity) {
            return  config;
        }
        int type = -1;
        switch (key) {
            case "assetsUrl": type = 1; break;// 资源更新接口
            case "updateUrl": type = 2; break;// app更新接口
            case "feedbackUrl": type = 0; break; // 游戏反馈接口
            case "contactUrl": type = 3; break; // 运营联系人接口
            case "cdkeyUrl": type = 4; break; // cdkey接口
            case "notifyLoginUrl": type = 5; break; // sdk状态通知
            case "isDebug": type = 6; break; // 是否debug模式
            case "deviceOs": type = 7; break; //设备版本
            case "deviceVender": type = 8; break; // 设备厂商
            case "deviceId": type = 9; break; // 设备id
            case "deviceType": type = 10; break; // 设备型号
            case "distributionId": type = 11 ; break; // 推广商ID
            case "sku": type = 12; break; // 当前渠道标志
            case "uid": type = 13; break; // sdk分配唯一标志
            case "account": type = 14; break; // sdk分配唯一账号
            case "token": type = 15; break; // 登录token
            case "versionCode": type = 16; break; // 当前app版本 即 versionCode
            case "versionName": type = 17; break; // 当前app版本 即 versionName
            // 游戏版号信息
            case "crISBN": type = 18; break; // ISBN
            case "crNumber": type = 19; break; // 著作权号
            case "crPress": type = 20; break; // 出版社
            case "crAuthor": type = 21; break; // 著者
        }
        // Codes 0 to 2 join Config.url directly to the API path, while codes 3 to 5 insert
        // Config.channel + "/" in between, matching the layout that myReport and doPay use.
        switch (type) {
            case 0: // 游戏反馈接口
                config = Config.url+Config.feedbackApi;
                break;
            case 1: // 资源更新接口
                config = Config.url+Config.assetsApi;
                break;
            case 2:// app更新接口
                config = Config.url+Config.updateApi;
                break;
            case 3:// 运营联系人接口
                config = Config.url+Config.channel+"/"+Config.contactApi;
                break;
            case 4:// cdkey接口
                config = Config.url+Config.channel+"/"+Config.cdkeyApi;
                break;
            case 5:// sdk状态通知
                config = Config.url+Config.channel+"/"+Config.notifyApi;
                break;
            case 6:// 是否debug模式
                // The boolean is returned as "1" or "0" because this method always returns a
                // string.
                config = Config.isDebug ? "1" : "0";
                break;
            case 7:// Android版本
                config = android.os.Build.VERSION.RELEASE;
                break;
            case 8:// 设备厂商
                config = android.os.Build.MANUFACTURER;
                break;
            case 9:// 设备id
                // This is the same value sent as deviceId in reports, login and order requests, so
                // the game can match those requests to this device.
                config = GameUtiles.getUUID(activity);
                break;
            case 10:// 设备型号
                config = android.os.Build.MODEL;  // 手机型号
                break;
            case 11:// 推广商ID
                config = Config.distributionId + "";
                break;
            case 12:// 当前渠道标志
                config = Config.sku;
                break;
            case 13:// sdk分配唯一标志
                // Fields read straight from Config can return null when they have not been set
                // yet; uid and account are filled from the login reply in onLoginSuccess.
                config = Config.sdk_uid;
                break;
            case 14:// sdk分配唯一账号,
                config = Config.account;
                break;
            case 15:// 登录token
                // This is the token stored from the login server's reply, not Config.sdk_token,
                // which is the channel token sent in the login request.
                config = Config.token;
                break;
            case 16:// 当前app版本
                try {
                    // Flags 0 request only the basic package info; if the package name is not
                    // found, the method falls back to "0".
                    PackageInfo mPackageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(),0);
                    config = mPackageInfo.versionCode +"";
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    config = "0";
                }
                break;
            case 17:// 当前app版本
                try {
                    PackageInfo mPackageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(),0);
                    // versionName can be null when the manifest declares none, and then null is
                    // returned instead of "0".
                    config = mPackageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    config = "0";
                }
                break;
            case 18:// ISBN
                // These stay at whatever Config holds until getGameCopyright gets a full reply.
                config = Config.crISBN;
                break;
            case 19:// 著作权号
                config = Config.crNumber;
                break;
            case 20:// 出版社
                config = Config.crPress;
                break;
            case 21:// 著者
                config = Config.crAuthor;
                break;
        }
        return  config;
    }


    /**
     * 回调方法 请在APP 运行周期中 回调相关状态
     */
    public void onCreate(Activity activity,Bundle savedInstanceState) {
        // Lifecycle hooks for subclasses to forward activity callbacks; the base class only checks
        // inited.
        if (!inited) { return; }
    }

    public void onStart(Activity activity) {
        if (!inited) { return; }
    }

    public void onResume(Activity activity) {
        if (!inited) { return; }
    }

    public void onPause(Activity activity)  {
        if (!inited) { return; }
    }

    public void onStop(Activity activity)  {
        if (!inited) { return; }
    }

    public void onRestart(Activity activity)  {
        if (!inited) { return; }
    }

    public void onDestroy(Activity activity)  {
        if (!inited) { return; }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        if (!inited) { return; }
    }

    public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
        if (!inited) { return; }
    }

    public void onRequestPermissionsResult(Activity activity,int requestCode, String[] permissions, int[] grantResults) {
        if (!inited) { return;  }
    }

    public void onConfigurationChanged(Activity activity,Configuration newConfig) {
        if (!inited) { return;  }
    }

    /**登录回调**************************************************/
    // 登录成功 到服务器验证登录 保存公告和服务器列表
    protected void onLoginSuccess(final Activity activity) {
        // 切换到主线程中运行
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The request sends the channel's sdk_token, sdk_uid and sdk_uname; a code 1 reply
                // then overwrites Config.account, Config.token and Config.sdk_uid with the
                // server's player values.
                try {
                    // 设置请求参数
                    JSONObject params = new JSONObject();
                    params.put("distributionId",Config.distributionId);
                    params.put("deviceVender",android.os.Build.MANUFACTURER);
                    params.put("deviceOs",android.os.Build.VERSION.RELEASE);
                    params.put("deviceId", GameUtiles.getUUID(activity));
                    params.put("deviceType", android.os.Build.MODEL);
                    params.put("token",Config.sdk_token); // sdk token
                    params.put("uid", Config.sdk_uid);
                    params.put("userName", Config.sdk_uname);
                    params.put("sku", Config.sku);
                    params.put("channel",Config.distributionChannelId);
                    // 异步请求
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.addHeader("Content-Type", "application/json");
                    String url = Config.url + Config.channel + "/" + Config.loginApi;
                    StringEntity se = new StringEntity(params.toString());
                    client.post(activity,url,se,"application/json",new JsonHttpResponseHandler(){
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            try {
                                // getInt throws when "code" is missing, so such a reply is only
                                // printed by the JSONException catch, with no toast or dialog.
                                int resCode = response.getInt("code");
                                if (1 == resCode) {
                                    JSONObject data = response.optJSONObject("data");
                                    // annc.json is written only when anncInfo is present;
                                    // MODE_PRIVATE replaces any earlier file in the app's private
                                    // files directory.
                                    String annc = data.optString("anncInfo", null);
                                    if (annc != null) {
                                        FileOutputStream out = activity.openFileOutput("annc.json",Context.MODE_PRIVATE);
                                        out.write(annc.getBytes());
                                        out.close();
                                    }
                                    JSONArray serverList = data.optJSONArray("serverInfo");
                                    // A missing or empty serverInfo array leaves any earlier
                                    // serverList.json in place.
                                    if (null != serverList && serverList.length() > 0) {
                                        FileOutputStream out = activity.openFileOutput("serverList.json",Context.MODE_PRIVATE);
                                        // 服务器列表写成 {{key="value",...},...} 的形式
                                        String str = "{";
                                        // Worked example: [{"id":1,"name":"a"}] becomes
                                        // {{id="1",name="a"}}, with keys in the order jo.keys()
                                        // returns them and each value written through toString.
                                        for (int i = 0; i < serverList.length(); i++) {
                                            JSONObject jo = serverList.getJSONObject(i);
                                            str += "{";
                                            for (Iterator<String> iter = jo.keys(); iter.hasNext(); ) {
                                                String json_key = iter.next();
                                                Object json_value = jo.get(json_key);
                                                str += json_key + "=\"" + json_value.toString() + "\",";
                                            }
                                            // Drops the comma after the object's last key="value"
                                            // pair before closing it.
                                            str = str.substring(0, str.length() - 1);
                                            str += "},";
                                        }
                                        // Drops the comma after the last object; e.g.
                                        // {{id="1",name="a"}, becomes {{id="1",name="a"} and then
                                        // gets its closing brace.
                                        str = str.substring(0, str.length() - 1);
                                        str += "}";
                                        out.write(str.getBytes());
                                        out.close();
                                    }
                                    // If "data" or "player" is missing, the null object throws
                                    // NullPointerException, which is caught silently below, so Lua
                                    // is not notified.
                                    JSONObject player = data.optJSONObject("player");
                                    Config.account = player.optString("account");
                                    Config.token = player.optString("token");
                                    Config.sdk_uid = player.optString("uid");
                                    // Reached only after both cache files are written and account,
                                    // token and uid are stored; any exception above skips it.
                                    LuaJavaBridge.pushPlatformFunc("onLogin|true");
                                } else {
                                    // A non-1 code whose reply lacks "message" throws
                                    // JSONException here, so no toast is shown.
                                    String msg = response.getString("message");
                                    Toast.makeText(activity,"登录失败:"+resCode+","+msg,Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }catch (NullPointerException ex) {
                                // 返回数据缺少字段时忽略
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            Log.e("onFailure", "string response");
                            // responseString can be null on connection failures, and Log.e then
                            // throws NullPointerException.
                            Log.e("onFailure", responseString);
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("提示");
                            builder.setMessage("登录验证出现异常，请联系管理员。");
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The process ends without finishing the activity first.
                                    System.exit(0);
                                }
                            });
                            builder.setCancelable(true);
                            builder.show();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            Log.e("onFailure", "JSONObject response");
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("提示");
                            builder.setMessage("登录验证出现异常，请联系管理员。");
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    System.exit(0);
                                }
                            });
                            builder.setCancelable(true);
                            builder.show();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                            Log.e("onFailure", "JSONArray response");
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("提示");
                            builder.setMessage("登录验证出现异常，请联系管理员。");
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    System.exit(0);
                                }
                            });
                            builder.setCancelable(true);
                            builder.show();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        });

    }
    // 登录失败
    protected void onLoginFailed() {
    }
    /**登录回调**************************************************/

    /**
     * 支付方法 先到服务器创建订单 成功后调用 pay
     **/

    public void doPay(final Activity activity, final int id, final String name, final int price) {
        // The order request takes the role and server fields stored by updateData and the account
        // and uid stored by onLoginSuccess, so both must have run for a complete order.
        Log.e(TAG,id+" "+name+" "+price);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String secretKey = "YOUR_SECRET_KEY";
                    // 设置请求参数
                    JSONObject params = new JSONObject();
                    params.put("sku", Config.sku);
                    params.put("distributionId", Config.distributionId);
                    params.put("account", Config.account);
                    params.put("distributionUserId", Config.sdk_uid);
                    params.put("roleId", Config.roleId);
                    params.put("roleName", URLEncoder.encode(Config.roleName));
                    // roleLevel is turned into a string and encoded here, while myReport sends it
                    // as a number.
                    params.put("roleLevel", URLEncoder.encode(Config.roleLevel + ""));
                    params.put("serverId", Config.serverId);
                    params.put("serverName", URLEncoder.encode(Config.serverName));
                    // The price is scaled by 100 before sending, e.g. price 6 is sent as money
                    // 600.
                    params.put("money", price*100);
                    params.put("productId", id);
                    params.put("productName", URLEncoder.encode(name));
                    params.put("deviceId", GameUtiles.getUUID(activity));
                    // The time is sent in whole seconds as a string, e.g. 1700000000123 ms becomes
                    // "1700000000".
                    params.put("createTime", (System.currentTimeMillis() / 1000) + "");

                    // 按参数名排序拼接后加密钥做 MD5 签名
                    String[] keys = new String[]{"sku", "distributionId", "account", "distributionUserId", "roleId",
                            "roleName", "roleLevel", "serverId", "serverName", "money", "productId", "productName",
                            "deviceId", "createTime",};
                    // String.compareTo puts the keys in this order: account, createTime, deviceId,
                    // distributionId, distributionUserId, money, productId, productName, roleId,
                    // roleLevel, roleName, serverId, serverName, sku.
                    Arrays.sort(keys);
                    String sortedParams = "";
                    // Builds key=value pairs joined by & with no & after the last one, using the
                    // values exactly as stored in params, so URL-encoded names are signed in
                    // encoded form. A key whose value was null was never added to params, so
                    // params.get throws here and the outer catch shows a toast.
                    for (int i = 0; i < keys.length; i++) {
                        if (i == keys.length - 1) {
                            sortedParams += keys[i] + "=" + params.get(keys[i]);
                        } else {
                            sortedParams += keys[i] + "=" + params.get(keys[i]) + "&";
                        }
                    }
                    // The key string is joined to sortedParams with no separator; ticket itself is
                    // not among the signed keys.
                    params.put("ticket", GameUtiles.MD5(secretKey + sortedParams));
                    String url = Config.url + Config.channel + "/" + Config.orderApi;
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.addHeader("Content-Type", "application/json");

                    StringEntity se = new StringEntity(params.toString());
                    client.post(activity, url, se, "application/json",new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            try {
                                int code = response.getInt("code");
                                if (code == 1) {
                                    JSONObject data = response.optJSONObject("data");
                                    // orderId, productName and productPrice are all required; pay
                                    // receives these server values, not the id, name and price
                                    // passed into doPay, and the base pay does nothing unless
                                    // inited is true.
                                    final String orderId = data.getString("orderId");
                                    final String productName = data.getString("productName");
                                    final int productPrice = data.getInt("productPrice");
                                    pay(activity,orderId,productName,productPrice);
                                } else {

                                    // This reply reads its error text from "msg", while the login
                                    // reply uses "message".
                                    String message = response.getString("msg");
                                    Toast.makeText(activity, "创建订单失败:" + message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                Toast.makeText(activity, "创建订单异常,请联系管理员  .", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            // Only the JSONObject error-body overload is handled, so other failure
                            // shapes show no toast.
                            Toast.makeText(activity, "创建订单失败，请尝试重新发起充值。多次未成功 请联系管理员。", Toast.LENGTH_SHORT).show();
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                        }

                    });
                } catch (Exception e) {
                    // Catches everything thrown while building the request, including null Config
                    // strings passed to URLEncoder and missing params values during signing.
                    Toast.makeText(activity, "创建订单异常,请联系管理员  .", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

    }

}
