/*
 * Points top-up screen. The query button loads members for the typed text into the view model. The
 * recharge button sends the typed amount for the first member found, then queries again so the
 * displayed points refresh.
 */
package com.lorrelin.vip.ui.integral

import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.sqllibrary.util.Parameters
import com.lorrelin.vip.R
import com.lorrelin.vip.data.GetVipInfo
import com.lorrelin.vip.data.VipIntegral
import kotlinx.android.synthetic.main.vip_activity_integral.*

/**
 * 积分充值（路由 /vip/IntegralActivity）：按会员号/手机号查会员，给他加（负数为扣）积分
 */
class IntegralActivity : BaseMvvmActivity<IntegralViewModel>() {

    override fun setLayoutRes() = R.layout.vip_activity_integral

    override fun startObserve() {
        mViewModel?.vipInfo?.observe(this) { list ->
            val vip = list?.firstOrNull()
            tv_vip.text = if (vip == null) "没有找到会员" else "${vip.vip_no} ${vip.vip_name}  积分：${vip.vip_integral}"
        }
    }

    override fun init() {
        back_rl.setOnClickListener { finish() }
        bt_query.setOnClickListener { query() }
        bt_recharge.setOnClickListener {
            val vip = mViewModel?.vipInfo?.value?.firstOrNull() ?: return@setOnClickListener MyToast.showWarning("请先查询会员")
            val num = et_integral.text.toString().toDoubleOrNull() ?: return@setOnClickListener MyToast.showWarning("请输入积分")
            // A missing operator or branch becomes an empty string rather than blocking the
            // request; the third argument is always 0.0.
            val data = VipIntegral(vip.vip_id, num, 0.0, Parameters.OperId ?: "", Parameters.BranchNo ?: "", et_memo.text.toString())
            mViewModel?.integralRecharge(isNetWork(), data, {
                MyToast.showSuccess("积分充值成功")
                query()
            }, { onShowLoading("充值中") }, { onHideLoading() }, { MyToast.showError(it) })
        }
    }

    private fun query() {
        // The empty callback is enough, since the result reaches the screen through the vipInfo
        // observer.
        mViewModel?.getVipInfo(isNetWork(), GetVipInfo(et_vip.text.toString().trim())) {}
    }
}
