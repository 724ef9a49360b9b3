/*
 * Stand-in for the channel SDK's User (its sign-in service is not rebuilt): login signs in a new guest each time,
 * through the switch-account notifier when someone is signed in already; logout signs out.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static String TAG = User.class.getSimpleName();
    private static User instance = new User();
    UserInfo current = null;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        QuickSDK sdk = QuickSDK.getInstance();
        if (!Sdk.getInstance().inited) {
            sdk.loginNotifier.onFailed("sdk not inited", "");
            return;
        }
        UserInfo user = new UserInfo();
        String id = UUID.randomUUID().toString().replace("-", "");
        user.setUID(id.substring(0, 12));
        user.setUserName("guest_" + id.substring(0, 6));
        user.setToken(id.substring(12));
        boolean switching = current != null;
        current = user;
        Log.d(TAG, "login " + user);
        if (switching) {
            sdk.switchAccountNotifier.onSuccess(user);
        } else {
            sdk.loginNotifier.onSuccess(user);
        }
    }

    public void logout(Activity activity) {
        current = null;
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        Log.d(TAG, "setGameRoleInfo " + roleInfo + " create=" + isCreate);
    }
}
