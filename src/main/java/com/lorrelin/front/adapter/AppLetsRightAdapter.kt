/*
 * Shows order detail lines in a plain RecyclerView, each row as one text line built from name,
 * unit, quantity, real price and real amount.
 */
package com.lorrelin.front.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.front.R
import com.lorrelin.front.data.applets.DetaillistBean

/**
 * 小程序订单的商品明细：名称/单位、数量、单价、金额
 */
class AppLetsRightAdapter : RecyclerView.Adapter<AppLetsRightAdapter.Holder>() {
    /**
     * This list is public, so callers can read the shown lines, but editing it directly skips
     * notifyDataSetChanged.
     */
    val data = mutableListOf<DetaillistBean>()

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * A null list clears the view. The elements are copied into data, so later changes to the
     * passed list do not show until the next call.
     */
    fun setNewData(list: List<DetaillistBean>?) {
        data.clear()
        list?.let { data.addAll(it) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.front_item_applets_detail, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val d = data[position]
        // The fields go into the template with no formatting step, unlike the payment adapters,
        // which use MyDataConvert.
        holder.itemView.findViewById<TextView>(R.id.tv_item).text = "${d.item_name}/${d.unit_name}  ×${d.qty}  ${d.real_prc}  ${d.real_amt}"
    }

    override fun getItemCount() = data.size
}
