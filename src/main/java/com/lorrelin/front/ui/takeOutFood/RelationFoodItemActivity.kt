/*
 * Lists takeout dishes together with the local item each one is linked to, and lets the user
 * relink one. load asks the view model for dishes, filtered by the not-linked box and an optional
 * search text. The foodItemList observer then replaces the local foods copy and redraws. Tapping a
 * dish opens a dialog over the whole list at that position; the choice is saved through the view
 * model, and the list reloads.
 */
package com.lorrelin.front.ui.takeOutFood

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.front.R
import com.lorrelin.front.data.takeOutFood.SetWaiMaiFoodItem
import com.lorrelin.front.data.takeOutFood.WaiMaiFoodItem
import com.lorrelin.front.dialog.TakeOutRelationItemDialog
import kotlinx.android.synthetic.main.front_activity_relation_food_item.*

/**
 * 外卖菜品关联本地商品：点菜品选商品后保存（路由 /front_desk/RelationFoodItemActivity）
 */
class RelationFoodItemActivity : BaseMvvmActivity<RelationFoodItemViewModel>() {
    private val foods = mutableListOf<WaiMaiFoodItem>()
    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(16, 16, 16, 16) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val f = foods[position]
            (holder.itemView as TextView).text = "${f.food_name}  ¥${f.food_price}  →  ${f.item_name ?: "未关联"}"
            holder.itemView.setOnClickListener { relate(holder.adapterPosition) }
        }

        override fun getItemCount() = foods.size
    }

    override fun setLayoutRes() = R.layout.front_activity_relation_food_item

    override fun init() {
        tv_back.setOnClickListener { finish() }
        food_rv.layoutManager = LinearLayoutManager(this)
        food_rv.adapter = adapter
        search_bt.setOnClickListener { load() }
        // Ticking or unticking reloads at once; edits to the search text apply only on the search
        // button or a checkbox change.
        not_relation_cb.setOnCheckedChangeListener { _, _ -> load() }
        mViewModel?.loadingCls()
        load()
    }

    // A blank search becomes null, so no text filter is sent; the trailing callback does nothing.
    private fun load() = mViewModel?.loadingFoodItem(isNetWork(), not_relation_cb.isChecked, search_et.text.toString().ifBlank { null }) {}

    private fun relate(position: Int) {
        TakeOutRelationItemDialog(this).apply {
            setItemList(foods)
            setItemListPosition(position)
            // Classes are copied into a new list, which is empty when none have loaded yet.
            setCls(mViewModel?.cla?.value?.toMutableList() ?: mutableListOf())
        }.setOnClickListener { list ->
            mViewModel?.setFoodItem(isNetWork(), SetWaiMaiFoodItem(listOf(list[position]))) { load() }
        }.show()
    }

    override fun startObserve() {
        mViewModel?.foodItemList?.observe(this) {
            foods.clear()
            foods.addAll(it ?: listOf())
            adapter.notifyDataSetChanged()
        }
    }
}
