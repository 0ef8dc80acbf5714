/*
 * RecyclerView adapter that shows each saved label's name in a stock single-line row. It forwards
 * taps and long presses, with the clicked position, to an optional listener.
 */
package com.lorrelin.labeldesign.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.labeldesign.contact.OnItemClickListener
import com.lorrelin.labeldesign.entity.CustomLabel

/** 已保存模板列表 */
class CustomLabelAdapter(private val activity: Activity, private val list: List<CustomLabel>) :
    RecyclerView.Adapter<CustomLabelAdapter.Holder>() {
    /**
     * Null until set, and clicks are ignored while it is null.
     */
    private var listener: OnItemClickListener? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(android.R.id.text1)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.text = list[position].labelName
        // adapterPosition is read at click time, so a moved row reports its current index. It can
        // be -1 (NO_POSITION) for a row that is being removed.
        holder.itemView.setOnClickListener { listener?.onClick(it, holder.adapterPosition) }
        // Returning true consumes the long press so that a normal click does not follow.
        holder.itemView.setOnLongClickListener { listener?.onLongClick(it, holder.adapterPosition); true }
    }

    override fun getItemCount() = list.size
}
