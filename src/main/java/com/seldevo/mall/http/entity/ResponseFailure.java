/*
 * Failure outcome posted by BaseHelper's onFailure, carrying the action, the HTTP status code the
 * client reported and the throwable.
 */
package com.seldevo.mall.http.entity;

/**
 * 请求失败，带有HTTP状态码和错误
 */
public class ResponseFailure extends ResponseResult {
    public final int statusCode;
    public final Throwable error;

    public ResponseFailure(RequestAction action, int statusCode, Throwable error) {
        super(action);
        this.statusCode = statusCode;
        this.error = error;
    }
}
