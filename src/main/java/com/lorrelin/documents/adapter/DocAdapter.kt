/*
 * Base RecyclerView adapter. Subclasses fill a row in convert; the base inflates layoutId, holds
 * data, and routes whole-row taps and taps on each childIds view to the registered listeners.
 */
package com.lorrelin.documents.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 单据列表适配器基类：data 为当前数据，setNewData 换数据，childIds 里的子控件点击回调 setOnItemChildClickListener
 */
abstract class DocAdapter<T>(private val layoutId: Int, private vararg val childIds: Int) :
    RecyclerView.Adapter<DocAdapter.Holder>() {
    var data: MutableList<T> = mutableListOf()
        private set
    private var childClick: ((DocAdapter<T>, View, Int) -> Unit)? = null
    private var itemClick: ((DocAdapter<T>, View, Int) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    abstract fun convert(view: View, item: T, position: Int)

    fun setNewData(list: List<T>?) {
        /**
         * A list that is already a MutableList is kept as the same object, so the caller's later
         * edits show after a refresh. Any other list is copied, and null becomes an empty list.
         */
        data = list as? MutableList<T> ?: list?.toMutableList() ?: mutableListOf()
        notifyDataSetChanged()
    }

    fun setOnItemChildClickListener(l: (DocAdapter<T>, View, Int) -> Unit) {
        childClick = l
    }

    fun setOnItemClickListener(l: (DocAdapter<T>, View, Int) -> Unit) {
        itemClick = l
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val v = holder.itemView
        convert(v, data[position], position)
        // Listeners are set again on every bind and read adapterPosition at click time, so a moved
        // row reports its current index, or NO_POSITION once it is removed.
        v.setOnClickListener { itemClick?.invoke(this, it, holder.adapterPosition) }
        for (id in childIds) v.findViewById<View>(id)?.setOnClickListener { childClick?.invoke(this, it, holder.adapterPosition) }
    }

    /** 取明细的属性（各单据的明细类不同，按名称读） */
    protected fun prop(o: Any?, name: String): Any? {
        o ?: return null
        var c: Class<*>? = o.javaClass
        while (c != null) {
            try {
                return c.getDeclaredField(name).apply { isAccessible = true }.get(o)
            } catch (e: NoSuchFieldException) {
                c = c.superclass
            }
        }
        return null
    }
}
