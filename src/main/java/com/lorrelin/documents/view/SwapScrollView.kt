/*
 * A HorizontalScrollView that reports every scroll change to a single registered callback. The
 * interface overload wraps a ScrollViewListener into the same lambda field, so whichever setter
 * runs last replaces the other.
 */
package com.lorrelin.documents.view

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/** 横向滚动区，滚动时回调位置（单据明细右侧用它判断是否滚开了） */
class SwapScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {
    private var listener: ((SwapScrollView, Int, Int, Int, Int) -> Unit)? = null

    fun setScrollViewListener(l: (SwapScrollView, Int, Int, Int, Int) -> Unit) {
        listener = l
    }

    interface ScrollViewListener {
        fun onScrollChanged(view: SwapScrollView, x: Int, y: Int, oldX: Int, oldY: Int)
    }

    fun setScrollViewListener(l: ScrollViewListener) = setScrollViewListener { v, x, y, ox, oy -> l.onScrollChanged(v, x, y, ox, oy) }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Invoked after super, so the reported position has already been applied; when no listener
        // is set, nothing happens.
        listener?.invoke(this, l, t, oldl, oldt)
    }
}
