/*
 * Lists cart items on the payment screen, one row per item with its name and its amount times the
 * formatted unit sale price; setNewData replaces the whole list.
 */
package com.lorrelin.front.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.front.R
import com.lorrelin.sqllibrary.data.bi.bi_item

/**
 * 收款界面商品明细
 */
class PaymentDetailAdapter : RecyclerView.Adapter<PaymentDetailAdapter.Holder>() {
    private val data = mutableListOf<bi_item>()

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Null clears the list. The elements are copied into a private list, so later edits to the
     * caller's list are not shown until the next call.
     */
    fun setNewData(list: List<bi_item>?) {
        data.clear()
        list?.let { data.addAll(it) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.front_item_payment_line, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.itemView.findViewById<TextView>(R.id.name_tv).text = item.item_name
        // item.unit is read without a null check, so every item passed in needs a unit, or binding
        // fails. The amount goes in unformatted, while the price goes through MyDataConvert.
        holder.itemView.findViewById<TextView>(R.id.value_tv).text =
            "${item.amount} × ${MyDataConvert.doubleToString(item.unit.sale_prc)}"
    }

    override fun getItemCount() = data.size
}
