/*
 * LinearLayout title bar built in code from a title text, an edit button and an image options
 * button. setTitleMode decides which single button, if any, is visible. The other setters pass
 * text, color, image and click listeners straight to the child views.
 */
package com.seldevo.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 顶部标题控件
 */
public class MyTitleView extends LinearLayout {
    /**
     * 标题模式：右侧显示的按钮
     */
    public enum TitleMode {
        NORMAL, EDIT, OPTIONS
    }

    private final TextView titleText;
    private final Button editButton;
    private final ImageButton optionsButton;
    private TitleMode titleMode;

    public MyTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleText = new TextView(context);
        editButton = new Button(context);
        optionsButton = new ImageButton(context);
        // Width 0 with weight 1 lets the title take all space left after the buttons in the
        // default horizontal orientation, pushing them to the right end; the child order is title
        // 0, edit 1, options 2.
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(editButton);
        addView(optionsButton);
        // Starts in NORMAL, so both buttons stay hidden until another mode is chosen.
        setTitleMode(TitleMode.NORMAL);
    }

    public void setTitleMode(TitleMode titleMode) {
        this.titleMode = titleMode;
        // GONE rather than INVISIBLE, so a hidden button frees its width for the title.
        editButton.setVisibility(titleMode == TitleMode.EDIT ? VISIBLE : GONE);
        optionsButton.setVisibility(titleMode == TitleMode.OPTIONS ? VISIBLE : GONE);
    }

    public TitleMode getTitleMode() {
        return titleMode;
    }

    public void setEditButtonOnClick(OnClickListener listener) {
        editButton.setOnClickListener(listener);
    }

    public void setEditButtonText(String text) {
        editButton.setText(text);
    }

    public void setEditButtonTextColor(int color) {
        editButton.setTextColor(color);
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    public void setTitleText(int stringResId) {
        titleText.setText(stringResId);
    }

    public void setTitleTextColor(int color) {
        titleText.setTextColor(color);
    }

    public void setOptionsButtonOnClick(OnClickListener listener) {
        optionsButton.setOnClickListener(listener);
    }

    public void setOptionsImageResource(int imageResId) {
        optionsButton.setImageResource(imageResId);
    }
}
