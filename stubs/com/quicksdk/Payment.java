/* Stand-in for the channel SDK's Payment (billing is not rebuilt): it logs the order and takes no payment. */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static String TAG = Payment.class.getSimpleName();
    private static Payment instance = new Payment();

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.d(TAG, "pay " + orderInfo + " " + roleInfo + ": unpaid");
    }
}
