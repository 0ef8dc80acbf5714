/*
 * Lists the payments already taken on the payment screen, each row showing the payment name and
 * the formatted actual amount, using the same row layout as the item list.
 */
package com.lorrelin.front.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.front.R
import com.lorrelin.sqllibrary.data.pos.up.pos_pay

/**
 * 收款界面已付记录
 */
class PaymentPaidAdapter : RecyclerView.Adapter<PaymentPaidAdapter.Holder>() {
    private val data = mutableListOf<pos_pay>()

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Clearing before adding leaves data holding only the new payments; null leaves it empty, and
     * notifyDataSetChanged redraws every row.
     */
    fun setNewData(list: List<pos_pay>?) {
        data.clear()
        list?.let { data.addAll(it) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.front_item_payment_line, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val pay = data[position]
        holder.itemView.findViewById<TextView>(R.id.name_tv).text = pay.pay_name
        // fact_amt is the value shown, formatted like the prices in the detail list.
        holder.itemView.findViewById<TextView>(R.id.value_tv).text = MyDataConvert.doubleToString(pay.fact_amt)
    }

    override fun getItemCount() = data.size
}
