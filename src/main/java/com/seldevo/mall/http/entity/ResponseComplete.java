/*
 * End marker that BaseHelper posts after either the success or the failure of an action.
 */
package com.seldevo.mall.http.entity;

/**
 * 请求结束，无论成功或失败
 */
public class ResponseComplete extends ResponseResult {
    public ResponseComplete(RequestAction action) {
        super(action);
    }
}
