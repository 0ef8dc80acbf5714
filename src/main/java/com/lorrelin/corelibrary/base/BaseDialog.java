/*
 * Base dialog that inflates its layout in the constructor and sizes its window on every show.
 * Subclasses give the layout in setLayoutRes, bind views in findView and refresh the UI in
 * setUiBeforShow. They may also override initWidth or initHeight with a screen fraction.
 */
package com.lorrelin.corelibrary.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lorrelin.corelibrary.R;
import com.lorrelin.corelibrary.util.MyToast;

/**
 * 弹窗基类：构造时装入布局；每次 show 先调 setUiBeforShow，再按屏幕比例定宽高（比例为 0 时自适应）。
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected Context mContext;
    protected boolean mIsCanceleOnTouchOut = true;

    public BaseDialog(Context context) {
        this(context, R.style.base_DialogStyle);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        // setLayoutRes and findView run from this constructor, before a subclass's own field
        // initialisers, so they must not rely on subclass fields. With a null parent, the root
        // view's layout_ attributes are ignored.
        View rootView = LayoutInflater.from(context).inflate(setLayoutRes(), null);
        setContentView(rootView);
        findView(rootView);
    }

    public abstract int setLayoutRes();

    public abstract void findView(View rootView);

    public abstract void setUiBeforShow();

    /** 宽占屏幕的比例，0 为自适应 */
    public float initWidth() {
        return 0;
    }

    /** 高占屏幕的比例，0 为自适应 */
    public float initHeight() {
        return 0;
    }

    public void showError(String msg) {
        MyToast.INSTANCE.showError(msg);
    }

    public Context getMContext() {
        return mContext;
    }

    /** 横屏为 true */
    public boolean isScreenChange() {
        return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** 点弹窗外是否关闭 */
    public void isCanceleOnTouchOut(boolean cancel) {
        mIsCanceleOnTouchOut = cancel;
    }

    public void setMIsCanceleOnTouchOut(boolean cancel) {
        mIsCanceleOnTouchOut = cancel;
    }

    @Override
    public void show() {
        setUiBeforShow();
        // Read at each show, so a change made through isCanceleOnTouchOut takes effect on the next
        // show.
        setCanceledOnTouchOutside(mIsCanceleOnTouchOut);
        super.show();
        // Sizing happens after super.show. A width ratio of 0.6 on a 1920-pixel-wide screen gives
        // 1152 pixels.
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = initWidth() > 0 ? (int) (dm.widthPixels * initWidth()) : WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = initHeight() > 0 ? (int) (dm.heightPixels * initHeight()) : WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
}
