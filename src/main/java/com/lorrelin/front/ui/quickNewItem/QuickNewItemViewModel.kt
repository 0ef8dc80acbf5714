/*
 * Wraps four HTTP requests for quick item creation behind callbacks. Each method returns at once
 * when checkNet is true; otherwise it runs the request through launchOnUITryCatch. A non-null
 * response whose result is 0 passes its data to success, and any other response or thrown error
 * goes to an error handler. The first three methods take show, success, error and final from the
 * caller, while getItemNoL5 uses BaseViewModel's loadingShow, errToast and loadingHide. Adding an
 * item also starts an ITEM table download before success is reported.
 */
package com.lorrelin.front.ui.quickNewItem

import com.google.gson.Gson
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.front.data.quickNewItem.AddItem
import com.lorrelin.front.data.quickNewItem.AddItemResult
import com.lorrelin.front.data.quickNewItem.GetCloudGoodsBean
import com.lorrelin.front.data.quickNewItem.GetCloudGoodsResult
import com.lorrelin.front.data.quickNewItem.GetItemNoL5
import com.lorrelin.front.data.quickNewItem.GetItemSubNoBean
import com.lorrelin.front.data.quickNewItem.GetItemSubNoResult
import com.lorrelin.front.data.quickNewItem.ItemNo5
import com.lorrelin.front.http.HttpUtil
import com.lorrelin.sqllibrary.data.UpdateTableType
import com.lorrelin.sqllibrary.down.DownloadManager
import com.lorrelin.sqllibrary.down.IDownloadResult

class QuickNewItemViewModel : BaseViewModel() {
    /**
     * 获取商品
     */
    fun getGoods(
        checkNet: Boolean,
        data: GetCloudGoodsBean,
        show: (msg: String) -> Unit,
        success: (resultData: List<GetCloudGoodsResult>) -> Unit,
        error: (resultMsg: String) -> Unit,
        final: () -> Unit,
    ) {
        // When checkNet is true no callback runs, not even final, so a caller that set up a
        // loading state must clear it itself.
        if (checkNet) return
        show.invoke("获取中……")
        launchOnUITryCatch({
            val result = HttpUtil.getCloudGoodsAsync(data)
            MyLog.i("返回数据：" + Gson().toJson(result.toString()))
            // For a null response, result?.resultNote is null, and toString then passes the text
            // "null" to error.
            if (result != null && result.result == 0) success.invoke(result.data) else error.invoke(
                result?.resultNote.toString()
            )
        }, {
            // A throwable with no message also reaches error as "null".
            error.invoke(it.message.toString())
        }, {
            final.invoke()
        })
    }

    /**
     * 添加商品
     */
    fun onQuickNewItem(
        checkNet: Boolean,
        data: AddItem,
        show: (msg: String) -> Unit,
        success: (resultData: AddItemResult) -> Unit,
        error: (resultMsg: String) -> Unit,
        final: () -> Unit,
    ) {
        if (checkNet) return
        MyLog.i("开始")
        launchOnUITryCatch({
            // Here the loading message is shown inside the launched block, unlike getGoods and
            // getItemSubNo, which show it before launching.
            show.invoke("新增商品中……")
            val result = HttpUtil.upAddItemLoad(data)
            // After a successful add, the ITEM table is downloaded before success is reported, so
            // the download listener decides when success fires.
            if (result != null && result.result == 0) DownloadManager.getInstance()
                .toDownload(object : IDownloadResult {
                    override fun Success(msg: String) {
                        success.invoke(result.data)
                    }

                    // A failed download still counts as a successful add: a toast suggests
                    // exchanging data or logging in again, then success receives the same
                    // result.data.
                    override fun Failure(err: String) {
                        MyToast.showInfo("同步失败，可以数据交换或重新登录")
                        success.invoke(result.data)
                    }

                    // Progress and maximum updates are ignored.
                    override fun Prosss(num: Int) {
                    }

                    override fun Max(max: Int) {
                    }
                }, UpdateTableType.ITEM) else error.invoke(result?.resultNote.toString())
        }, {
            it.printStackTrace()
            error.invoke(it.message.toString())
        }, {
            final.invoke()
        })
    }

    /**
     * 获取商品编号
     */
    fun getItemSubNo(
        checkNet: Boolean, data: GetItemSubNoBean,
        show: (msg: String) -> Unit,
        success: (resultData: GetItemSubNoResult) -> Unit,
        error: (resultMsg: String) -> Unit,
        final: () -> Unit,
    ) {
        if (checkNet) return
        show.invoke("获取中……")
        launchOnUITryCatch({
            val result = HttpUtil.getItemSubNoAsync(data)
            MyLog.i("返回数据：" + Gson().toJson(result.toString()))
            if (result != null && result.result == 0) success.invoke(result.data) else error.invoke(
                result?.resultNote.toString()
            )
        }, {
            error.invoke(it.message.toString())
        }, {
            final.invoke()
        })
    }

    /**
     * 获取商品编号
     */
    fun getItemNoL5(checkNet: Boolean, success: (result: ItemNo5) -> Unit) {
        if (checkNet) return
        launchOnUITryCatch({
            // These base-class handlers are called with safe calls, so any that are unset are
            // skipped.
            loadingShow?.invoke("获取中……")
            val result = HttpUtil.itemNoL5Async(GetItemNoL5())
            if (result != null && result.result == 0) success.invoke(result.data) else errToast?.invoke(
                result?.resultNote.toString()
            )
        }, {
            it.printStackTrace()
            errToast?.invoke(it.message.toString())
        }, {
            loadingHide?.invoke()
        })
    }
}
