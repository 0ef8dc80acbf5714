/*
 * Staff maintenance screen. Store branches come lazily from the local branch table and fill the
 * branch spinner, while roles and the staff list are fetched through the view model and redrawn by
 * the observers in startObserve. Tapping a row keeps that record in `staff` and copies it into the
 * form. Add builds a fresh AddStaff and update copies the selected one. Both go through `input`,
 * which checks name and phone, and then `fields`, which reads branch, role, password, status and
 * price flags from the form before the view model call.
 */
package com.lorrelin.archives.ui.staff

import android.widget.ArrayAdapter
import android.widget.CheckBox
import androidx.lifecycle.Observer
import com.lorrelin.archives.R
import com.lorrelin.archives.data.AddStaff
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.sqllibrary.manager.dataManager.BiTBranchInfoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import kotlinx.android.synthetic.main.archives_activity_staff.*

/**
 * 员工：列表（工号、姓名、手机号），新增、修改、删除（路由 /archives/StaffActivity）；
 * 员工带所属门店、角色、登录密码、启用状态和进货价、批发价、成本价的权限
 */
class StaffActivity : BaseMvvmActivity<StaffViewModel>() {
    private var staff: AddStaff? = null
    // Read once, on first use, and holds store-type branches only; spinner position i always
    // stands for branches[i], which `fields` relies on.
    private val branches by lazy { DaoUtils.getmBiTBranchInfoManager().getBranches(BiTBranchInfoManager.TYPE_STORE) }

    override fun setLayoutRes() = R.layout.archives_activity_staff

    override fun init() {
        bt_back.setOnClickListener { finish() }
        sp_branch.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, branches.map { "${it.branch_name}(${it.branch_no})" })
        // When no branch matches Parameters.BranchNo, indexOfFirst gives -1 and coerceAtLeast
        // turns it into 0, the first branch.
        sp_branch.setSelection(branches.indexOfFirst { it.branch_no == Parameters.BranchNo }.coerceAtLeast(0))
        lv_list.setOnItemClickListener { _, _, pos, _ ->
            staff = mViewModel?.list?.value?.getOrNull(pos)
            et_name.setText(staff?.oper_name)
            et_phone.setText(staff?.phone)
            // The password box is always emptied, so `fields` keeps the stored oper_pw unless a
            // new password is typed.
            et_pw.setText("")
            staff?.let { s ->
                sp_branch.setSelection(branches.indexOfFirst { it.branch_no == s.branch_default }.coerceAtLeast(0))
                // If roles are not loaded yet or no role_id matches, position 0 is selected.
                sp_role.setSelection(mViewModel?.roles?.value.orEmpty().indexOfFirst { it.role_id == s.role_id }.coerceAtLeast(0))
                // Any status other than "0" shows as enabled.
                cb_status.isChecked = s.status != "0"
                // Each price permission box is ticked only when its flag is exactly "1".
                listOf(cb_inprice to s.inprice_flag, cb_sup to s.sup_flag, cb_cost to s.cost_flag).forEach { (cb, f) -> cb.isChecked = f == "1" }
            }
        }
        // A new record starts with role_id 0, status "1" and an empty email, address and branch.
        // `fields` then replaces the branch, status, flags and password, and also role_id when the
        // role spinner points at a loaded role.
        bt_add.setOnClickListener { input { name, phone -> mViewModel?.add(fields(AddStaff(oper_name = name, role_id = 0, phone = phone, status = "1", email = "", oper_addr = "", branch_default = ""))) } }
        bt_up.setOnClickListener {
            // Without a selection the prompt is shown and the handler returns before any input is
            // read.
            val s = staff ?: return@setOnClickListener MyToast.showInfo("请选择员工")
            input { name, phone -> mViewModel?.update(fields(s.copy(oper_name = name, phone = phone))) }
        }
        bt_del.setOnClickListener {
            // The elvis return runs before delete, so nothing is sent without a selection. The
            // selection is cleared as soon as the request is launched, whatever the server
            // answers.
            mViewModel?.delete(staff ?: return@setOnClickListener MyToast.showInfo("请选择员工"))
            staff = null
        }
        mViewModel?.queryRoles()
        mViewModel?.query()
    }

    override fun startObserve() {
        mViewModel?.list?.observe(this, Observer { list ->
            lv_list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, list.orEmpty().map { "${it.oper_no}  ${it.oper_name}  ${it.phone}" })
        })
        mViewModel?.roles?.observe(this, Observer { roles ->
            sp_role.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, roles.orEmpty().map { it.role_name })
        })
    }

    /** 姓名、手机号都不能为空 */
    private fun input(ok: (String, String) -> Unit) {
        val name = et_name.text.toString().trim()
        val phone = et_phone.text.toString().trim()
        if (name.isEmpty() || phone.isEmpty()) MyToast.showInfo("请输入姓名和手机号") else ok(name, phone)
    }

    /** 页面上选的门店、角色、密码（不填时不改）、状态与价格权限 */
    private fun fields(s: AddStaff): AddStaff {
        fun flag(cb: CheckBox) = if (cb.isChecked) "1" else "0"
        // The branch falls back from the spinner's branch to Parameters.BranchNo and then to an
        // empty string. An empty password box keeps s.oper_pw, so editing a staff member without
        // typing a password sends the old one back unchanged.
        return s.copy(branch_default = branches.getOrNull(sp_branch.selectedItemPosition)?.branch_no ?: Parameters.BranchNo ?: "",
            role_id = mViewModel?.roles?.value?.getOrNull(sp_role.selectedItemPosition)?.role_id ?: s.role_id,
            oper_pw = et_pw.text.toString().trim().ifEmpty { s.oper_pw }, status = flag(cb_status),
            inprice_flag = flag(cb_inprice), sup_flag = flag(cb_sup), cost_flag = flag(cb_cost))
    }
}
