/*
 * Base for the three request outcomes; each carries the RequestAction it answers, so subscribers
 * can filter by action.
 */
package com.seldevo.mall.http.entity;

/**
 * 网络请求结果，通过事件总线发送
 */
public abstract class ResponseResult {
    public final RequestAction action;

    protected ResponseResult(RequestAction action) {
        this.action = action;
    }
}
