/*
 * Server endpoints: each constant holds a path that is appended to server_url, and one parameter
 * map that lives as long as the constant and is reused by every send.
 */
package com.seldevo.mall.http.entity;

/**
 * 请求接口：每个接口在服务器上的路径及其请求参数
 */
public enum RequestAction {
    /**
     * 上传信鸽token，查询用户登录状态
     */
    GET_IS_LOGOUT("user/getIsLogout");

    public final String path;
    public final RequestParameter parameter = new RequestParameter();

    RequestAction(String path) {
        this.path = path;
    }
}
