/*
 * Builder-style wrapper over AlertDialog.Builder. The setters only record values. show attaches
 * both buttons, shows the dialog and applies the dim amount.
 */
package com.lorrelin.vpaylib.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** 提示弹窗：标题、说明、左(关闭)右(确定)按钮 */
public class ErrorTipDialog {
    private final AlertDialog.Builder builder;
    private String leftText = "取消";
    private String rightText = "确定";
    /**
     * -1 means keep the window's default dim.
     */
    private float dim = -1;
    private OnRightClickListener listener;

    public interface OnRightClickListener {
        void onRightClick();
    }

    public ErrorTipDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public ErrorTipDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ErrorTipDialog setDes(String des) {
        builder.setMessage(des);
        return this;
    }

    public ErrorTipDialog dimAmount(float amount) {
        dim = amount;
        return this;
    }

    public ErrorTipDialog setLeftText(String text) {
        leftText = text;
        return this;
    }

    public ErrorTipDialog setRightText(String text) {
        rightText = text;
        return this;
    }

    public ErrorTipDialog setOnRightClickListener(OnRightClickListener l) {
        listener = l;
        return this;
    }

    public void show() {
        // A null listener makes the left button only close the dialog.
        builder.setNegativeButton(leftText, null);
        builder.setPositiveButton(rightText, (d, w) -> {
            if (listener != null) listener.onRightClick();
        });
        // Each call to show builds and shows a new dialog from the same builder, using the texts
        // current at that moment.
        AlertDialog dialog = builder.show();
        // Window dim values belong in the range 0 to 1; any negative amount skips the call.
        if (dim >= 0 && dialog.getWindow() != null) {
            dialog.getWindow().setDimAmount(dim);
        }
    }
}
