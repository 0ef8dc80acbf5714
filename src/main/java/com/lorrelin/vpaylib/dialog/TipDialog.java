/*
 * Guide dialog whose body is a vertical LinearLayout, filled with text and image views in call
 * order.
 */
package com.lorrelin.vpaylib.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 操作指引弹窗：两组 文字 + 图片 */
public class TipDialog {
    private final Context context;
    private final LinearLayout content;
    private AlertDialog dialog;

    /**
     * The layout is created once here and becomes the body of the single dialog that show builds.
     */
    public TipDialog(Context context) {
        this.context = context;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
    }

    private TipDialog addTip(String tip) {
        TextView tv = new TextView(context);
        tv.setText(tip);
        content.addView(tv);
        return this;
    }

    private TipDialog addImage(int res) {
        ImageView iv = new ImageView(context);
        iv.setImageResource(res);
        content.addView(iv);
        return this;
    }

    /**
     * setTip1 and setTip2 both append a TextView, and setContent1 and setContent2 both append an
     * ImageView, so the screen order follows the call order, not the number in the name.
     */
    public TipDialog setTip1(String tip) {
        return addTip(tip);
    }

    public TipDialog setContent1(int res) {
        return addImage(res);
    }

    public TipDialog setTip2(String tip) {
        return addTip(tip);
    }

    public TipDialog setContent2(int res) {
        return addImage(res);
    }

    public void show() {
        if (dialog == null) {
            // Built once and reused. Views added after the first show appear in the same body.
            dialog = new AlertDialog.Builder(context).setView(content).setPositiveButton("知道了", null).create();
        }
        dialog.show();
    }
}
