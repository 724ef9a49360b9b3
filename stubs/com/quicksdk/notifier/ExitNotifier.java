/* Stand-in for the channel SDK's ExitNotifier (the channel SDK can't be had here). */
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
