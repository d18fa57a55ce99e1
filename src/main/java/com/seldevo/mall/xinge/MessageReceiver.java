/*
 * Receives push text messages and posts each content string, wrapped in an XGPushBean, on the
 * default EventBus, which BaseHelper's subscribers also use.
 */
package com.seldevo.mall.xinge;

import android.content.Context;

import com.tencent.android.tpush.XGPushBaseReceiver;

import de.greenrobot.event.EventBus;

/**
 * 接收信鸽推送的文本消息，并发送到事件总线
 */
public class MessageReceiver extends XGPushBaseReceiver {
    @Override
    public void onTextMessage(Context context, String content) {
        EventBus.getDefault().post(new XGPushBean(content));
    }
}
