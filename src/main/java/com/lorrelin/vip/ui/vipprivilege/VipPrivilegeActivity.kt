/*
 * Privilege management screen. The view model's list fills the list view, and tapping a row
 * remembers it and copies its fields into the edit boxes. Add, update and delete send what the
 * boxes hold. Add and delete reload the list afterwards; update does not, so the rows keep their
 * old text until the next reload.
 */
package com.lorrelin.vip.ui.vipprivilege

import android.widget.ArrayAdapter
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.vip.R
import com.lorrelin.vip.data.AddVipPrivilege
import com.lorrelin.vip.data.DelVipPrivilege
import com.lorrelin.vip.data.GetVipPrivilegeListResult
import com.lorrelin.vip.data.Privprc
import kotlinx.android.synthetic.main.vip_activity_privilege.*

/**
 * 会员特权（路由 /vip/VipPrivilegeActivity）：列表，点一条带出名称、类型和优惠（优惠类型、折扣率），新增、修改、删除
 */
class VipPrivilegeActivity : BaseMvvmActivity<VipPrivilegeViewModel>() {
    // Mirrors the rows on screen, so a click position indexes straight into it.
    private var list: List<GetVipPrivilegeListResult> = emptyList()
    // The row last tapped, which update and delete act on; delete clears it.
    private var chosen: GetVipPrivilegeListResult? = null

    override fun setLayoutRes() = R.layout.vip_activity_privilege

    override fun startObserve() {
        mViewModel?.vipPrivilege?.observe(this) {
            list = it ?: emptyList()
            lv_privilege.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
                list.map { p -> "${p.priv_name}（类型${p.priv_type}）" })
        }
    }

    override fun init() {
        back_rl.setOnClickListener { finish() }
        lv_privilege.setOnItemClickListener { _, _, i, _ ->
            chosen = list[i]
            et_priv_name.setText(list[i].priv_name)
            et_priv_type.setText(list[i].priv_type?.toString())
            et_prc_type.setText(list[i].privprc?.prc_type?.toString())
            et_zk_rate.setText(list[i].privprc?.zk_rate?.toString())
        }
        bt_add.setOnClickListener {
            mViewModel?.addVipPrivilege(isNetWork(), input(null)) {
                MyToast.showSuccess("新增成功")
                mViewModel?.getVipPrivilegeList(isNetWork())
            }
        }
        bt_update.setOnClickListener {
            val p = chosen ?: return@setOnClickListener MyToast.showWarning("请先选择特权")
            // Only the ID comes from the chosen row; every other field is read from the boxes.
            mViewModel?.updateVipPrivilege(isNetWork(), input(p.priv_id)) { MyToast.showSuccess("修改成功") }
        }
        bt_delete.setOnClickListener {
            val p = chosen ?: return@setOnClickListener MyToast.showWarning("请先选择特权")
            // A null ID is sent as 0.
            mViewModel?.deleteVipPrivilege(isNetWork(), DelVipPrivilege(p.priv_id ?: 0)) {
                chosen = null
                MyToast.showSuccess(it)
                mViewModel?.getVipPrivilegeList(isNetWork())
            }
        }
        mViewModel?.getVipPrivilegeList(isNetWork())
    }

    // A blank or non-numeric type becomes 1, while unparsable discount fields become null inside
    // Privprc, e.g. a rate of "abc" sends null.
    private fun input(id: Int?) = AddVipPrivilege(et_priv_name.text.toString().trim(),
        et_priv_type.text.toString().toIntOrNull() ?: 1, id,
        privprc = Privprc(et_prc_type.text.toString().toIntOrNull(), et_zk_rate.text.toString().toDoubleOrNull()))
}
