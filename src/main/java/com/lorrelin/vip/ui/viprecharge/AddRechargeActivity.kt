/*
 * Edits recharge plans. Load fetches a plan by number, and the observer fills the ID, name and
 * tier text. Save parses the tiers, then adds a plan when no plan ID is held or updates the held
 * one. The held ID is set by a load or a successful add, so later saves update that plan.
 */
package com.lorrelin.vip.ui.viprecharge

import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.vip.R
import com.lorrelin.vip.data.AddRechargePlan
import com.lorrelin.vip.data.Fulllist
import com.lorrelin.vip.data.GetRechargeDetail
import kotlinx.android.synthetic.main.vip_activity_add_recharge.*

/**
 * 充值方案（路由 /vip/AddRechargeActivity）：新增，或按方案号取出后修改；阶梯写成 “充值额:赠送额,…”
 */
class AddRechargeActivity : BaseMvvmActivity<AddRechargeViewModel>() {
    // Set only by a load or an add; typing in the ID box alone does not change it.
    private var fullId: Int? = null

    override fun setLayoutRes() = R.layout.vip_activity_add_recharge

    override fun startObserve() {
        mViewModel?.rechargeDetail?.observe(this) {
            fullId = it.full_id
            et_full_id.setText(it.full_id.toString())
            et_name.setText(it.fullact_name)
            // Tiers are written back as amount:bonus pairs joined by commas, the form save parses.
            et_tiers.setText(it.fulllist.joinToString(",") { f -> "${f.full_amt}:${f.give_tot}" })
        }
    }

    override fun init() {
        back_rl.setOnClickListener { finish() }
        bt_load.setOnClickListener {
            val id = et_full_id.text.toString().toIntOrNull() ?: return@setOnClickListener MyToast.showWarning("请输入方案号")
            mViewModel?.getRechargeDetail(isNetWork(), GetRechargeDetail(id), { onShowLoading() }, { onHideLoading() }, { MyToast.showError(it) })
        }
        bt_save.setOnClickListener {
            // Splits on both ASCII and full-width commas and colons, e.g. "100:10，200：30" yields
            // two tiers.
            val tiers = et_tiers.text.toString().split(",", "，").mapNotNull { t ->
                val v = t.split(":", "：").mapNotNull { it.trim().toDoubleOrNull() }
                // Entries without exactly two numbers are dropped silently, e.g. "100" or "100:x".
                if (v.size == 2) Fulllist(v[0], v[1]) else null
            }
            // A blank name, or no tier left after parsing, stops the save.
            if (et_name.text.isBlank() || tiers.isEmpty()) return@setOnClickListener MyToast.showWarning("请输入方案名称和充值阶梯")
            val plan = AddRechargePlan(et_name.text.toString().trim(), null, null, "0", "0", "", 1, 0, "0", 1, "0",
                tiers, emptyList(), emptyList(), full_id = fullId)
            // Copied to a local so the null check holds across the branch.
            val id = fullId
            if (id == null) mViewModel?.addRecharge(isNetWork(), plan, {
                // Keeping the new ID makes the next save an update of this plan.
                fullId = it
                et_full_id.setText(it.toString())
                MyToast.showSuccess("新增成功")
            }, { onShowLoading() }, { onHideLoading() }, { MyToast.showError(it) })
            else mViewModel?.updateRecharge(isNetWork(), plan, { MyToast.showSuccess(it) },
                { onShowLoading() }, { onHideLoading() }, { MyToast.showError(it) })
        }
    }
}
