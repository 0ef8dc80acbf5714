/*
 * A LinearLayout that, once setIntercept(true) is called, claims every touch before its children
 * see it; calling setIntercept(false) restores normal dispatch.
 */
package com.lorrelin.documents.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

/** 可锁定的布局：setIntercept(true) 后子控件收不到触摸（已审核的单据不能改） */
class InterceptLayout(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var intercept = false

    fun setIntercept(b: Boolean) {
        intercept = b
    }

    /**
     * When intercept is true the super call is skipped and the gesture goes to this layout's own
     * onTouchEvent instead of to its children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?) = intercept || super.onInterceptTouchEvent(ev)
}
