/*
 * Supplier category screen. The view model's list feeds the ListView, and a tap keeps the record
 * in `cls` and copies its name into the box. Add and update read the name through `name`, which
 * prompts and returns null when it is blank. Delete sends the selection and clears it. The view
 * model re-queries after each change, which redraws the list.
 */
package com.lorrelin.archives.ui.supCls

import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import com.lorrelin.archives.R
import com.lorrelin.archives.data.SupClsDetails
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyToast
import kotlinx.android.synthetic.main.archives_activity_sup_cls.*

/**
 * 供应商类别：列表，点选后可改名、删除（路由 /archives/SupClsActivity）
 */
class SupClsActivity : BaseMvvmActivity<SupClsViewModel>() {
    private var cls: SupClsDetails? = null

    override fun setLayoutRes() = R.layout.archives_activity_sup_cls

    override fun init() {
        bt_back.setOnClickListener { finish() }
        lv_list.setOnItemClickListener { _, _, pos, _ ->
            cls = mViewModel?.list?.value?.getOrNull(pos)
            et_name.setText(cls?.supcls_name)
        }
        bt_add.setOnClickListener { name()?.let { mViewModel?.add(it) } }
        bt_up.setOnClickListener {
            val c = cls ?: return@setOnClickListener MyToast.showInfo("请选择类别")
            // The whole record is passed so that its id and update_time go with the new name.
            name()?.let { mViewModel?.update(c, it) }
        }
        bt_del.setOnClickListener {
            // The elvis return runs before delete; the selection is cleared once the request is
            // launched, whatever the result.
            mViewModel?.delete(cls ?: return@setOnClickListener MyToast.showInfo("请选择类别"))
            cls = null
        }
        mViewModel?.query()
    }

    override fun startObserve() {
        mViewModel?.list?.observe(this, Observer { list ->
            lv_list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, list.orEmpty().map { it.supcls_name })
        })
    }

    /** 名称不能为空 */
    private fun name(): String? = et_name.text.toString().trim().ifEmpty { MyToast.showInfo("请输入名称"); null }
}
