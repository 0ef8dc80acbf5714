/*
 * Points exchange screen. The query button looks up members by the typed text, and the view
 * model's exchange list fills the list view. Tapping a row exchanges that item for the first
 * member found. A successful exchange posts a ticket event with the points spent, then queries the
 * member again to refresh the balance shown.
 */
package com.lorrelin.vip.ui.integral

import android.widget.ArrayAdapter
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.data.DHTicket
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.hardware.util.Event
import com.lorrelin.sqllibrary.util.Parameters
import com.lorrelin.vip.R
import com.lorrelin.vip.data.ExchangeGoods
import com.lorrelin.vip.data.GetVipInfo
import com.lorrelin.vip.data.Itemlist
import kotlinx.android.synthetic.main.vip_activity_exchange.*

/**
 * 积分兑换（路由 /vip/ExchangeActivity）：查会员，列出可兑换商品，点一件用积分兑换
 */
class ExchangeActivity : BaseMvvmActivity<ExchangeViewModel>() {
    // Mirrors the rows on screen, so a click position indexes straight into it.
    private var items: List<Itemlist> = emptyList()

    override fun setLayoutRes() = R.layout.vip_activity_exchange

    override fun startObserve() {
        mViewModel?.vipInfo?.observe(this) { list ->
            val vip = list?.firstOrNull()
            tv_vip.text = if (vip == null) "没有找到会员" else "${vip.vip_no} ${vip.vip_name}  积分：${vip.vip_integral}"
        }
        mViewModel?.exchangeList?.observe(this) {
            items = it ?: emptyList()
            lv_exchange.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
                items.map { im -> "${im.item_name}  ${im.vip_integral}积分" })
        }
    }

    override fun init() {
        back_rl.setOnClickListener { finish() }
        bt_query.setOnClickListener { query() }
        lv_exchange.setOnItemClickListener { _, _, i, _ ->
            val vip = mViewModel?.vipInfo?.value?.firstOrNull() ?: return@setOnItemClickListener MyToast.showWarning("请先查询会员")
            val im = items[i]
            val data = ExchangeGoods(im.act_id, im.act_key, Parameters.BranchNo ?: "", im.size, vip.vip_id)
            mViewModel?.exchangeGoods(isNetWork(), data, vip.viptype_id, {
                MyToast.showSuccess(it)
                // 积分兑换凭证
                val need = im.vip_integral * (im.size.toDoubleOrNull() ?: 1.0)
                // The balance printed is worked out locally from the points held before the
                // exchange, e.g. 1000 minus 600 gives 400, not read back from the server.
                Event.DHTicketEventBus.getInstance(DHTicket(vip.card_no, vip.vip_name, TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"),
                    Parameters.OperName, vip.vip_integral - need, im.item_name, need))
                // Queries with whatever text is now in the box, which may no longer match the
                // member just used.
                query()
            }, { onShowLoading("兑换中") }, { onHideLoading() }, { MyToast.showError(it) })
        }
        mViewModel?.getExchangeList(isNetWork(), { onShowLoading("加载兑换商品中") }, { onHideLoading() }, { MyToast.showError(it) })
    }

    private fun query() {
        // The empty callback is enough, since the result reaches the screen through the vipInfo
        // observer.
        mViewModel?.getVipInfo(isNetWork(), GetVipInfo(et_vip.text.toString().trim())) {}
    }
}
