/*
 * Stand-in for the Tencent XG push SDK (no registry serves it): only what the app calls.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the app's push receiver, declared in the manifest for ACTION_PUSH_MESSAGE.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    static final String EXTRA_CONTENT = "content";

    @Override
    public void onReceive(Context context, Intent intent) {
        onTextMessage(context, intent.getStringExtra(EXTRA_CONTENT));
    }

    public abstract void onTextMessage(Context context, String content);
}
