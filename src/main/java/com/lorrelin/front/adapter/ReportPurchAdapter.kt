/*
 * Lists report entries by name, marks the ones the user has no permission for, and reports a click
 * on a whole row to one listener with the row's adapter position.
 */
package com.lorrelin.front.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.front.R
import com.lorrelin.front.data.ReportBean

/**
 * 主页报表列表（采购、连锁、库存）
 */
class ReportPurchAdapter : RecyclerView.Adapter<ReportPurchAdapter.Holder>() {
    private val data = mutableListOf<ReportBean>()
    /**
     * Stays null until setOnItemChildClickListener is called, and clicks before that are ignored.
     */
    private var childClick: ((ReportPurchAdapter, View, Int) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Replaces all entries; the caller's elements are copied into data.
     */
    fun setNewData(list: List<ReportBean>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemChildClickListener(listener: (ReportPurchAdapter, View, Int) -> Unit) {
        childClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.front_item_report_purch, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = data[position]
        holder.itemView.findViewById<TextView>(R.id.tv_report_name).text = bean.name
        //无权限时显示标记
        holder.itemView.findViewById<View>(R.id.img_report_grant).visibility =
            if (bean.isGrant) View.GONE else View.VISIBLE
        // The listener is reset on every bind and replaces the old one, so a recycled row never
        // reports its previous position, and rows without permission stay clickable.
        holder.itemView.findViewById<View>(R.id.rl_report_item).setOnClickListener {
            childClick?.invoke(this, it, holder.adapterPosition)
        }
    }

    override fun getItemCount() = data.size
}
