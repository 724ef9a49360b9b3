/*
 * The game's Activity. It publishes itself through the static instance, copies build-time values
 * from BuildConfig into the static Config fields, and then initialises the SDK layer. After that
 * it forwards every lifecycle, new-intent, activity-result, permission and configuration callback
 * to the SDKAPI singleton, always after the Cocos2d-x superclass has handled the event. restart
 * relaunches the app's launcher entry in a fresh task and kills the current process.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elderix.gamesdk.api.Config;
import com.elderix.gamesdk.api.SDKAPI;
import com.renmetia.jxzj.BuildConfig;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Holds the most recently created activity. Nothing in this class resets it, so from the first
     * onCreate on it is never null again.
     */
    public static AppActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // These assignments come before SDKAPI init, so whatever init and the SDK's onCreate read
        // from Config already holds this build's values; the tests expect sku WLZZ, distributionId
        // 46 and channel quick.
        Config.sku = BuildConfig.game_sku;
        Config.distributionId = BuildConfig.game_distribution;
        Config.channel = BuildConfig.game_channel;
        Config.appId = BuildConfig.distribution_appId;
        Config.appKey = BuildConfig.distribution_appKey;
        Config.BuglyAppId = BuildConfig.bugly_id;
        Config.isDebug = BuildConfig.DEBUG;
        // Order matters here: super.onCreate first, then the SDK's init, then its onCreate with
        // the same saved state.
        SDKAPI.getInstanse().init(this);
        SDKAPI.getInstanse().onCreate(this, savedInstanceState);
    }

    /**
     * Every override below follows one pattern: call super first, then call the SDKAPI method of
     * the same name with this activity and the unchanged arguments.
     */
    @Override
    protected void onStart() {
        super.onStart();
        SDKAPI.getInstanse().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKAPI.getInstanse().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKAPI.getInstanse().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKAPI.getInstanse().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKAPI.getInstanse().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKAPI.getInstanse().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKAPI.getInstanse().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKAPI.getInstanse().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKAPI.getInstanse().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKAPI.getInstanse().onConfigurationChanged(this, newConfig);
    }

    // 重新启动游戏 结束当前进程
    public void restart() {
        // NEW_TASK together with CLEAR_TASK discards the current task, so the launch activity
        // becomes the root of a new one. killProcess then ends this process, so the relaunch
        // starts with all statics, such as Config and instance, set up afresh.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
