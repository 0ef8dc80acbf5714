/*
 * Lets the user pick goods with quantities, then returns them to the caller as a saved file name.
 * It first copies four intent flags into the view model. It then loads either the first page
 * through initDetail or, when a search text was passed in, runs that search. The adapter reports
 * each ticked item to onCheckData. The totals line is rebuilt whenever the number or amount
 * LiveData changes. Confirming passes three callbacks to onSaveData: success returns the name, the
 * second warns about listed items, and the third shows an error.
 */
package com.lorrelin.documents.ui.addDetail

import android.content.Intent
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.documents.R
import com.lorrelin.documents.adapter.AddDetailAdapter

/**
 * 选择商品：全部商品或按名称/条码搜索，勾选并填数量，确定后把选中的商品存成文件，文件名放在 "Values" 里返回（resultCode 1）
 */
class AddDetailActivity : BaseMvvmActivity<AddDetailViewModel>() {
    /**
     * Each item toggled in the list is forwarded to onCheckData, the only path from a row tick
     * into the view model.
     */
    private val adapter by lazy { AddDetailAdapter { mViewModel?.onCheckData(it) } }

    override fun setLayoutRes() = R.layout.documents_activity_add_detail

    override fun providerVMClass() = AddDetailViewModel::class.java

    override fun init() {
        // The flags are set before any load further down starts, so that load sees the caller's
        // values; each flag defaults to false and threeBranchNo may be null.
        mViewModel?.setHidNotStock(intent.getBooleanExtra("hidNotStock", false))
        mViewModel?.setIsInventory(intent.getBooleanExtra("isInventory", false))
        mViewModel?.setTimeDiscount(intent.getBooleanExtra("isTimeDiscount", false))
        mViewModel?.setThreeBranchNo(intent.getStringExtra("threeBranchNo"))
        val rv = findViewById<RecyclerView>(R.id.rv_detail)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        findViewById<TextView>(R.id.break_rl).setOnClickListener { finish() }
        findViewById<Button>(R.id.btn_search_detail).setOnClickListener { toSearch() }
        findViewById<Button>(R.id.btn_more_detail).setOnClickListener {
            mViewModel?.onGetMoreDetails({ adapter.notifyDataSetChanged() }, { MyToast.showError(it) })
        }
        findViewById<Button>(R.id.btn_selected_detail).setOnClickListener { mViewModel?.onShowSelectedDetail() }
        // The new state of the select-all box goes to onChangeChecked; this listener also fires
        // when the box is changed from code.
        findViewById<CheckBox>(R.id.cb_all_detail).setOnCheckedChangeListener { _, checked -> mViewModel?.onChangeChecked(checked) }
        findViewById<Button>(R.id.btn_sure_detail).setOnClickListener { toSure() }
        // 单据页按条码/名称查到多条时带着查询文字打开
        val searchStr = intent.getStringExtra("muchItemSearchStr")
        if (searchStr.isNullOrEmpty()) {
            mViewModel?.initDetail { MyToast.showError(it) }
        } else {
            findViewById<EditText>(R.id.et_search_detail).setText(searchStr)
            toSearch()
        }
    }

    override fun startObserve() {
        mViewModel?.getDetail()?.observe(this) { adapter.setNewData(it) }
        // Both observers call showTotal, which reads the other value straight from the view model,
        // so a change to either one rewrites the whole line.
        mViewModel?.getAllNumber()?.observe(this) { showTotal() }
        mViewModel?.getAllAmount()?.observe(this) { showTotal() }
    }

    private fun showTotal() {
        // A null number or amount prints as 0.0.
        findViewById<TextView>(R.id.tv_total_detail).text =
            "已选 ${mViewModel?.getSelectSize()} 种，数量 ${mViewModel?.getAllNumber()?.value ?: 0.0}，金额 ${mViewModel?.getAllAmount()?.value ?: 0.0}"
    }

    private fun toSearch() {
        val str = findViewById<EditText>(R.id.et_search_detail).text.toString().trim()
        // The loading indicator is hidden only through the last callback passed to
        // onSearchDetails.
        onShowLoading("查询中")
        mViewModel?.onSearchDetails(str, { MyToast.showError(it) }, { onHideLoading() })
    }

    private fun toSure() {
        mViewModel?.onSaveData(this, { fileName ->
            setResult(Constant.DOCUMENTS_ADD_ITEM_OK, Intent().putExtra("Values", fileName))
            finish()
        }, { MyToast.showWarning("以下商品未盘点初始化：" + it.joinToString { i -> i.item_name }) }, { MyToast.showError(it) })
    }
}
