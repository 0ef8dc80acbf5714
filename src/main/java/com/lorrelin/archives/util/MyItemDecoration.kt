/*
 * Forwards to the corelibrary divider builder; a null context throws at the !! before delegation.
 */
package com.lorrelin.archives.util

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/** 列表分割线 */
object MyItemDecoration {
    fun getRecyclerViewDivider(context: Context?, drawableId: Int): RecyclerView.ItemDecoration =
        com.lorrelin.corelibrary.util.MyItemDecoration.getRecyclerViewDivider(context!!, drawableId)
}
