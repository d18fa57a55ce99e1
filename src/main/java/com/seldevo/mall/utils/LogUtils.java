/*
 * Writes debug log lines under the fixed tag Mall.
 */
package com.seldevo.mall.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "Mall";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
