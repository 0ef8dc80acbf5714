/*
 * Lists local items as checkboxes labelled with name and barcode. The ticked state comes only from
 * item.checkBox, and a tap is forwarded with the adapter position, so a single choice depends on
 * the listener updating the flags and refreshing.
 */
package com.lorrelin.front.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.front.R
import com.lorrelin.sqllibrary.data.bi.bi_item

/**
 * 外卖菜品关联时可选的本地商品（单选）
 */
class TakeOutRelationPosItemAdapter : RecyclerView.Adapter<TakeOutRelationPosItemAdapter.Holder>() {
    val data = mutableListOf<bi_item>()
    private var childClick: ((TakeOutRelationPosItemAdapter, View, Int) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun setNewData(list: List<bi_item>?) {
        data.clear()
        list?.let { data.addAll(it) }
        notifyDataSetChanged()
    }

    fun setOnItemChildClickListener(listener: (TakeOutRelationPosItemAdapter, View, Int) -> Unit) {
        childClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.front_item_take_out_relation, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.itemView.findViewById<CheckBox>(R.id.take_out_relation_isCheck).apply {
            // A null barcode prints nothing rather than "null".
            text = "${item.item_name}  ${item.item_barcode ?: ""}"
            // Setting this on each bind overrides the toggle the CheckBox makes by itself when
            // tapped, so after a refresh the shown state follows item.checkBox.
            isChecked = item.checkBox
            // The label passes the adapter, because inside apply this refers to the CheckBox.
            setOnClickListener { childClick?.invoke(this@TakeOutRelationPosItemAdapter, it, holder.adapterPosition) }
        }
    }

    override fun getItemCount() = data.size
}
