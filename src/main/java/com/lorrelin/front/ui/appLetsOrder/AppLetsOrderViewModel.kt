/*
 * Loads mini-program orders from the server and turns an order's detail into a print job.
 * onFirstLoad and onMoreLoad page through the order list, and onGetOrderDetail loads one order's
 * lines. onOperMaster sends a ship or stock-up operation, and onPrintStrs builds the print job.
 * Each network method returns at once when checkNet is true. Otherwise it shows a loading text and
 * runs the request in launchOnUITryCatch, which sends result 0 to success, other results to error
 * with resultNote, and exceptions to error with their message, and then calls finally. onMoreLoad
 * appends to the list that onFirstLoad set, so a first load has to come before it.
 */
package com.lorrelin.front.ui.appLetsOrder

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.data.result.BaseResult
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.front.data.applets.DetaillistBean
import com.lorrelin.front.data.applets.OperMasterBean
import com.lorrelin.front.data.applets.QueryOrderBean
import com.lorrelin.front.data.applets.QueryOrderDetailBean
import com.lorrelin.front.data.applets.QueryOrderDetailResult
import com.lorrelin.front.data.applets.TableDataBean
import com.lorrelin.front.http.HttpUtil
import com.lorrelin.hardware.util.Event
import com.lorrelin.sqllibrary.data.AppletsOrder
import com.lorrelin.sqllibrary.data.CommodityList

class AppLetsOrderViewModel : BaseViewModel() {
    /*
    * 订单数据
    * */
    private val mOrderLists = MutableLiveData<MutableList<TableDataBean>>()
    /**
     * Hands out the MutableLiveData itself, so screens that observe it can also write to it.
     */
    fun getOrders(): MutableLiveData<MutableList<TableDataBean>> = mOrderLists

    /*
    * 订单详情数据
    * */
    internal val mOrderItems = MutableLiveData<List<DetaillistBean>>()
    fun getOrderItems(): MutableLiveData<List<DetaillistBean>> = mOrderItems

    /*
    * 服务器订单总数
    * */
    private var totalRecordNum: Int = 0
        set(value) {
            field = value
        }

    /**
     * Holds the total from the last successful first load; it is 0 before that, and onMoreLoad
     * never changes it.
     */
    fun getMaxCount(): Int = totalRecordNum

    /**
     * One-based page number: a first load sets it to 1, and each successful onMoreLoad raises it
     * by one.
     */
    private var page = 1

    //每页显示数量
    private val onPageNum = 49

    fun onFirstLoad(
        checkNet: Boolean,
        reqData: QueryOrderBean,
        showLoading: (String) -> Unit,
        success: () -> Unit,
        error: (String) -> Unit,
        `finally`: () -> Unit
    ) {
        // When checkNet is true, the method makes no request and calls none of its callbacks, not
        // even finally.
        if (checkNet) return
        showLoading("查询")
        launchOnUITryCatch(
            {
                // Starting again from page 1 lets a refresh discard pages loaded by earlier
                // onMoreLoad calls.
                page = 1

                val result: BaseResult<MutableList<TableDataBean>>? =
                    HttpUtil.getOrderNewAsync(reqData, page, onPageNum)
                // A null result also fails this test, and error then receives the text "null".
                if (result?.result == 0) {
                    totalRecordNum = result.totalRecordNum
                    MyLog.i("返回订单数据：${result.data}")

                    if (!CheckUtil.isEmpty(result.data)) {
                        // The first order is marked as selected before the list is published; an
                        // empty list skips this step.
                        result.data[0].isClicked = true

                        // success runs before the LiveData value is replaced, in both branches.
                        success()
                        mOrderLists.value = result.data
                    } else {
                        success()
                        mOrderLists.value = result.data
                    }

                } else {
                    error(result?.resultNote.toString())
                }

            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
                `finally`()
            }
        )
    }

    fun onMoreLoad(
        checkNet: Boolean,
        reqData: QueryOrderBean,
        showLoading: (String) -> Unit,
        success: () -> Unit,
        error: (String) -> Unit,
        `finally`: () -> Unit
    ) {
        if (checkNet) return
        showLoading("查询")
        launchOnUITryCatch(
            {
                // The page advances only once the request succeeds, so a failed page is asked
                // for again on the next call.
                val nextPage = page + 1

                val result: BaseResult<MutableList<TableDataBean>>? =
                    HttpUtil.getOrderNewAsync(reqData, nextPage, onPageNum)
                if (result?.result == 0) {
                    page = nextPage
                    // addAll changes the current list in place without setting value, so LiveData
                    // observers are not notified and success is the signal. If no first load has
                    // set a list, ?. skips the add while page still advances.
                    mOrderLists.value?.addAll(result.data)
                    success()
                } else {
                    error(result?.resultNote.toString())
                }

            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
                `finally`()
            }
        )
    }

