/*
 * Stand-in for the channel SDK's Sdk: init succeeds when it is given a product code and key,
 * and starts with nobody signed in; exit is reported done; the lifecycle calls have nothing to do here.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class Sdk {
    private static String TAG = Sdk.class.getSimpleName();
    private static Sdk instance = new Sdk();
    boolean inited = false;

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        inited = !TextUtils.isEmpty(productCode) && !TextUtils.isEmpty(productKey);
        User.getInstance().current = null;
        Log.d(TAG, "init " + productCode + ": " + inited);
        if (inited) {
            QuickSDK.getInstance().initNotifier.onSuccess();
        } else {
            QuickSDK.getInstance().initNotifier.onFailed("product code or key is empty", "");
        }
    }

    public void exit(Activity activity) {
        QuickSDK.getInstance().exitNotifier.onSuccess();
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
