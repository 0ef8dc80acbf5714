/*
 * Holds the editable state of a full-discount activity form and sends its create, change, audit
 * and member lookup requests. Two LiveData lists carry the state: the chosen targets and the
 * discount levels. Both lists are edited in place and then set again so observers redraw. Each
 * network method returns at once when checkNet is true. Otherwise it runs an HttpUtil call inside
 * launchOnUITryCatch and calls success only when the response is present and its result is zero.
 */
package com.lorrelin.documents.ui.proFullDiscount

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.proFullDis.ProFullDisAddBean
import com.lorrelin.documents.data.proFullDis.ProFullDisChangeBean
import com.lorrelin.documents.data.proFullDis.ProFullDisItemList
import com.lorrelin.documents.data.proFullDis.ProFullDisLevelList
import com.lorrelin.documents.data.proPack.GetVipType
import com.lorrelin.documents.data.proPack.ProPackAddResult
import com.lorrelin.documents.data.proPack.ProPackStopBean
import com.lorrelin.documents.data.proPack.VipLabel
import com.lorrelin.documents.data.proPack.VipType
import com.lorrelin.documents.http.HttpUtil
import com.lorrelin.sqllibrary.data.bi.bi_brand
import com.lorrelin.sqllibrary.data.bi.bi_cls
import com.lorrelin.sqllibrary.data.bi.bi_item

class ProFullDisCreateViewModel : BaseViewModel() {

    /**
     * Entries from items carry a barcode and unit name, while entries from classes or brands carry
     * only data_id and name, all in this one list.
     */
    private val mItems = MutableLiveData<List<ProFullDisItemList>>()
    val items: MutableLiveData<List<ProFullDisItemList>>
        get() = mItems

    private val mLevels = MutableLiveData<List<ProFullDisLevelList>>()
    val levels: MutableLiveData<List<ProFullDisLevelList>> get() = mLevels

    /**
     * Replaces the list outright; null clears it, and the set methods then start a fresh list.
     */
    fun setInitItems(data: List<ProFullDisItemList>?) {
        mItems.value = data
    }

    /**
     * Each bi_item becomes one entry with its id, name, barcode and unit name. Nothing is
     * deduplicated, so picking the same item twice adds it twice.
     */
    fun setItems(items: List<bi_item>) {
        launchOnUITryCatch({
            // Appends to the current list when one exists, otherwise starts a new one
            var list: MutableList<ProFullDisItemList>? = mutableListOf()
            if (mItems.value != null) {
                // The current list is edited in place and set again; setValue still notifies
                // observers even though the instance is unchanged.
                list = mItems.value as MutableList<ProFullDisItemList>?
            }
            items.forEach {
                val newItem = ProFullDisItemList()
                newItem.data_id = it.item_id
                newItem.name = it.item_name
                newItem.item_barcode = it.item_barcode
                newItem.unit_name = it.unit.unit_name
                list?.add(newItem)
            }
            mItems.value = list
        }, {
            it.printStackTrace()
        }, {
        })
    }

    /**
     * positon must index an existing entry. If the list is null, apply yields null and the value
     * stays null.
     */
    fun onDelItem(positon: Int) {
        (items.value as MutableList<ProFullDisItemList>?)?.apply {
            removeAt(positon)
        }.run {
            mItems.value = this
        }
    }

    fun setLevels(data: List<ProFullDisLevelList>?) {
        mLevels.value = data
    }

    /**
     * Deleting shifts later levels down, so their names are rebuilt from the new index. With three
     * levels, deleting position 0 names the former second and third levels 活动级别1 and 活动级别2.
     */
    fun delLevels(positon: Int) {
        val value = levels.value as MutableList<ProFullDisLevelList>?
        value?.removeAt(positon)
        // Renumber the remaining levels
        value?.forEachIndexed { index, proFullDisLevelList ->
            proFullDisLevelList.level_name = "活动级别${index + 1}"
        }
        mLevels.value = value
    }

    /**
     * Same merge as setItems, but each class contributes only cls_id and cls_name.
     */
    fun setClss(items: List<bi_cls>) {
        launchOnUITryCatch({
            var list: MutableList<ProFullDisItemList>? = mutableListOf()
            if (mItems.value != null) {
                list = mItems.value as MutableList<ProFullDisItemList>?
            }
            items.forEach {
                val newItem = ProFullDisItemList()
                newItem.data_id = it.cls_id
                newItem.name = it.cls_name
                list?.add(newItem)
            }
            mItems.value = list
        }, {
            it.printStackTrace()
        }, {
        })
    }

