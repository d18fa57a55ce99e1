/*
 * Static list of activities. remove drops only the first entry that matches by equals, so an
 * activity added twice stays listed after a single remove.
 */
package com.seldevo.mall.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存所有打开的Activity
 */
public class ActivityCollector {
    public static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
