/*
 * Mutable name-to-value map returned by reference; callers fill it directly, and BaseHelper turns
 * each value into a string, in HashMap order, when posting.
 */
package com.seldevo.mall.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 一个接口的请求参数
 */
public class RequestParameter {
    private final Map<String, Object> parameters = new HashMap<>();

    public Map<String, Object> getParameters() {
        return parameters;
    }
}
