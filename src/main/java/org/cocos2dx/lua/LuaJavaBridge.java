/*
 * Static entry points that Lua scripts call into Java, plus the path back to Lua. Most methods
 * forward to the shared SDKAPI instance with AppActivity.instance, while pushPlatformFunc sends
 * "name|value" strings to the Lua function registered by setPlatfromListener. Work that touches
 * views runs on the UI thread, and calls into Lua run on the GL thread. mContext is read once when
 * the class loads; if it is null then, every method guarded by it does nothing.
 */
package org.cocos2dx.lua;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.elderix.gamesdk.api.SDKAPI;
import com.elderix.gamesdk.utils.GameUtiles;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class LuaJavaBridge {
    private static String TAG = LuaJavaBridge.class.getSimpleName();
    /**
     * Cast to Cocos2dxActivity so runOnGLThread is available; it is set when the class loads, so
     * AppActivity must already hold a context by then.
     */
    private static Cocos2dxActivity mContext = (Cocos2dxActivity) AppActivity.getContext();

    /**
     * Lua function handle set by setPlatfromListener; 0 means none has been registered yet.
     */
    private static int platformListener = 0;

    public static void login(String account) {
        SDKAPI.getInstanse().login(AppActivity.instance);
    }

    public static void pay(int id, String name, int price) {
        SDKAPI.getInstanse().doPay(AppActivity.instance, id, name, price);
    }

    public static void logout() {
        SDKAPI.getInstanse().logout(AppActivity.instance);
    }

    public static void exit() {
        SDKAPI.getInstanse().exit(AppActivity.instance);
    }

    public static void report(int type) {
        SDKAPI.getInstanse().report(AppActivity.instance,type);
    }

    public static void updateData(String data) {
        SDKAPI.getInstanse().updateData(data);
    }

    public static void copyText(String data) {
        // Copies the text to the system clipboard on the calling thread, then shows the
        // confirmation toast on the UI thread.
        ClipboardManager cm = (ClipboardManager) AppActivity.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", data);
        cm.setPrimaryClip(mClipData);

        AppActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(mContext, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static int getNetworkType() {
        return GameUtiles.getNetworkType();
    }


    /**
     * Parses config as JSON and reads "func" before leaving the caller's thread. A malformed
     * string or a missing "func" is logged here, while errors inside the dispatched block are
     * logged on the UI thread.
     */
    public static void callPlatformFunc(String config) {
        Log.e(TAG, "调用Lua函数");
        if (mContext != null) {
            try {
                final JSONObject jsonObject = new JSONObject(config);
                final String func = jsonObject.getString("func");
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (func.equals("login")) {
                            } else if (func.equals("Yvlogin")) {
                                String serverid = jsonObject.optString("serverid");
                                String nickname = jsonObject.optString("nickname");
                                String account = jsonObject.optString("account");
                            } else if (func.equals("YvStartAudioRecord")) {
                                int channel = jsonObject.optInt("channel");
                            } else if (func.equals("YvStopAudioRecord")) {
                            } else if (func.equals("YvCancelAudioRecord")) {
                            } else if (func.equals("YvPlayAudioRecord")) {
                                String url = jsonObject.optString("url");
                                String fileName = URLDecoder.decode(url);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "出错了");
                            e.printStackTrace();
                        }
                    }
                });
            } catch (JSONException e) {
                Log.e(TAG, "Json解析出错");
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers the Lua callback and pushes "onInit|true" at once, so Lua learns the bridge is
     * ready right after it registers.
     */
    public static void setPlatfromListener(int listener) {
        platformListener = listener;
        pushPlatformFunc("onInit|true");
    }

    public static void restartApp() {
        AppActivity.instance.restart();
    }

    public static void pushPlatformFunc(final String config) {
        if (mContext != null) {
            // Lua functions are called on the GL thread, where the Lua state runs, so this can be
            // queued from any thread, including the SDK notifiers.
            mContext.runOnGLThread(new Runnable() {
                                       @Override
                                       public void run() {
                                           if (platformListener != 0) {
                                               Log.e(TAG, "往客户端推送消息");
                                           }
                                           Cocos2dxLuaJavaBridge.callLuaFunctionWithString(platformListener, config);
                                       }
                                   }
            );
        }
    }

    public static void openURL(String url){
        if(mContext != null){
            Uri uri = Uri.parse(url);
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,uri));
        }
    }

    public static void showToast(final String msg, final int delay){
        if(mContext != null){
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A delay below 3 gives a short toast and 3 or more gives a long one; for
                    // example, 2 is short and 5 is long.
                    if(delay < 3){
                        Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(mContext,msg,Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    public static String getConfig(String key) {
        return SDKAPI.getInstanse().getConfig(AppActivity.instance, key);
    }

    public static void installApk(String apkpath){
        if (mContext != null) {
            File apkfile = new File(apkpath);
            // A missing file returns at once; a failed chmod is only printed, and the install
            // still goes ahead.
            if (!apkfile.exists()) {
                return;
            }
            try {
                String[] args = {"chmod", "604", apkpath};
                Runtime.getRuntime().exec(args);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Opens the package installer in a new task with a file URI, then kills this process
            // right after starting it.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
            mContext.startActivity(i);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Reports whether external storage is in the mounted state; a read-only mount counts as not
     * mounted.
     */
    public static boolean ExistSDCard() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            return true;
        }else{
            return false;
        }
    }

    public static String getSDCardPath(){
        // Returns an empty string when external storage is not mounted, so callers must check for
        // that.
        String path = "";
        if( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            path = Environment.getExternalStorageDirectory().getPath();
        }
        return path;
    }

}
