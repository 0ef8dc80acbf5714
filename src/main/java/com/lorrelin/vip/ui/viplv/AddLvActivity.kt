package com.lorrelin.vip.ui.viplv

import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.vip.R
import com.lorrelin.vip.data.AddVipType
import com.lorrelin.vip.data.Privlist
import com.lorrelin.vip.data.Vippriv
import com.lorrelin.vip.dialog.VipPrivilegeAssociationDialog
import kotlinx.android.synthetic.main.vip_activity_add_lv.*

/**
 * 会员等级（路由 /vip/AddLvActivity）：会员类别的名称和关联的特权，类别ID留空为新增，填了为修改
 */
class AddLvActivity : BaseMvvmActivity<AddLvViewModel>() {
    private var privs: List<Vippriv> = emptyList()

    override fun setLayoutRes() = R.layout.vip_activity_add_lv

    override fun startObserve() {}

    override fun init() {
        back_rl.setOnClickListener { finish() }
        bt_priv.setOnClickListener {
            VipPrivilegeAssociationDialog(this).setPrivilegeList(privs.map { Privlist(it.priv_id ?: 0, "", 0) })
                .setListener { list, names ->
                    privs = list
                    tv_priv.text = names
                }.show()
        }
        bt_save.setOnClickListener {
            val name = et_type_name.text.toString().trim()
            if (name.isEmpty()) return@setOnClickListener MyToast.showWarning("请输入会员类别名称")
            val id = et_type_id.text.toString().toIntOrNull()
            val data = AddVipType("1", "0", "0", "0", null, "0", "1", name, id, privs)
            mViewModel?.addOrUpdateVipType(isNetWork(), data, id == null, false, { msg, _ -> MyToast.showSuccess(msg) },
                { onShowLoading("保存中") }, { onHideLoading() }, { MyToast.showError(it) })
        }
    }
}
