/*
 * Lists cancel reasons as text, blue when chosen and dark grey otherwise, and passes taps to one
 * listener with the row's adapter position. The adapter never changes check itself, so single
 * choice is kept by whoever updates the flags and refreshes.
 */
package com.lorrelin.front.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.front.R
import com.lorrelin.front.data.takeOutFood.CancelData

/**
 * 外卖取消原因（单选，选中的标蓝）
 */
class TakeOutOrderCancelAdapter : RecyclerView.Adapter<TakeOutOrderCancelAdapter.Holder>() {
    /**
     * Public and mutable so callers can flip check flags; they have to notify the adapter
     * afterwards for the colours to change.
     */
    val data = mutableListOf<CancelData>()
    private var childClick: ((TakeOutOrderCancelAdapter, View, Int) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun setNewData(list: List<CancelData>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemChildClickListener(listener: (TakeOutOrderCancelAdapter, View, Int) -> Unit) {
        childClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.front_item_take_out_cancel, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val tv = holder.itemView.findViewById<TextView>(R.id.cancel_adapter_cancel)
        tv.text = data[position].name
        // Comparing with true treats a null check as not chosen.
        tv.setTextColor(if (data[position].check == true) Color.BLUE else Color.DKGRAY)
        tv.setOnClickListener { childClick?.invoke(this, it, holder.adapterPosition) }
    }

    override fun getItemCount() = data.size
}
