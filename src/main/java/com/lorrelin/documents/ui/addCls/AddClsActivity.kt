/*
 * Lets the user tick categories in a multi-choice ListView and returns the chosen set through
 * AddClsViewModel. The search button sends the trimmed text to onSearch, and the list arrives
 * through the detailCls LiveData. A row tap writes the row's checked state into its bi_cls and
 * forwards it to onCheckData. Confirming lets onSaveData produce a value that goes back as the
 * "ClsValues" extra; any failure shows as an error toast.
 */
package com.lorrelin.documents.ui.addCls

import android.content.Intent
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.documents.R
import com.lorrelin.sqllibrary.data.bi.bi_cls

/** 选择类别：按名称/编号搜索，勾选后确定，选中的存成文件，文件名放在 "ClsValues" 里返回（resultCode 2） */
class AddClsActivity : BaseMvvmActivity<AddClsViewModel>() {
    /**
     * Holds the rows in the same order as the adapter, so a tap at position i maps to datas[i].
     */
    private var datas: List<bi_cls> = listOf()

    override fun setLayoutRes() = R.layout.documents_activity_add_simple

    override fun providerVMClass() = AddClsViewModel::class.java

    override fun init() {
        findViewById<TextView>(R.id.title_tv).text = "选择类别"
        findViewById<TextView>(R.id.break_rl).setOnClickListener { finish() }
        val lv = findViewById<ListView>(R.id.lv_simple)
        lv.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        lv.setOnItemClickListener { _, _, position, _ ->
            datas[position].isCheckBox = lv.isItemChecked(position)
            mViewModel?.onCheckData(datas[position])
        }
        findViewById<Button>(R.id.btn_search_simple).setOnClickListener {
            mViewModel?.onSearch(findViewById<EditText>(R.id.et_search_simple).text.toString().trim())
        }
        findViewById<Button>(R.id.btn_sure_simple).setOnClickListener {
            mViewModel?.onSaveData(this, {
                setResult(Constant.DOCUMENTS_ADD_CLS_OK, Intent().putExtra("ClsValues", it))
                finish()
            }, { MyToast.showError(it) })
        }
        // Starts with an empty query so the list is filled at once.
        mViewModel?.onSearch("")
    }

    override fun startObserve() {
        mViewModel?.detailCls?.observe(this) { list ->
            datas = list ?: listOf()
            val lv = findViewById<ListView>(R.id.lv_simple)
            lv.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, datas.map { "${it.cls_no}  ${it.cls_name}" })
            // Restores each row's tick after the adapter is swapped, since the new adapter starts
            // unchecked.
            datas.forEachIndexed { i, c -> lv.setItemChecked(i, c.isCheckBox) }
        }
    }
}
