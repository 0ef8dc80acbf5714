/*
 * Holds the editable state of a promotion time-period form and sends its create, update, audit and
 * customer lookups through HttpUtil. Two LiveData lists, condition rows and period rows, are
 * seeded by the init setters, grown by the picker methods that turn items, classes or brands into
 * rows, and shrunk by position-based deletes that edit the stored list in place. Each network
 * method returns at once when checkNet is true. Otherwise it runs its request in
 * launchOnUITryCatch, sending result 0 to success and anything else, or a thrown exception, to
 * error, and passes the dialog-closing callback as the last block.
 */
package com.lorrelin.documents.ui.proTimePeriod

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.proPack.GetVipType
import com.lorrelin.documents.data.proPack.ProPackStopBean
import com.lorrelin.documents.data.proPack.VipLabel
import com.lorrelin.documents.data.proPack.VipType
import com.lorrelin.documents.data.proTimePeriod.ProTimePerAddBean
import com.lorrelin.documents.data.proTimePeriod.ProTimePerAddResult
import com.lorrelin.documents.data.proTimePeriod.ProTimePerItemList
import com.lorrelin.documents.data.proTimePeriod.ProTimePerTimeList
import com.lorrelin.documents.data.proTimePeriod.ProTimePerUpBean
import com.lorrelin.documents.http.HttpUtil
import com.lorrelin.sqllibrary.data.bi.bi_brand
import com.lorrelin.sqllibrary.data.bi.bi_cls
import com.lorrelin.sqllibrary.data.bi.bi_item

/**
 * 创建活动时段ViewModel
 */
class ProTimePerCreateViewModel : BaseViewModel() {

    /**
     * Condition rows for the form; the delete and picker methods cast the stored value to
     * MutableList and change it in place, so a list handed to setInitItems must be mutable.
     */
    private val mItems = MutableLiveData<List<ProTimePerItemList>>()

    fun getItems(): MutableLiveData<List<ProTimePerItemList>> = mItems

    /**
     * 初始化赋值商品活动条件
     */
    fun setInitItems(data: List<ProTimePerItemList>) {
        mItems.value = data
    }

    /**
     * 删除优惠条件
     */
    fun onDelItem(positon: Int) {
        // removeAt works on the same list object the LiveData holds; a null value skips the
        // removal, while a position outside the list throws IndexOutOfBoundsException.
        val items = getItems().value as MutableList<ProTimePerItemList>?
        items?.removeAt(positon)
        // Storing the same object again still notifies observers, because setValue dispatches on
        // every call whether or not the value changed.
        mItems.value = items
    }

    private val mPeriods = MutableLiveData<List<ProTimePerTimeList>>()

    fun getPeriods(): MutableLiveData<List<ProTimePerTimeList>> = mPeriods

    /**
     * 初始化赋值优惠活动时段
     */
    fun setPeriods(data: List<ProTimePerTimeList>) {
        mPeriods.value = data
    }

    /**
     * 删除时段
     */
    fun delPeriod(positon: Int) {
        // Same in-place removal as onDelItem, applied to the period rows.
        val periods = getPeriods().value as MutableList<ProTimePerTimeList>?
        periods?.removeAt(positon)
        // Renumbers the remaining periods from 1 so the names stay continuous; deleting the second
        // of three periods leaves them named 活动级别1 and 活动级别2.
        periods?.forEachIndexed { index, proTimePerTimeList ->
            proTimePerTimeList.period_name = "活动级别" + (index + 1)
        }
        mPeriods.value = periods
    }

    /**
     * 选择商品
     */
    fun setItems(items: List<bi_item>) {
        launchOnUITryCatch(
            {
                // appends to the current list in place when one exists
                var listItems: MutableList<ProTimePerItemList>? = arrayListOf()
                // No check for rows already present, so picking the same item twice gives two rows
                // with the same data_id.
                if (getItems().value != null) listItems = getItems().value as MutableList<ProTimePerItemList>?
                items.forEach {
                    listItems?.add(
                        ProTimePerItemList().apply {
                            data_id = it.item_id
                            name = it.item_name
                            item_barcode = it.item_barcode
                            unit_name = it.unit.unit_name
                        }
                    )
                }
                // Observers get the whole list, old rows plus the new ones.
                mItems.value = listItems
            },
            { it.printStackTrace() },
            {}
        )
    }

    /**
     * 选择商品分类
     */
    fun setClss(items: List<bi_cls>) {
        launchOnUITryCatch(
            {
                var listItems: MutableList<ProTimePerItemList>? = arrayListOf()
                // Class rows fill only data_id and name; barcode and unit name keep whatever
                // defaults ProTimePerItemList has.
                if (getItems().value != null) listItems = getItems().value as MutableList<ProTimePerItemList>?
                items.forEach {
                    listItems?.add(
                        ProTimePerItemList().apply {
                            data_id = it.cls_id
                            name = it.cls_name
                        }
                    )
                }
                mItems.value = listItems
            },
            { it.printStackTrace() },
            {}
        )
    }

