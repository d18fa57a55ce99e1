/*
 * Login screen on the shared base layout, titled with the login string; its initData hook is
 * empty, so it loads nothing.
 */
package com.seldevo.mall.activity;

import com.seldevo.mall.R;
import com.seldevo.mall.activity.base.BaseActivity;

/**
 * 登录界面
 */
public class UserLoginActivity extends BaseActivity {
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_base);
    }

    @Override
    protected void initView() {
        setTitleText(R.string.login);
    }

    @Override
    protected void initData() {
    }
}
