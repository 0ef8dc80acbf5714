/*
 * Fetches three order counts from the backend and publishes each one through its own LiveData for
 * the home screen to observe. Each fetch runs in three blocks: the request, an error handler that
 * logs and shows a toast, and a block that hides the loading indicator.
 */
package com.lorrelin.front.ui.main

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.front.data.applets.QueryOrderBean
import com.lorrelin.front.data.scanCodeToOrder.GetVdCyOrderList
import com.lorrelin.front.http.HttpUtil
import com.lorrelin.sqllibrary.data.takeout.GetWaiMaiWaitCount
import com.lorrelin.sqllibrary.util.Parameters

/**
 * Holds the dine-in count, the scan-code order count and the takeout waiting count, each filled
 * only by its own fetch method.
 */
class MainHomeViewModel : BaseViewModel() {
    val orderNumber = MutableLiveData<Int>()
    val scanOrderNumber = MutableLiveData<Int>()
    val takeOutOrderNumber = MutableLiveData<Int>()


    /**
     * The call is skipped entirely when checkNet is true, so the count keeps its last value.
     */
    fun onGetOrder(checkNet: Boolean) {
        if (checkNet) {
            return
        }
        // The loading text is shown before the coroutine starts, while the other two fetches show
        // it inside the coroutine.
        loadingShow?.invoke("加载中")
        launchOnUITryCatch({
            // The query filters by pick type, order status and source type, and is limited to the
            // branch in Parameters.BranchNo.
            val bean = QueryOrderBean().apply {
                pick_type = 1
                order_status = 100
                sour_type = -1
                branch_jg = Parameters.BranchNo
            }
            val result = HttpUtil.getOrderNewAsync(bean, 1, 2000)
            if (result != null) {
                if (result.result == 0) {
                    (result.data as List<*>).let {
                        orderNumber.value = it.size
                    }
                } else {
                    // A result code other than 0 is shown as an error toast, and orderNumber is
                    // left unchanged.
                    errToast?.invoke(result.resultNote.toString())
                }
            } else {
                errToast?.invoke(result?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            errToast?.invoke(it.message.toString())
        }, {
            loadingHide?.invoke()
        })
    }


    fun getScanOrderList(isNet: Boolean) {
        if (isNet) {
            return
        }
        // The scan-code query differs from onGetOrder in one way: it asks for order_status 1 at
        // the same branch, and its failure notes go to MyToast directly.
        launchOnUITryCatch({
            loadingShow?.invoke("加载中")
            val queryOrder = GetVdCyOrderList().apply {
                branch_jg = Parameters.BranchNo
                order_status = 1
            }
            val result = HttpUtil.onGetVdCyOrderListAsync(queryOrder)
            if (result != null) {
                if (result.result == 0) {
                    (result.data as List<*>).let {
                        scanOrderNumber.value = it.size
                    }
                } else {
                    // When the server rejects the request, scanOrderNumber is not updated and the
                    // note is shown as an error.
                    MyToast.showError(result.resultNote)
                }
            } else {
                MyToast.showError(result?.resultNote)
            }
        }, {
            it.printStackTrace()
            errToast?.invoke(it.message.toString())
        }, {
            loadingHide?.invoke()
        })
    }

    fun getTakeOutOrderList(isNet: Boolean) {
        if (isNet) {
            return
        }
        launchOnUITryCatch({
            loadingShow?.invoke("加载中")
            val orderList = GetWaiMaiWaitCount()
            val result = HttpUtil.onWaiMaiOrderWaitCountAsync(orderList)
            if (result != null) {
                if (result.result == 0) {
                    // Unlike the other two counts, this one uses postValue, so it is set
                    // asynchronously rather than immediately on the calling thread. It takes a
                    // count field from the response rather than a list size.
                    takeOutOrderNumber.postValue(result.data.count)
                } else {
                    MyToast.showError(result.resultNote)
                }
            } else {
                MyToast.showError(result?.resultNote)
            }
        }, {
            it.printStackTrace()
            errToast?.invoke(it.message.toString())
        }, {
            loadingHide?.invoke()
        })
    }
}
