/*
 * Supplier screen with categories on the left and suppliers on the right. Both a category tap,
 * through findSupById's callback, and the supList observer fill the right list through `show`.
 * `show` also stores the rows in `sups`, so a tap position maps to its record. Every view model
 * call passes false, empty loading lambdas and `toastError`, and the success callbacks rerun
 * `search`. Start-up loads categories, staff and city data, then searches.
 */
package com.lorrelin.archives.ui.sup

import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import com.lorrelin.archives.R
import com.lorrelin.archives.data.AddSup
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.sqllibrary.data.bi.bi_sup
import kotlinx.android.synthetic.main.archives_activity_sup_manager.*

/**
 * 供应商管理：左边类别（点选列出本地该类供应商），右边供应商；按名称模糊查询、新增、修改、删除（路由 /archives/SupManagerActivity）
 */
class SupManagerActivity : BaseMvvmActivity<SupManagerViewModel>() {
    // Category for new suppliers. It stays 0 until the first category list arrives or a category
    // is tapped.
    private var clsId = 0
    private var sup: bi_sup? = null
    // Rows currently shown, from either a category tap or a search.
    private var sups: List<bi_sup> = emptyList()

    override fun setLayoutRes() = R.layout.archives_activity_sup_manager

    override fun init() {
        bt_back.setOnClickListener { finish() }
        lv_cls.setOnItemClickListener { _, _, pos, _ ->
            clsId = mViewModel?.supClsList?.value?.getOrNull(pos)?.supcls_id ?: 0
            mViewModel?.findSupById(clsId, { show(it) }, {}, {}, ::toastError)
        }
        lv_list.setOnItemClickListener { _, _, pos, _ ->
            sup = sups.getOrNull(pos)
            et_name.setText(sup?.sup_name)
        }
        bt_search.setOnClickListener { search() }
        bt_add.setOnClickListener {
            // New suppliers take the current clsId through body's default argument.
            name()?.let { mViewModel?.addSup(false, body(it), { search() }, {}, {}, ::toastError) }
        }
        bt_up.setOnClickListener {
            val s = sup ?: return@setOnClickListener MyToast.showInfo("请选择供应商")
            name()?.let { n ->
                mViewModel?.updateSup(false, body(n, s.supcls_id).apply { sup_id = s.sup_id; sup_no = s.sup_no }, { search() }, {}, {}, ::toastError)
            }
        }
        bt_del.setOnClickListener {
            val s = sup ?: return@setOnClickListener MyToast.showInfo("请选择供应商")
            // The selection is cleared only when the delete succeeds.
            mViewModel?.deleteSup(false, s, { sup = null; search() }, {}, {}, ::toastError)
        }
        mViewModel?.getSupCls(false, {}, {}, ::toastError)
        mViewModel?.getStaffList(false, {}, ::toastError)
        mViewModel?.getCityData(false, {}, ::toastError)
        search()
    }

    override fun startObserve() {
        mViewModel?.supClsList?.observe(this, Observer { list ->
            lv_cls.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, list.orEmpty().map { it.supcls_name })
            // Only a clsId of 0 is replaced, so a reload keeps the tapped category; for example,
            // categories 7 and 9 arriving while clsId is 0 set it to 7.
            if (clsId == 0) clsId = list.orEmpty().firstOrNull()?.supcls_id ?: 0
        })
        // Search results replace the right list even while a category is chosen.
        mViewModel?.supList?.observe(this, Observer { show(it.orEmpty()) })
    }

    private fun show(list: List<bi_sup>) {
        sups = list
        lv_list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, list.map { it.sup_name })
    }

    private fun search() = mViewModel?.fuzzyQuery(et_search.text.toString().trim(), {}, {}, ::toastError)

    private fun toastError(msg: String) = MyToast.showInfo(msg)

    // Only the name and category vary; every other constructor argument is fixed.
    private fun body(name: String, cls: Int = clsId) =
        AddSup("0", "0", "0", "", "", 0, "", "", name, 0, cls, "", "")

    /** 名称不能为空 */
    private fun name(): String? = et_name.text.toString().trim().ifEmpty { MyToast.showInfo("请输入名称"); null }
}
