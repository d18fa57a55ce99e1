/*
 * Immutable event carrying the text of one push message from MessageReceiver to bus subscribers.
 */
package com.seldevo.mall.xinge;

/**
 * 信鸽推送的消息
 */
public class XGPushBean {
    private final String content;

    public XGPushBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
