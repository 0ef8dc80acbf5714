/*
 * Paging bar built in code. initPageComposite rebuilds the previous, label and next children and
 * shows the current page, clamped to totalPage. setSelectView is the single place that changes the
 * page. The arrows call it with notify set, so only clicks reach the listener.
 */
package com.vallaria.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** 分页条：上一页、页码、下一页 */
class PageControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface OnPageChangeListener {
        fun pageChanged(pageControl: PageControlView?, numPerPage: Int)
    }

    private var totalPage = 1
    private var current = 1
    private var listener: OnPageChangeListener? = null
    private val pageText = TextView(context)

    fun setTotalPage(total: Int) {
        // Zero or negative totals become 1, so there is always at least one page.
        totalPage = maxOf(1, total)
    }

    fun setPageChangeListener(listener: OnPageChangeListener) {
        this.listener = listener
    }

    fun initPageComposite() {
        removeAllViews()
        addView(TextView(context).apply { text = "上一页"; setOnClickListener { setSelectView(current - 1, true) } })
        addView(pageText)
        addView(TextView(context).apply { text = "下一页"; setOnClickListener { setSelectView(current + 1, true) } })
        // If totalPage shrank, for example from 5 to 3 while on page 5, the view moves to page 3
        // without notifying.
        setSelectView(minOf(current, totalPage))
    }

    @JvmOverloads
    fun setSelectView(page: Int, notify: Boolean = false) {
        // Out-of-range pages are ignored, so Previous on page 1 or Next on the last page does
        // nothing.
        if (page < 1 || page > totalPage) return
        current = page
        pageText.text = "$current/$totalPage"
        // The listener receives the new page number in its numPerPage parameter.
        if (notify) listener?.pageChanged(this, current)
    }
}
