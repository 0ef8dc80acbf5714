package com.lorrelin.archives.ui.staff

import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import com.lorrelin.archives.R
import com.lorrelin.archives.data.AddStaff
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyToast
import kotlinx.android.synthetic.main.archives_activity_staff.*

/**
 * 员工：列表（工号、姓名、手机号），新增、修改、删除（路由 /archives/StaffActivity）
 */
class StaffActivity : BaseMvvmActivity<StaffViewModel>() {
    private var staff: AddStaff? = null

    override fun setLayoutRes() = R.layout.archives_activity_staff

    override fun init() {
        bt_back.setOnClickListener { finish() }
        lv_list.setOnItemClickListener { _, _, pos, _ ->
            staff = mViewModel?.list?.value?.getOrNull(pos)
            et_name.setText(staff?.oper_name)
            et_phone.setText(staff?.phone)
        }
        bt_add.setOnClickListener { input { name, phone -> mViewModel?.add(name, phone) } }
        bt_up.setOnClickListener {
            val s = staff ?: return@setOnClickListener MyToast.showInfo("请选择员工")
            input { name, phone -> mViewModel?.update(s, name, phone) }
        }
        bt_del.setOnClickListener {
            mViewModel?.delete(staff ?: return@setOnClickListener MyToast.showInfo("请选择员工"))
            staff = null
        }
        mViewModel?.query()
    }

    override fun startObserve() {
        mViewModel?.list?.observe(this, Observer { list ->
            lv_list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, list.orEmpty().map { "${it.oper_no}  ${it.oper_name}  ${it.phone}" })
        })
    }

    /** 姓名、手机号都不能为空 */
    private fun input(ok: (String, String) -> Unit) {
        val name = et_name.text.toString().trim()
        val phone = et_phone.text.toString().trim()
        if (name.isEmpty() || phone.isEmpty()) MyToast.showInfo("请输入姓名和手机号") else ok(name, phone)
    }
}
