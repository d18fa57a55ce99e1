/*
 * Builds a two-button AlertDialog with a title and message, shows it, and returns it already
 * showing. The caller can still change the returned dialog, for example its cancelability, which
 * this builder leaves at the default.
 */
package com.seldevo.mall.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class DialogUtil {
    /**
     * 显示带确定和取消按钮的对话框，返回该对话框
     */
    public static AlertDialog showDialog(Context context, String title, String message,
                                         String positiveText, DialogInterface.OnClickListener positiveListener,
                                         String negativeText, DialogInterface.OnClickListener negativeListener) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener).show();
    }
}
