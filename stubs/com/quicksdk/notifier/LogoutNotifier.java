/* Stand-in for the channel SDK's LogoutNotifier (the channel SDK can't be had here). */
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
