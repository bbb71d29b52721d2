package com.zenvovel.asdk.core.log;

import android.util.Log;

import com.zenvovel.asdk.core.config.AppParamsHelper;

/**
 * The SDK's log. Debug lines show only while the app's log flag is on.
 */
public class LogUtils {

    private static final String TAG = "zenvovel_asdk";

    public static void d(String msg) {
        if (AppParamsHelper.getInstance().isLogDebug()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    // Log throws on a null message, so null is written as "null".
    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

}
