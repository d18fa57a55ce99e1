/*
 * Opens the app-private preferences file with the given name and keeps the handle in a final
 * field.
 */
package com.seldevo.mall.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences保存类
 */
public class SharedPreferencesUtils {
    private final SharedPreferences preferences;

    public SharedPreferencesUtils(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
