/*
 * Provides a 48dp top navigation bar that inflates a header layout into itself and exposes a
 * title, right-side text, a right-side image and a close control. Configuration goes through
 * Builder, whose setters write straight into an existing TopNavView's fields. build() then calls
 * initView, which copies those fields onto the child views and routes their clicks to this view's
 * onClick. onClick dispatches by view id to the registered callbacks or finishes the host
 * Activity. The chainable setters change visibility and listeners afterwards, replacing any
 * listener initView attached.
 */
package com.example.liandi_pay.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.liandi_pay.R;

/**
 * 顶部自定义view
 */
public class TopNavView extends RelativeLayout implements android.view.View.OnClickListener {
    public ImageView leftbtn;
    public TextView topTitle;
    public LayoutInflater inflater;
    public TextView tv_right;
    private RelativeLayout top_rela;
    public ImageView ButRichScan;
    private View rootView;
    private boolean showleftBtn;
    private boolean showRightText;
    private boolean showRightImg;
    private String Str_Title;
    private String string_rightText;
    private int rightImgResource;
    private OnRightTexttListener onRightTexttListener;
    private OnRightImgListener onRightImgListener;
    public View view_close;
    private View view_img;

    /**
     * Replaces whatever close listener is set, so a later initView call overrides it. The view's
     * context must be an Activity because it is cast before finish().
     */
    public void finishOnBack() {
        view_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(),"用户取消交易",Toast.LENGTH_SHORT).show();
                ((Activity) getContext()).finish();
            }
        });
    }

    /**
     * Every constructor ends in init, so all child view fields are non-null once construction
     * returns.
     */
    public TopNavView(Context context) {
        super(context);
        init(context);
    }

    public TopNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopNavView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Reads only the builder's context.
     */
    public TopNavView(Builder builer) {
        super(builer.context);
        init(builer.context);
    }

    public TopNavView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        // Inflating with a null parent discards the layout root's XML layout params. The explicit
        // params passed to addView supply the size instead.
        rootView = inflater.inflate(R.layout.title_head, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, (int) dp2px(context, 48));
        topTitle = (TextView) rootView.findViewById(R.id.textView1);
        top_rela = (RelativeLayout) rootView.findViewById(R.id.top_rela);
        leftbtn = (ImageView) rootView.findViewById(R.id.butback);
        tv_right = (TextView) rootView.findViewById(R.id.right_title);
        view_close = rootView.findViewById(R.id.view_close);
        ButRichScan = (ImageView) rootView.findViewById(R.id.ButRichScan);
        view_img = rootView.findViewById(R.id.view_img);
        addView(rootView, params);
    }

    /**
     * Only shows and wires the right image or text when its flag is true; it never hides them when
     * a flag is false. Pointing their listeners at this sends taps to onClick.
     */
    public void initView() {
        if (showRightImg) {
            ButRichScan.setVisibility(View.VISIBLE);
            ButRichScan.setImageResource(rightImgResource);
            ButRichScan.setOnClickListener(this);
        }
        if (showRightText) {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(string_rightText);
            tv_right.setOnClickListener(this);
        }
        topTitle.setText(Str_Title);
        // The close view is always rewired here, so the close behaviour comes from onClick unless
        // setOnViewCloseListener or finishOnBack is called afterwards.
        view_close.setOnClickListener(this);
    }

    @Override
    public void setBackgroundColor(int color) {
        rootView.setBackgroundColor(color);
    }

    public void setTitle(String title) {
        topTitle.setText(title);
    }

    /**
     * Shows the text but attaches no listener; clicks only reach a callback if initView or
     * setOnRigthTextListener wired one.
     */
    public void setRightTitle(String title) {
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(title);
    }

    public TopNavView showRightTitle() {
        tv_right.setVisibility(View.VISIBLE);
        return this;
    }

    public TopNavView goneRightTitle() {
        tv_right.setVisibility(View.GONE);
        return this;
    }

    public TopNavView setOnRigthTextListener(OnClickListener l) {
        tv_right.setOnClickListener(l);
        return this;
    }

    /**
     * Attaches to view_img, not ButRichScan, so the ButRichScan listener that initView set stays
     * in place.
     */
    public TopNavView setOnRigthImgListener(OnClickListener l) {
        view_img.setOnClickListener(l);
        return this;
    }

    public TopNavView setOnViewCloseListener(OnClickListener l) {
        view_close.setOnClickListener(l);
        return this;
    }

    /**
     * Image and view_img are shown or hidden together, keeping the clickable area in step with the
     * icon.
     */
    public TopNavView showButRichScan() {
        ButRichScan.setVisibility(View.VISIBLE);
        view_img.setVisibility(View.VISIBLE);
        return this;
    }

    public TopNavView hideButRichScan() {
        ButRichScan.setVisibility(View.GONE);
        view_img.setVisibility(View.GONE);
        return this;
    }

    /**
     * Shows the image but leaves view_img's visibility and all listeners unchanged.
     */
    public void setRightImg(int resId) {
        ButRichScan.setVisibility(View.VISIBLE);
        ButRichScan.setImageResource(resId);
    }

    /**
     * Each setter mutates the wrapped view directly, which a nested class may do with private
     * fields. Nothing reaches the screen until build() runs initView.
     */
    public static class Builder {
        private Context context;
        private String Str_Title;
        private String string_rightText;
        private OnRightTexttListener onRightTexttListener;
        private OnRightImgListener onRightImgListener;
        private int rightImgResource;
        private boolean showleftBtn;    //  是否显示左边的返回按钮
        private boolean showRightImg;
        private boolean showRightText;
        private TopNavView TopNavViews;

        public Builder(Context context, TopNavView topNavViews) {
            this.context = context;
            this.TopNavViews = topNavViews;

        }

        /**
         * 设置标题文字
         */
        public Builder setTitleText(String Title) {
            this.TopNavViews.Str_Title = Title;
            return this;
        }

        /**
         * 设置右边的图片
         */
        public Builder setRightImg(int imgResource) {
            this.TopNavViews.rightImgResource = imgResource;
            return this;
        }

        /**
         * 设置右边的文字
         */
        public Builder setRightText(String str) {
            this.TopNavViews.string_rightText = str;
            return this;
        }

        /**
         * 是否显示最右边的图片
         */
        public Builder showRigntImg(boolean isShow) {
            this.TopNavViews.showRightImg = isShow;
            return this;
        }


        public Builder showLeftBtn(boolean isShow) {
            this.TopNavViews.showleftBtn = isShow;
            return this;
        }

        public Builder showRightext(boolean isShow) {
            this.TopNavViews.showRightText = isShow;
            return this;
        }

        public Builder setOnrigtTextListen(OnRightTexttListener onrigtTextListener) {
            this.TopNavViews.onRightTexttListener = onrigtTextListener;
            return this;
        }

        public Builder setOnrigthImgListen(OnRightImgListener onRightImgListener) {
            this.TopNavViews.onRightImgListener = onRightImgListener;
            return this;
        }

        /**
         * Returns the Builder, not the view, and calls initView, so calling it twice re-applies
         * the same settings.
         */
        public Builder build() {
            TopNavViews.initView();
            return this;
        }


    }

    @Override
    public void onClick(View v) {
        // Only the three ids wired by initView are handled; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.right_title:
                if (onRightTexttListener != null) onRightTexttListener.onnRightTexttListener();
                break;
            case R.id.ButRichScan:
                if (onRightImgListener != null) onRightImgListener.onnRightImgListener();
                break;
            // Finishes the Activity without the toast that finishOnBack shows.
            case R.id.view_close:
                ((Activity) getContext()).finish();
                break;
        }
    }

    /**
     * The +0.5 rounds to nearest once a caller truncates to int. For example, 48dp at density 3.0
     * gives 144.5, which becomes 144.
     */
    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density + 0.5f;
    }

    /**
     * A no-argument callback that onClick invokes only when one has been registered, since a null
     * listener is skipped.
     */
    public interface OnRightTexttListener {
        void onnRightTexttListener();
    }

    public interface OnRightImgListener {
        void onnRightImgListener();
    }

}
