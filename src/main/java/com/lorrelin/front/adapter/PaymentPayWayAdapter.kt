/*
 * Shows the payment types plus one extra last cell that displays the add layout instead of a type.
 * Clicks on either layout go to one listener together with the adapter position. The listener can
 * tell the add cell apart because getItem returns null at that position.
 */
package com.lorrelin.front.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.front.R
import com.lorrelin.sqllibrary.data.pos.payment_type

/**
 * 收款界面支付方式，末尾为“添加”按钮
 */
class PaymentPayWayAdapter(list: List<payment_type>) : RecyclerView.Adapter<PaymentPayWayAdapter.Holder>() {
    /**
     * Copied at construction, so later changes to the passed list do not show here.
     */
    private val data = ArrayList(list)
    private var childClick: ((PaymentPayWayAdapter, View, Int) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun setNewData(list: List<payment_type>) {
        /**
         * The new list is copied first and then swapped in, so the adapter always keeps its own
         * list.
         */
        val copy = ArrayList(list)
        data.clear()
        data.addAll(copy)
        notifyDataSetChanged()
    }

    /**
     * Returns null for the add cell or for any out-of-range index instead of throwing.
     */
    fun getItem(position: Int): payment_type? = data.getOrNull(position)

    fun setOnItemChildClickListener(listener: (PaymentPayWayAdapter, View, Int) -> Unit) {
        childClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.front_item_pay_way, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The position equal to data.size is the extra cell from getItemCount; for example, with 3
        // types, positions 0 to 2 are types and 3 is the add cell.
        val add = position == data.size
        val typeRl = holder.itemView.findViewById<View>(R.id.rl_pay_type)
        val addRl = holder.itemView.findViewById<View>(R.id.rl_add)
        typeRl.visibility = if (add) View.GONE else View.VISIBLE
        addRl.visibility = if (add) View.VISIBLE else View.GONE
        // A null pay_name falls back to a fixed label.
        if (!add) holder.itemView.findViewById<TextView>(R.id.pay_name_tv).text = data[position].pay_name ?: "威支付"
        // adapterPosition is read at click time rather than bind time, so the index follows later
        // moves; it can be NO_POSITION (-1) while a layout is pending.
        typeRl.setOnClickListener { childClick?.invoke(this, it, holder.adapterPosition) }
        addRl.setOnClickListener { childClick?.invoke(this, it, holder.adapterPosition) }
    }

    /**
     * The +1 makes room for the add cell, so even an empty type list still shows it.
     */
    override fun getItemCount() = data.size + 1
}
