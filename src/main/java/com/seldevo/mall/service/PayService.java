/*
 * Eager singleton with a private constructor; getInstance always returns the same instance, which
 * holds no state.
 */
package com.seldevo.mall.service;

/**
 * 支付服务类
 */
public class PayService {
    private static final PayService instance = new PayService();

    private PayService() {
    }

    public static PayService getInstance() {
        return instance;
    }
}
