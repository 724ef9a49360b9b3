/*
 * Stand-in for the cocos2d-x engine's Cocos2dxLuaJavaBridge: there is no Lua engine here,
 * so a call into Lua is logged with the handler id and the message.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    private static String TAG = Cocos2dxLuaJavaBridge.class.getSimpleName();

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        // Only logs; cocos2d-x invokes the Lua function.
        Log.d(TAG, luaFunctionId + " " + value);
        return 0;
    }
}
