package com.lorrelin.corelibrary.util

import androidx.recyclerview.widget.RecyclerView

/**
 * Negative positions are ignored. Others go to smoothScrollToPosition, which the layout manager
 * carries out.
 */
object RecyclerViewToPosition {

    /** 平滑滚动到指定行 */
    fun smoothMoveToPosition(recyclerView: RecyclerView, position: Int) {
        if (position >= 0) recyclerView.smoothScrollToPosition(position)
    }
}