    /**
     * 选择商品品牌
     */
    fun setBrand(items: List<bi_brand>) {
        launchOnUITryCatch(
            {
                var listItems: MutableList<ProTimePerItemList>? = arrayListOf()
                // Brand rows are built the same way as class rows, from brand_id and brand_name.
                if (getItems().value != null) listItems = getItems().value as MutableList<ProTimePerItemList>?
                items.forEach {
                    listItems?.add(
                        ProTimePerItemList().apply {
                            data_id = it.brand_id
                            name = it.brand_name
                        }
                    )
                }
                mItems.value = listItems
            },
            { it.printStackTrace() },
            {}
        )
    }

    /**
     * 新增数据
     */
    fun addProTimePerMaster(
        checkNet: Boolean,
        data: ProTimePerAddBean,
        success: (ProTimePerAddResult) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (msg: String) -> Unit
    ) {
        // When checkNet is true nothing is called, so no dialog opens and neither success nor
        // error runs.
        if (checkNet) return
        launchOnUITryCatch({
            loadingDialog.invoke()
            val response = HttpUtil.addProTimePerMasterAsync(data)
            // Logs the response data as JSON before the result code is checked, so failed
            // responses are logged as well.
            MyLog.i("新增返回：" + Gson().toJson(response?.data))
            // A null response or a non-zero result goes to error; with a null response,
            // resultNote?.toString() gives the text "null".
            if (response != null && response.result == 0) {
                success.invoke(response.data)
            } else {
                error.invoke(response?.resultNote.toString())
            }
        }, { e ->
            e.printStackTrace()
            // An exception with no message reaches error as the text "null".
            error.invoke(e.message.toString())
        }, {
            closeDialog.invoke()
        })
    }

    /**
     * 修改数据
     */
    fun changeProTimePerMaster(
        checkNet: Boolean,
        data: ProTimePerUpBean,
        success: (code: String) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (msg: String) -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch({
            loadingDialog.invoke()
            val response = HttpUtil.upProTimePerMasterAsync(data)
            // The update reply's data goes to success as a code string.
            MyLog.i("修改返回：" + Gson().toJson(response?.data))
            if (response != null && response.result == 0) {
                success.invoke(response.data)
            } else {
                error.invoke(response?.resultNote.toString())
            }
        }, { e ->
            e.printStackTrace()
            error.invoke(e.message.toString())
        }, {
            closeDialog.invoke()
        })
    }

    /**
     * 获取客户分类
     */
    fun getVipType(
        checkNet: Boolean,
        data: String,
        success: (map: List<VipType>) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (msg: String) -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch({
            loadingDialog.invoke()
            // The customer-class filter string is wrapped in a GetVipType request body.
            val response = HttpUtil.vipTypeAsync(GetVipType(data))
            if (response != null && response.result == 0) {
                success.invoke(response.data)
            } else {
                error.invoke(response?.resultNote.toString())
            }
        }, { e ->
            e.printStackTrace()
            error.invoke(e.message.toString())
        }, {
            closeDialog.invoke()
        })
    }

    /**
     * 获取客户标签
     */
    fun getVipLabel(
        checkNet: Boolean,
        success: (map: List<VipLabel>) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (msg: String) -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch({
            loadingDialog.invoke()
            // The label request carries no parameters.
            val response = HttpUtil.vipLabelAsync()
            if (response != null && response.result == 0) {
                success.invoke(response.data)
            } else {
                error.invoke(response?.resultNote.toString())
            }
        }, { e ->
            e.printStackTrace()
            error.invoke(e.message.toString())
        }, {
            closeDialog.invoke()
        })
    }

    /**
     * 审核单据
     */
    fun onAuditProTimePerMasters(
        checkNet: Boolean,
        reqData: ProPackStopBean,
        success: (code: String) -> Unit,
        showLoading: (msg: String) -> Unit,
        `finally`: () -> Unit,
        error: (msg: String) -> Unit
    ) {
        if (checkNet) return
        // Here the loading label is shown before the coroutine starts, and it is not called when
        // checkNet returns early.
        showLoading.invoke("审核")
        launchOnUITryCatch({
            val response = HttpUtil.onAuditProTImePerMasterAsync(reqData)
            if (response != null && response.result == 0) {
                // The audit reply is turned into a string with toString, so null data reaches
                // success as "null".
                success.invoke(response.data.toString())
            } else {
                error.invoke(response?.resultNote.toString())
            }
        }, { e ->
            e.printStackTrace()
            error.invoke(e.message.toString())
        }, {
            `finally`.invoke()
        })
    }
}
