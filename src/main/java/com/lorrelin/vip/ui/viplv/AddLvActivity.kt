/*
 * Edits one member type. Typing a numeric ID loads that type and its privilege names, plus its
 * branches when it limits them; the branch list itself comes from the view model. Save builds an
 * AddVipType from the name, the checked branches and the current privilege list, and the view
 * model adds it when the ID is blank or updates it otherwise. branchesChanged is cleared whenever
 * loaded branches are applied, set by any branch click, and passed along on save.
 */
package com.lorrelin.vip.ui.viplv

import android.widget.ArrayAdapter
import androidx.core.widget.doAfterTextChanged
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.vip.R
import com.lorrelin.vip.data.AddVipType
import com.lorrelin.vip.data.GetVipType
import com.lorrelin.vip.data.GetVipTypeBranch
import com.lorrelin.vip.data.Limitbranch
import com.lorrelin.vip.data.Privlist
import com.lorrelin.vip.data.Vippriv
import com.lorrelin.vip.dialog.VipPrivilegeAssociationDialog
import kotlinx.android.synthetic.main.vip_activity_add_lv.*

/**
 * 会员等级（路由 /vip/AddLvActivity）：会员类别的名称、关联的特权和限制门店（不选为不限门店），类别ID留空为新增，填了为修改
 * （载入类别的特权，限门店的载入门店；门店勾选改过才改限制门店）
 */
class AddLvActivity : BaseMvvmActivity<AddLvViewModel>() {
    private var privs: List<Vippriv> = emptyList()
    // Same order as the multiple-choice rows, so index i links a row's checked state to its
    // branch.
    private var branches: List<bi_branch> = emptyList()
    private var branchesChanged = false

    override fun setLayoutRes() = R.layout.vip_activity_add_lv

    override fun startObserve() {
        mViewModel?.branchList?.observe(this) { list ->
            branches = list
            // Replacing the adapter drops all checks, so typeBranch must be applied after this
            // list arrives to show the right ones.
            lv_branch.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, list.map { "${it.branch_no} ${it.branch_name}" })
        }
        // 修改时勾上类别现有的门店
        mViewModel?.typeBranch?.observe(this) { list ->
            branches.forEachIndexed { i, b -> lv_branch.setItemChecked(i, list.any { it.branch_jg == b.branch_no }) }
            // setItemChecked does not fire the item click listener, and clearing here also
            // discards clicks made before the load.
            branchesChanged = false
        }
    }

    override fun init() {
        back_rl.setOnClickListener { finish() }
        mViewModel?.getBranch { MyToast.showError(it) }
        // Fires on every text change, so each integer typed along the way triggers a lookup, e.g.
        // typing 12 queries 1 and then 12.
        et_type_id.doAfterTextChanged { s ->
            s.toString().toIntOrNull()?.let { id ->
                mViewModel?.getVipType(isNetWork(), GetVipType(null, id)) { names ->
                    tv_priv.text = names
                    // Loaded privileges replace any chosen in the dialog, keeping only their IDs.
                    privs = mViewModel?.vipPrivilege.orEmpty().map { Vippriv(it.priv_id) }
                    // A limit_flag of "0" pushes an empty list without a request, which unchecks
                    // every row through the observer.
                    if (mViewModel?.vipType?.limit_flag == "0") mViewModel?.typeBranch?.value = emptyList()
                    else mViewModel?.getVipTypeBranch(isNetWork(), GetVipTypeBranch(id), {}, {}, { e -> MyToast.showError(e) })
                }
            }
        }
        // Any click counts as a change, even one that restores the original checks.
        lv_branch.setOnItemClickListener { _, _, _, _ -> branchesChanged = true }
        bt_priv.setOnClickListener {
            // The dialog receives only IDs, with blank names, and a null ID is sent as 0.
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
            // Checked rows are collected in list order.
            val limit = branches.filterIndexed { i, _ -> lv_branch.isItemChecked(i) }.map { Limitbranch(it.branch_no) }
            // No checked branch sets the limit flag to "0" and sends null instead of an empty
            // list; any check sets "1".
            val data = AddVipType("1", "0", "0", if (limit.isEmpty()) "0" else "1", limit.ifEmpty { null }, "0", "1", name, id, privs)
            // id == null selects add, so a non-numeric ID such as "abc" also adds a new type.
            mViewModel?.addOrUpdateVipType(isNetWork(), data, id == null, branchesChanged, { msg, _ -> MyToast.showSuccess(msg) },
                { onShowLoading("保存中") }, { onHideLoading() }, { MyToast.showError(it) })
        }
    }
}
