/*
 * One horizontal form row inflated from a layout: XML attributes set the title, the hint and
 * whether the field takes typing. getText, setText and the text watcher pass straight to the inner
 * EditText. Once setItemOnClickListener is called, typing stops and taps on the row or field go to
 * the listener.
 */
package com.lorrelin.wesley_ui.compose;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrelin.wesley_ui.R;

/**
 * 表单一行：左边标题，右边输入框；设置了点击监听的行不能输入，点击后由监听选择内容。
 */
public class ComposeLayout extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    private final TextView titleTv;
    private final EditText contentEt;

    public ComposeLayout(Context context) {
        this(context, null);
    }

    public ComposeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // attachToRoot true puts the layout's views inside this row, so the findViewById calls
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.wesley_compose_layout, this, true);
        titleTv = findViewById(R.id.compose_title_tv);
        contentEt = findViewById(R.id.compose_content_et);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ComposeLayout);
        titleTv.setText(a.getString(R.styleable.ComposeLayout_compose_title));
        contentEt.setHint(a.getString(R.styleable.ComposeLayout_compose_hint));
        // compose_editable defaults to true; false only removes focus, so text set in code still
        // shows.
        if (!a.getBoolean(R.styleable.ComposeLayout_compose_editable, true)) {
            contentEt.setFocusable(false);
        }
        // A TypedArray is recycled once read.
        a.recycle();
    }

    public String getText() {
        return contentEt.getText().toString();
    }

    public void setText(String text) {
        contentEt.setText(text);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        contentEt.addTextChangedListener(watcher);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Keeps the inner field's enabled state in step with the row.
        contentEt.setEnabled(enabled);
    }

    public void setItemOnClickListener(final OnItemClickListener listener) {
        // The field is made unfocusable so a tap counts as a click rather than starting typing.
        contentEt.setFocusable(false);
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the whole row, not the tapped view, so it can call setText on
                // it.
                listener.onItemClick(ComposeLayout.this);
            }
        };
        setOnClickListener(click);
        // Set on both so taps on the title or on the field reach the listener.
        contentEt.setOnClickListener(click);
    }
}