    /**
     * Same merge as setClss, using brand_id and brand_name.
     */
    fun setBrand(items: List<bi_brand>) {
        launchOnUITryCatch({
            var list: MutableList<ProFullDisItemList>? = mutableListOf()
            if (mItems.value != null) {
                list = mItems.value as MutableList<ProFullDisItemList>?
            }
            items.forEach {
                val newItem = ProFullDisItemList()
                newItem.data_id = it.brand_id
                newItem.name = it.brand_name
                list?.add(newItem)
            }
            mItems.value = list
        }, {
            it.printStackTrace()
        }, {
        })
    }

    /**
     * 新增满减活动
     */
    fun addProFullDisMaster(
        checkNet:Boolean,
        data: ProFullDisAddBean,
        success: (ProPackAddResult) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit,
    ) {
        // When checkNet is true the method ends here, with no loading dialog, request or callback.
        if (checkNet) {
            return
        }
        launchOnUITryCatch({
            loadingDialog()
            HttpUtil.addProFullDisMasterAsync(data).run {
                val gson = Gson()
                MyLog.i("新增返回：" + gson.toJson(this?.data))
                // A null response fails this test. error then receives the text "null", because
                // toString on a null resultNote gives that string.
                if (this?.result == 0) {
                    success(this.data)
                } else {
                    error(this?.resultNote.toString())
                }
            }
        }, {
            it.printStackTrace()
            // A thrown failure reaches the same error callback with the exception message; an
            // exception without a message yields "null".
            error(it.message.toString())
        }, {
            // closeDialog is in the third block, after the success and failure paths.
            closeDialog()
        })
    }

    /**
     * 修改满减活动
     */
    fun changeProFullDisMaster(
        checkNet:Boolean,
        data: ProFullDisChangeBean,
        success: (String) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit,
    ) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch({
            loadingDialog()
            HttpUtil.upProFullDisMasterAsync(data).run {
                val gson = Gson()
                MyLog.i("修改返回：" + gson.toJson(this?.data))
                if (this?.result == 0) {
                    // success receives data as returned here, while the audit method converts its
                    // data with toString.
                    success(this.data)
                } else {
                    error(this?.resultNote.toString())
                }
            }
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {
            closeDialog()
        })
    }

    /**
     * 查询会员类型
     */
    fun getVipType(
        checkNet:Boolean,
        data: String,
        success: (List<VipType>) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit,
    ) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch({
            loadingDialog()
            // The caller's query string is wrapped in GetVipType before sending.
            val type = GetVipType(data)
            HttpUtil.vipTypeAsync(type).run {
                if (this?.result == 0) {
                    success(this.data)
                } else {
                    error(this?.resultNote.toString())
                }
            }
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {
            closeDialog()
        })
    }

    /**
     * 查询会员标签
     */
    fun getVipLabel(
        checkNet:Boolean,
        success: (List<VipLabel>) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit,
    ) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch({
            loadingDialog()
            // No filter is sent for the label query.
            HttpUtil.vipLabelAsync().run {
                if (this?.result == 0) {
                    success(this.data)
                } else {
                    error(this?.resultNote.toString())
                }
            }
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {
            closeDialog()
        })
    }

    /**
     * 审核满减活动
     */
    fun onAuditProFullDisMasters(
        checkNet:Boolean,
        reqData: ProPackStopBean,
        success: (String) -> Unit,
        showLoading: (String) -> Unit,
        finally: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet) {
            return
        }
        // Unlike the other requests, the loading text is shown before launching and outside the
        // try block. The caller's finally callback then takes the place of closeDialog.
        showLoading("审核")
        launchOnUITryCatch({
            HttpUtil.onAuditProFullDisMasterAsync(reqData).run {
                if (this?.result == 0) {
                    // data is converted with toString, so a null data arrives at success as
                    // "null".
                    success(this.data.toString())
                } else {
                    error(this?.resultNote.toString())
                }
            }
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {
            finally()
        })
    }
}
