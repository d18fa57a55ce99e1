/*
 * Stand-in for the Tencent XG push SDK (no registry serves it): only what the app calls.
 * pushTextMessage plays the push service, delivering a text message to the app's receiver.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class XGPushManager {
    public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String token = Integer.toHexString((device + account).hashCode());
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token, 0);
            }
        }).start();
    }

    public static void pushTextMessage(Context context, String content) {
        context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .setPackage(context.getPackageName()).putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content));
    }
}
