/*
 * Holds the goods-confirm dialog layout's title, content text and two buttons, each looked up by
 * id from a LinearLayout root once at construction. bind wraps an inflated view and inflate
 * creates one; both cast the root, and an id absent from the layout leaves its field null.
 */
package cn.calmebex.yoyolib.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/** View binding of layout sdk_yoyolib_dialog_goods_confirm.xml (no data-binding compiler: written by hand) */
public final class SdkYoyolibDialogGoodsConfirmBinding {
    public final android.widget.LinearLayout root;
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvContent;
    public final android.widget.Button cancelBtn;
    public final android.widget.Button sureBtn;

    private SdkYoyolibDialogGoodsConfirmBinding(android.widget.LinearLayout root) {
        this.root = root;
        // Each field's declared type must match the view class in the layout, or the assignment
        // throws ClassCastException.
        this.tvTitle = root.findViewById(cn.calmebex.yoyolib.R.id.tvTitle);
        this.tvContent = root.findViewById(cn.calmebex.yoyolib.R.id.tvContent);
        this.cancelBtn = root.findViewById(cn.calmebex.yoyolib.R.id.cancelBtn);
        this.sureBtn = root.findViewById(cn.calmebex.yoyolib.R.id.sureBtn);
    }

    public android.widget.LinearLayout getRoot() {
        return root;
    }

    public static SdkYoyolibDialogGoodsConfirmBinding bind(android.view.View view) {
        // Casts the given view directly; a non-LinearLayout root throws ClassCastException.
        return new SdkYoyolibDialogGoodsConfirmBinding((android.widget.LinearLayout) view);
    }

    public static SdkYoyolibDialogGoodsConfirmBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and detached, so the root's layout_ attributes are not applied.
        return inflate(inflater, null, false);
    }

    public static SdkYoyolibDialogGoodsConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A given parent supplies the root's layout parameters.
        return new SdkYoyolibDialogGoodsConfirmBinding((android.widget.LinearLayout) inflater.inflate(cn.calmebex.yoyolib.R.layout.sdk_yoyolib_dialog_goods_confirm, parent, attachToParent));
    }
}
