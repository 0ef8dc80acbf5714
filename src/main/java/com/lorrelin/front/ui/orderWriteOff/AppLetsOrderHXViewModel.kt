/*
 * Looks up a pickup order by its pickup code, writes it off on the server and sends it to print as
 * an event. search stores the first match in order, and hx and toPrint both read that value, so
 * they only act on an order after a successful search. Each network call shows a loading message
 * and passes loadingHide as the closing block of launchOnUITryCatch.
 */
package com.lorrelin.front.ui.orderWriteOff

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.front.data.ChargeOffSsOrderMasterReq
import com.lorrelin.front.data.applets.QueryOrderBean
import com.lorrelin.front.data.applets.TableDataBean
import com.lorrelin.front.http.HttpUtil
import com.lorrelin.hardware.util.Event
import com.lorrelin.sqllibrary.data.AppletsOrder
import com.lorrelin.sqllibrary.data.CommodityList
import com.lorrelin.sqllibrary.util.Parameters

class AppLetsOrderHXViewModel : BaseViewModel() {

    /**
     * Replaced only when a search returns at least one row, so an empty or failed search keeps the
     * previous order.
     */
    val order: MutableLiveData<TableDataBean> = MutableLiveData()

    fun search(checkNet: Boolean, search: String) {
        // A true checkNet returns at once with no request or toast, and hx does the same.
        if (checkNet) return

        if (TextUtils.isEmpty(search)) {
            MyToast.showInfo("自提码为空,请检查")
            return
        }
        launchOnUITryCatch({
            loadingShow?.invoke("加载中")
            val queryOrderBean = QueryOrderBean()
            queryOrderBean.sour_type = -1
            queryOrderBean.order_status = -1
            queryOrderBean.pick_type = -1
            queryOrderBean.pick_no = search
            queryOrderBean.branch_jg = Parameters.BranchNo
            // A null response skips everything silently. When several orders match, only the first
            // element of data is kept.
            HttpUtil.getOrderNewAsync(queryOrderBean)?.run {
                if (result == 0) {
                    if (data.isNotEmpty()) {
                        order.value = data[0]
                    } else {
                        MyToast.showInfo("未查询到数据")
                    }

                } else {
                    MyToast.showInfo(resultNote)
                }
            }
        }, {
            it.printStackTrace()
            errToast?.invoke(it.message.toString())
        }, {
            loadingHide?.invoke()
        })
    }

    fun hx(checkNet: Boolean, success: () -> Unit) {
        if (checkNet) return

        launchOnUITryCatch({
            loadingShow?.invoke("加载中")
            // With no order searched yet, this block is skipped and only the loading message shows
            // and hides.
            order.value?.run {
                val chargeOffResult =
                    HttpUtil.onChargeOffSsOrderMaster(ChargeOffSsOrderMasterReq(0, sheet_id))
                // success runs only on result 0, and a null response also falls to the else branch
                // with a null note.
                if (chargeOffResult?.result == 0) {
                    MyToast.showInfo("核销成功")
                    success.invoke()
                } else {
                    MyToast.showInfo(chargeOffResult?.resultNote)
                }
            }

        }, {
            it.printStackTrace()
            errToast?.invoke(it.message.toString())
        }, {
            loadingHide?.invoke()
        })
    }

    fun toPrint() {
        val order = order.value ?: run {
            MyToast.showInfo("请先查询订单")
            return
        }
        val paymentType: MutableList<Int> = arrayListOf()
        for (paymentMethod in order.paylist) {
            paymentType.add(paymentMethod.pay_type)
        }
        Event.PrintAppletsEventBus.getInstance(
            AppletsOrder().apply {
                number = order.sheet_no
                orderTime = order.oper_date
                payTime = order.paylist?.firstOrNull()?.pay_date
                // Only pick_type 0 gets the self-pickup label, and any other value, including -1,
                // prints as merchant delivery.
                psType = if (order.pick_type == 0) "自提" else "商家配送"
                remark = order.order_memo
                peisong = order.express_amt
                // For example, 50.0 - 45.5 gives 4.5, while 40.0 - 45.5 is negative and gives 0.0.
                val tempYouhui = order.org_amt - order.tot_amt
                youhui = if (tempYouhui > 0) tempYouhui else 0.0
                amountSum = order.pay_amt
                payType = paymentType
                receiver = order.cust_name
                vipType = order.vip_name
                phone = order.cust_tel
                address = order.cust_addr
                // Each line joins item and unit with a slash, for example "Milk/box", and a null
                // detaillist gives an empty list.
                commodityList = arrayListOf<CommodityList>().apply {
                    order.detaillist?.forEach {
                        add(
                            CommodityList(
                                it.item_name + "/" + it.unit_name,
                                it.qty,
                                it.real_prc,
                                it.real_amt
                            )
                        )
                    }
                }
            }
        )
    }
}
