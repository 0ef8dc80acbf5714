/*
 * Backs a take-out order screen: it loads an order list from HttpUtil, keeps one order selected,
 * fetches that order's detail and publishes it through LiveData for display. takeOutOrder is the
 * selected list item and takeOutOrderMsg is its fetched detail; printing, receiving, cancelling
 * and the POS transfers all read these two fields, so an order's detail must have loaded before
 * those actions do anything. A POS transfer first uploads a pos_master through UploadManager and,
 * only if that succeeds, reports the POS sheet back to the server. Every public entry point except
 * the POS and print methods returns at once when isNet is true.
 */
package com.lorrelin.front.ui.takeOutFood

import androidx.lifecycle.MutableLiveData

import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.front.data.takeOutFood.ChangeWaiMaiPOSFlag
import com.lorrelin.front.data.takeOutFood.OrderReceiveData
import com.lorrelin.front.data.takeOutFood.QueryWaiMaiOrder
import com.lorrelin.front.data.takeOutFood.QueryWaiMaiOrderByOrderId
import com.lorrelin.front.data.takeOutFood.UpOrderStatus
import com.lorrelin.front.data.takeOutFood.WaiMaiAgreeRefund
import com.lorrelin.front.data.takeOutFood.WaiMaiOrder
import com.lorrelin.front.data.takeOutFood.WaiMaiOrderDetailMsg
import com.lorrelin.front.data.takeOutFood.WaiMaiOrderMsg
import com.lorrelin.front.data.takeOutFood.WaiMaiOrderRetMsg
import com.lorrelin.front.data.takeOutFood.WaiMaiOrderUntil
import com.lorrelin.front.http.HttpUtil
import com.lorrelin.front.util.TakeOutDataUtil
import com.lorrelin.sqllibrary.data.pos.up.pos_master
import com.lorrelin.sqllibrary.down.UploadManager
import com.lorrelin.sqllibrary.util.Parameters

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TakeOutOrderViewModel : BaseViewModel() {

    /** 外卖订单 */
    var takeOutOrder: WaiMaiOrder? = null
        /**
         * Only this class changes the selection: onClickPosition, getOrderList and the
         * empty-result branch, which sets it back to null.
         */
        private set
    /** 外卖订单多种信息 */
    var takeOutOrderMsg: WaiMaiOrderMsg? = null
        /**
         * May briefly belong to an older selection; getOrderByOrderId clears it when another order
         * is picked, so null means no detail is ready.
         */
        private set

    /**
     * Each item's check flag marks the selected row; the code keeps at most one flag set.
     */
    val takeOutOrderList = MutableLiveData<MutableList<WaiMaiOrder>>()
    /** 订单详情 */
    val orderDetail = MutableLiveData<MutableList<WaiMaiOrderDetailMsg>>()
    /** 订单相关信息 */
    val orderMsg = MutableLiveData<WaiMaiOrderUntil>()
    /** 订单退货 */
    val orderRet = MutableLiveData<MutableList<WaiMaiOrderRetMsg>>()

    /**
     * position must be a valid index in the current list, or list[position] throws, including when
     * no list has loaded.
     */
    fun onClickPosition(isNet: Boolean, position: Int) {
        if (isNet) return
        val list = takeOutOrderList.value ?: emptyList()

        list.forEach { it.check = false }
        list[position].check = true
        // Assigning the same list instance back to value still tells observers to redraw the
        // changed check flags.
        takeOutOrderList.value = list as MutableList<WaiMaiOrder>

        // takeOutOrder has to be set before the fetch, because getOrderByOrderId drops any reply
        // whose order no longer matches it.
        takeOutOrder = list[position]
        getOrderByOrderId(isNet, list[position])
    }

    fun getOrderList(
        isNet: Boolean, data: QueryWaiMaiOrder, isDaly: Boolean = false, isSearch: Boolean = true
    ) {
        if (isNet) return
        launchOnUITryCatch({
            if (isDaly) {
                // Waits one second before the query when isDaly is set.
                delay(1000)
            }
            loadingShow?.invoke("加载中")
            val result = HttpUtil.onQuarryWaiMaiOrderAsync(data)
            if (result != null && result.result == 0) {
                if (result.data.isNotEmpty()) {
                    // For a refresh (isSearch false), the previous selection is kept if its
                    // orderId is still in the result; otherwise, as for a search, the first row is
                    // chosen. E.g. selected "A" with result [B, A] keeps A, but a search selects
                    // B.
                    if (!isSearch && takeOutOrder != null) {
                        result.data.find { it.orderId == takeOutOrder?.orderId }.apply {
                            if (this != null) {
                                check = true
                                takeOutOrder = this
                                getOrderByOrderId(isNet, this)
                            } else {
                                result.data[0].check = true
                                takeOutOrder = result.data[0]
                                getOrderByOrderId(isNet, result.data[0])
                            }
                        }
                    } else {
                        result.data[0].check = true
                        takeOutOrder = result.data[0]
                        getOrderByOrderId(isNet, result.data[0])
                    }
                } else {
                    // An empty result clears the selection and resets every detail LiveData, so
                    // stale detail from the last order stays hidden.
                    takeOutOrder = null
                    orderRet.postValue(null)
                    orderDetail.postValue(ArrayList())
                    orderMsg.postValue(WaiMaiOrderUntil())
                }
                // The list is posted after the chosen row's check flag is set, so observers
                // receive it already marked.
                takeOutOrderList.postValue(result.data as MutableList<WaiMaiOrder>)
            } else {
                MyToast.showError(result?.resultNote)
            }
            loadingHide?.invoke()
        })
    }

    private fun getOrderByOrderId(isNet: Boolean, data: WaiMaiOrder) {
        if (isNet) return
        // Another order's details are dropped at once; the same order's stay until its new reply.
        if (takeOutOrderMsg?.orderId != data.orderId) takeOutOrderMsg = null
        launchOnUITryCatch({
            loadingShow?.invoke("加载中")
            val orderData = QueryWaiMaiOrderByOrderId().apply {
                orderId = data.orderId
            }
            val result = HttpUtil.onQuarryWaiMaiOrderByOrderIdAsync(orderData)
            // A reply is used only if its order is still selected. If the user clicks A and then B
            // and A's reply comes last, it is dropped with no toast; the loading hide below still
            // runs.
            if (result != null && result.result == 0 && takeOutOrder?.orderId == data.orderId) {
                val orderMsg = result.data
                takeOutOrderMsg = orderMsg

                orderDetail.postValue(orderMsg.detail)
                orderRet.postValue(orderMsg.refund)
                this@TakeOutOrderViewModel.orderMsg.postValue(dealWaiMaiData(orderMsg))
            } else if (takeOutOrder?.orderId == data.orderId) {
                MyToast.showError(result?.resultNote)
            }
            loadingHide?.invoke()
        })
    }

    fun orderReceive(isNet: Boolean, data: OrderReceiveData, `finally`: () -> Unit) {
        if (isNet) return
        launchOnUITryCatch({
            loadingShow?.invoke("加载中")
            val result = HttpUtil.onWaiMaiOrderReceiveAsync(data)
            if (result != null && result.result == 0) {
                MyToast.showSuccess(result.data)
                // Prints from the cached detail of the selected order and prints nothing if that
                // detail hasn't loaded.
                printOrder()
            } else {
                MyToast.showError(result?.resultNote)
            }
            // The caller's callback runs after both the success branch and the failure branch.
            `finally`()
            loadingHide?.invoke()
        })
    }

    fun upOrderStatus(isNet: Boolean, data: UpOrderStatus, `finally`: () -> Unit) {
        if (isNet) return
        launchOnUITryCatch({
            loadingShow?.invoke("加载中")
            // Despite the method name, this calls the cancel endpoint, and on success it prints a
            // cancellation slip.
            val result = HttpUtil.onWaiMaiCancelOrderAsync(data)
            if (result != null && result.result == 0) {
                MyToast.showSuccess(result.data)
                printOrderCancel()
            } else {
                MyToast.showError(result?.resultNote)
            }
            `finally`()
            loadingHide?.invoke()
        })
    }

    fun agreeRefund(isNet: Boolean, data: WaiMaiAgreeRefund, success: () -> Unit) {
        if (isNet) return
        launchOnUITryCatch({
            loadingShow?.invoke("加载中")
            val result = HttpUtil.onWaiMaiAgreeRefundAsync(data)
            if (result != null && result.result == 0) {
                MyToast.showSuccess(result.data)
                // success is called only when the server returns result 0.
                success()
            } else {
                MyToast.showError(result?.data)
            }
            loadingHide?.invoke()
        })
    }

    fun disagreeRefund(isNet: Boolean, data: WaiMaiAgreeRefund, success: () -> Unit) {
        if (isNet) return
        launchOnUITryCatch({
            loadingShow?.invoke("加载中")
            val result = HttpUtil.onWaiMaiDisagreeRefundAsync(data)
            if (result != null && result.result == 0) {
                MyToast.showSuccess(result.data)
                success()
            } else {
                MyToast.showError(result?.data)
            }
            loadingHide?.invoke()
        })
    }

    /** 处理获取的数据 */
    private fun dealWaiMaiData(data: WaiMaiOrderMsg): WaiMaiOrderUntil {
        // Turns raw order detail into display fields and is called only after a detail reply has
        // been accepted.
        val takeOutOrderUntil = WaiMaiOrderUntil()

        if (null != data.detail) {
            data.detail.forEach {
                // return@forEach only skips to the next item, so posStatus becomes 1 if any item's
                // food_status is "0" or null and otherwise keeps its default.
                if ("0" == it.food_status || null == it.food_status) {
                    takeOutOrderUntil.setPosStatus(1)
                    return@forEach
                }
            }
        }
        takeOutOrderUntil.apply {
            phone = data.phone
            name = data.name
            address = data.address
            data.deliveryFee?.let {
                setDeliveryFee(it.toDouble())
            }
            data.price?.let {
                setPrice(it.toDouble())
            }
            data.reduce_fee?.let {
                setDiscountPrice(it.toDouble())
            }
            data.boxPrice?.let {
                setMealFee(it.toDouble())
            }
            data.orderTime?.let {
                setOrderTime(it.toLong())
                // The same orderTime value fills both the order time and the confirm time.
                setOrderConfirmTime(it.toLong())
            }
            data.orderStatus?.let {
                setOrderStatus(it.toInt())
            }
            data.kickback?.let {
                setKickback(it.toDouble())
            }
            data.userNote?.let {
                userNotes = it
            }
            data.productPrice?.let {
                setProductPrice(it.toDouble())
            }
            data.wmPoiReceiveCent?.let {
                setMerchantPrice(it.toDouble())
            }
            // With orderId "123" and thirdSn "7" this gives "123(#7)". With no selection or no
            // thirdSn it gives "123(#null)".
            extOrderNo = "${data.orderId}(#${takeOutOrder?.thirdSn ?: "null"})"
            // With 3 detail items this reads 共计 3件. If detail is null, the StringBuilder appends
            // the text "null".
            orderTitleMsg = StringBuilder()
                .append("当前【${takeOutOrder?.typeName2}】")
                .append("订单共计 ")
                .append(data.detail?.size)
                .append("件 商品（${data.getTransPosResult()}）")
                .toString()
            topos_flag = data.topos_flag
        }
        return takeOutOrderUntil
    }

    private fun orderCheck(): WaiMaiOrder {
        var takeOutOrder = WaiMaiOrder()
        takeOutOrderList.value?.forEach {
            if (it.check) takeOutOrder = it
        }
        return takeOutOrder
    }

    /**
     * Returns silently unless detail is loaded, non-empty, has no item whose food_status is "0",
     * and yields a non-empty salelist. A null food_status passes this check.
     */
    fun upDataMaster(success: () -> Unit) {
        takeOutOrderMsg ?: return

        val detail = takeOutOrderMsg?.detail
        if (CheckUtil.isEmpty(detail)) return
        // 有 food_status 为 "0" 的商品时不处理
        val noZeroStatus = detail!!.all { it.food_status != "0" }
        if (!noZeroStatus) return

        val takeOutPosMaster = TakeOutDataUtil.getTakeOutPosMaster(takeOutOrderMsg, takeOutOrder)
        if (CheckUtil.isEmpty(takeOutPosMaster.salelist)) return

        // POS接口
        loadingShow?.invoke("转POS中。。。")
        // The upload result is handled on the main dispatcher, so the toasts and the flag update
        // run there whatever thread the callback uses.
        UploadManager.upWaiMaiPosData(takeOutPosMaster) { flag ->
            CoroutineScope(Dispatchers.Main).launch {
                if (flag) {
                    MyToast.showSuccess("转POS成功！")
                    changeWaiMaiPosFlag(takeOutPosMaster, success)
                } else {
                    MyToast.showError("POS上传失败！")
                    loadingHide?.invoke()
                }
            }
        }
    }

    /**
     * position indexes the refund list, both for building the return sheet and later for the
     * refund orderId sent with the flag update.
     */
    fun upRetDataMaster(position: Int, success: () -> Unit) {
        takeOutOrderMsg ?: return

        val detail = takeOutOrderMsg?.detail
        if (CheckUtil.isEmpty(detail)) return
        // 有 food_status 为 "0" 的商品时不处理
        val noZeroStatus = detail!!.all { it.food_status != "0" }
        if (!noZeroStatus) return

        val takeOutPosMaster =
            TakeOutDataUtil.getTakeOutRetPosMaster(takeOutOrderMsg, takeOutOrder, position)
        if (CheckUtil.isEmpty(takeOutPosMaster.salelist)) return

        // POS接口
        loadingShow?.invoke("转退货POS中。。。")
        UploadManager.upWaiMaiPosData(takeOutPosMaster) { flag ->
            CoroutineScope(Dispatchers.Main).launch {
                if (flag) {
                    MyToast.showSuccess("转退货POS成功！")
                    changeWaiMaiRetPosFlag(takeOutPosMaster, position, success)
                } else {
                    MyToast.showError("退货POS上传失败！")
                    loadingHide?.invoke()
                }
            }
        }
    }

    fun printOrder() {
        // Each print method is a no-op until the selected order's detail has loaded, and it passes
        // the selected order, which may be null.
        takeOutOrderMsg ?: return
        TakeOutDataUtil.printOrder(takeOutOrderMsg!!, takeOutOrder)
    }

    fun printReturnOrder(position: Int) {
        takeOutOrderMsg ?: return
        TakeOutDataUtil.printReturnOrder(takeOutOrderMsg!!, takeOutOrder, position)
    }

    fun printOrderCancel() {
        takeOutOrderMsg ?: return
        TakeOutDataUtil.printOrderCancel(takeOutOrderMsg!!, takeOutOrder)
    }

    /**
     * Runs only after a successful POS upload and marks the order as transferred, tied to that
     * upload's branch and sheet number. success is called only if this update returns result 0.
     */
    private fun changeWaiMaiPosFlag(data: pos_master, success: () -> Unit) {
        launchOnUITryCatch({
            try {
                val updateData = ChangeWaiMaiPOSFlag().apply {
                    // This reads takeOutOrderMsg when the coroutine runs, not when the upload
                    // started. If another order was selected in between, this is null or the new
                    // order's id.
                    this.orderId = takeOutOrderMsg?.orderId
                    this.branch_no = data.branch_no
                    pos_sheet = data.sheet_no
                    // A non-numeric TakeOutId throws here; the catch logs and reports it, and
                    // finally still hides the loading dialog.
                    wmid = Parameters.TakeOutId.toInt()
                }

                val result = HttpUtil.onWaiMaiUpdateOrderToPosFlagAsync(updateData)
                if (result != null && result.result == 0) {
                    MyToast.showSuccess("订单状态更新成功！")
                    success()
                } else {
                    MyToast.showError("订单状态更新失败，请重试！")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                MyToast.showError("订单状态更新失败，请重试！")
            } finally {
                loadingHide?.invoke()
            }
        })
    }

    private fun changeWaiMaiRetPosFlag(data: pos_master, position: Int, success: () -> Unit) {
        launchOnUITryCatch({
            try {
                val updateData = ChangeWaiMaiPOSFlag().apply {
                    // An out-of-range position or a null refund list fails inside the try block,
                    // so the catch shows the error toast and finally hides the loading dialog.
                    this.orderId = takeOutOrderMsg?.refund?.get(position)?.orderId
                    this.branch_no = data.branch_no
                    pos_sheet = data.sheet_no
                    wmid = Parameters.TakeOutId.toInt()
                }

                val result = HttpUtil.onWaiMaiUpdateOrderToPosFlagAsync(updateData)
                if (result != null && result.result == 0) {
                    MyToast.showSuccess("订单状态更新成功！")
                    success()
                } else {
                    MyToast.showError("订单状态更新失败，请重试！")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                MyToast.showError("订单状态更新失败，请重试！")
            } finally {
                loadingHide?.invoke()
            }
        })
    }
}
