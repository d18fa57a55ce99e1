/*
 * Sugar ORM record of the logged-in user, holding only userId; the empty constructor lets Sugar
 * rebuild instances from stored rows.
 */
package com.seldevo.mall.bean.user.bean.vo;

import com.orm.SugarRecord;

/**
 * 登录用户信息，保存在本地数据库
 */
public class UserInfoVo extends SugarRecord {
    private String userId;

    public UserInfoVo() {
    }

    public UserInfoVo(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
