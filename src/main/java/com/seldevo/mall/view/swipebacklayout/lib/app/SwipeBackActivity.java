/*
 * Base activity that finishes itself on a rightward swipe starting at the left edge; it watches
 * touches in dispatchTouchEvent before any view sees them. Whenever content is set, it hands the
 * layout's R.id.title_bar MyTitleView to onCreateCustomToolBar.
 */
package com.seldevo.mall.view.swipebacklayout.lib.app;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import com.seldevo.mall.R;
import com.seldevo.mall.view.MyTitleView;

/**
 * 从屏幕左边缘右滑过三分之一屏宽时关闭的Activity
 */
public class SwipeBackActivity extends AppCompatActivity {
    /**
     * 从左边缘按下时的横坐标，否则为-1
     */
    private float downX = -1;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        MyTitleView toolbar = findViewById(R.id.title_bar);
        // Layouts without that id skip the hook.
        if (toolbar != null) {
            onCreateCustomToolBar(toolbar);
        }
    }

    /**
     * 界面内容设置后，收到布局中的标题控件
     */
    public void onCreateCustomToolBar(MyTitleView toolbar) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int width = getResources().getDisplayMetrics().widthPixels;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Example on a 1080 px wide screen: a down at x below 54 arms the swipe, and an up
            // more than 360 px to the right of it finishes the activity. Any other down resets
            // downX to -1.
            downX = ev.getX() < width / 20f ? ev.getX() : -1;
        } else if (ev.getAction() == MotionEvent.ACTION_UP && downX >= 0 && ev.getX() - downX > width / 3f) {
            finish();
        }
        // The event is passed on every time, so views still receive it even when the swipe
        // finishes the activity.
        return super.dispatchTouchEvent(ev);
    }
}