    fun onGetOrderDetail(
        checkNet: Boolean,
        reqData: QueryOrderDetailBean,
        showLoading: (String) -> Unit,
        success: (QueryOrderDetailResult) -> Unit,
        error: (String) -> Unit,
        `finally`: () -> Unit
    ) {
        if (checkNet) return
        showLoading("获取中")
        launchOnUITryCatch(
            {
                val result: BaseResult<QueryOrderDetailResult>? =
                    HttpUtil.getOrderMasterInquireAsync(reqData)
                if (result?.result == 0) {
                    // The whole detail is turned into JSON only for the log line.
                    MyLog.i("获取订单数据:${Gson().toJson(result.data)}")
                    // Only the detail lines go to mOrderItems; the full result goes to the success
                    // callback.
                    mOrderItems.value = result.data.detaillist
                    success(result.data)
                } else {
                    error(result?.resultNote.toString())
                }

            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
                `finally`()
            }
        )
    }

    fun onOperMaster(
        checkNet: Boolean,
        reqData: OperMasterBean,
        showLoading: (String) -> Unit,
        success: (String) -> Unit,
        error: (String) -> Unit,
        `finally`: () -> Unit
    ) {
        if (checkNet) return
        showLoading("发货/备货中")
        launchOnUITryCatch(
            {
                val result: BaseResult<String>? =
                    HttpUtil.getOperMasterAsync(reqData)
                if (result?.result == 0) {
                    // The server's data string is passed to success unchanged.
                    success(result.data)
                } else {
                    error(result?.resultNote.toString())
                }

            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
                `finally`()
            }
        )
    }

    /**
     * Unlike the other methods, this one shows no loading text and has no finally callback. With
     * null data it still posts an order whose fields are null and whose commodity list is empty.
     */
    fun onPrintStrs(data: QueryOrderDetailResult?, error: (String) -> Unit) {
        launchOnUITryCatch(
            {
                //支付方式判断
                val list: MutableList<Int> = ArrayList()
                if (!CheckUtil.isEmpty(data?.paylist)) {
                    data?.paylist?.forEach { bean ->
                        list.add(bean.pay_type)
                    }
                }

                val order = AppletsOrder()
                order.number = data?.sheet_no
                order.orderTime = data?.oper_date
                order.psType =
                    if (data?.pick_type == 0) "自提" else "商家配送"
                order.remark = data?.order_memo
                order.peisong = data?.express_amt
                // The discount is org_amt minus tot_amt, for example 100.0 - 85.0 = 15.0. A
                // negative result such as -2.0 is stored as 0.0, and with null data youhui is left
                // unset.
                val youhui = if (data != null) data.org_amt - data.tot_amt else null
                if (youhui != null) order.youhui = if (youhui > 0.0) youhui else 0.0
                order.amountSum = data?.pay_amt
                order.receiver = data?.cust_name
                order.vipType = data?.vip_name
                order.phone = data?.cust_tel
                order.address = data?.cust_addr
                order.commodityList = getPrintDetail(data)
                // The payment time comes from the first payment only, and payType is set only when
                // there is at least one payment.
                if (!CheckUtil.isEmpty(data?.paylist)) {
                    order.payTime = data?.paylist?.get(0)?.pay_date
                    order.payType = list
                }

                // Hands the finished order to the print event bus.
                Event.PrintAppletsEventBus.getInstance(order)
            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
            }
        )
    }


    /**
     * Builds one CommodityList per detail line, with a name like "Tea/cup" made from item_name and
     * unit_name, plus quantity, real price and real amount; null data or no lines gives an empty
     * list.
     */
    internal fun getPrintDetail(data: QueryOrderDetailResult?): MutableList<CommodityList> {
        val mData: MutableList<CommodityList> = ArrayList()

        data?.detaillist?.let {
            for (bean in it) {
                mData.add(
                    CommodityList(
                        "${bean.item_name}/${bean.unit_name}",
                        bean.qty,
                        bean.real_prc,
                        bean.real_amt
                    )
                )
            }
        }

        return mData
    }
}
