package com.lorrelin.corelibrary.util

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * Builds a vertical DividerItemDecoration. If the drawable id resolves to nothing, the decoration
 * keeps the theme's default listDivider.
 */
object MyItemDecoration {

    /** 竖向列表的分割线，drawableId 为分割线图 */
    fun getRecyclerViewDivider(context: Context, drawableId: Int): RecyclerView.ItemDecoration {
        val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(context, drawableId)?.let { decoration.setDrawable(it) }
        return decoration
    }
}
