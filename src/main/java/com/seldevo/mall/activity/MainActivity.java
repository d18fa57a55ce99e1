/*
 * Start screen on the shared base layout. It shows the app name as its title and calls getXG()
 * while loading data, but only when isLogin() is true.
 */
package com.seldevo.mall.activity;

import com.seldevo.mall.R;
import com.seldevo.mall.activity.base.BaseActivity;

/**
 * 启动界面
 */
public class MainActivity extends BaseActivity {
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_base);
    }

    @Override
    protected void initView() {
        setTitleText(R.string.app_name);
    }

    @Override
    protected void initData() {
        if (isLogin()) {
            getXG();
        }
    }
}
