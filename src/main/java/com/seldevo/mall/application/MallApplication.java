/*
 * At process start, initializes Sugar ORM, which must come before any query. It then loads the
 * first saved UserInfoVo into the static user, which stays null when no row is saved.
 */
package com.seldevo.mall.application;

import android.app.Application;

import com.orm.SugarContext;
import com.seldevo.mall.bean.user.bean.vo.UserInfoVo;

public class MallApplication extends Application {
    /**
     * 当前登录的用户，未登录时为null
     */
    public static UserInfoVo user;

    @Override
    public void onCreate() {
        super.onCreate();
        SugarContext.init(this);
        // 恢复上次保存的登录用户
        user = UserInfoVo.first(UserInfoVo.class);
    }
}
