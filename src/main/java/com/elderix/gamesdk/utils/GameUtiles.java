/*
 * Static helpers that share no state. getNetworkType gives the active network's
 * ConnectivityManager type, or -1 when there is no active network or it is not connected, and
 * takes its context from Cocos2dxActivity.getContext() rather than from an argument. getUUID hands
 * out a random id that is kept in the app's private "device" preferences. MD5 hashes the UTF-8
 * bytes of a string to lowercase hex.
 */
package com.elderix.gamesdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 工具方法
 */
public class GameUtiles {

    // 当前网络类型 ConnectivityManager.TYPE_* 未连接时为 -1
    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) Cocos2dxActivity.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }

    // 设备id 第一次生成后保存 本次安装内不变
    public static String getUUID(Activity activity) {
        // The id lives in app-private preferences, so clearing app data or uninstalling gives a
        // new one. apply() writes in the background, but the new value is returned at once either
        // way.
        SharedPreferences sp = activity.getSharedPreferences("device", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    // MD5 小写十六进制
    public static String MD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The mask turns the signed byte into an int in 0..255, so byte -16 becomes 240
                // and prints as f0. The 16 digest bytes always give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If MD5 is unavailable, callers get an empty string instead of an exception, so they
            // cannot tell a failure apart from a hash.
            return "";
        }
    }
}
