/*
 * Success outcome carrying the action and the raw response body text, posted before
 * ResponseComplete.
 */
package com.seldevo.mall.http.entity;

/**
 * 请求成功，带有服务器返回的内容
 */
public class ResponseSuccess extends ResponseResult {
    public final String response;

    public ResponseSuccess(RequestAction action, String response) {
        super(action);
        this.response = response;
    }
}
