/*
 * Keeps the Context passed at construction in a final field.
 */
package com.seldevo.mall.utils;

import android.content.Context;

/**
 * Umeng统计类
 */
public class UmengUtils {
    private final Context context;

    public UmengUtils(Context context) {
        this.context = context;
    }
}
