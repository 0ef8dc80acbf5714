/*
 * Holds the data behind a new-item form: local lists of categories, brands and suppliers, plus
 * results from server lookups. The three load methods read the local database on the IO dispatcher
 * and publish the list to LiveData on the UI thread. The network methods share one pattern: return
 * at once when checkNet is true, otherwise show a loading indicator, call HttpUtil, and route the
 * outcome either to LiveData, a success callback or an error message. Loading is closed in the
 * third block passed to launchOnUITryCatch.
 */
package com.lorrelin.archives.ui.newItem.fragment

import androidx.lifecycle.MutableLiveData
import com.lorrelin.archives.data.CloudCommodity
import com.lorrelin.archives.data.CloudCommodityResult
import com.lorrelin.archives.data.GetItemNo
import com.lorrelin.archives.data.GetItemNo5
import com.lorrelin.archives.data.ItemBarcodeRequest
import com.lorrelin.archives.data.ItemBarcodeResult
import com.lorrelin.archives.data.ItemNo
import com.lorrelin.archives.data.SysDataRequest
import com.lorrelin.archives.data.SysDataResult
import com.lorrelin.archives.http.HttpUtil
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.sqllibrary.data.bi.bi_brand
import com.lorrelin.sqllibrary.data.bi.bi_cls
import com.lorrelin.sqllibrary.data.bi.bi_sup
import com.lorrelin.sqllibrary.util.DaoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Basic2ViewModel : BaseViewModel() {

    /**
     * The fields are created lazily, so each LiveData exists only once a view first observes or
     * writes it.
     */
    val clsData by lazy { MutableLiveData<List<bi_cls>>() }//最终的分类数据
    val brandData by lazy { MutableLiveData<List<bi_brand>>() }//品牌
    val supData by lazy { MutableLiveData<List<bi_sup>>() }//供应商

    /**
     * Holds only the first record of a successful cloud lookup, not the whole result list.
     */
    val cloudCommodity by lazy { MutableLiveData<CloudCommodityResult>() }
    /**
     * Both getItemNo overloads write here, so an observer cannot tell which request produced the
     * value.
     */
    val itemNoData by lazy { MutableLiveData<ItemNo>() }

    /**
     * Failures are only printed; brandData keeps its previous value, or stays unset, when the
     * query throws.
     */
    fun loadBrandData() {
        launchOnUITryCatch({
            val list = withContext(Dispatchers.IO) {
                DaoUtils.getmBiBrandManager().queryAll()
            }
            brandData.value = list
        }, {
            it.printStackTrace()
        }, {
        })
    }

    fun loadClsData() {
        launchOnUITryCatch({
            val list = withContext(Dispatchers.IO) {
                DaoUtils.getmBiTItemClsManager().queryNotRXAllCommodity()
            }
            clsData.value = list
        }, {
            it.printStackTrace()
        }, {
        })
    }

    fun loadSupData() {
        launchOnUITryCatch({
            val list = withContext(Dispatchers.IO) {
                DaoUtils.getmBiSupManager().getAll()
            }
            supData.value = list
        }, {
            it.printStackTrace()
        }, {
        })
    }

    //云端查询数据
    fun getCloudCommodity(
        checkNet: Boolean,
        data: CloudCommodity,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit
    ) {
        // A true checkNet skips the request entirely: no dialog, no callback and no LiveData
        // update.
        if (checkNet) return
        launchOnUITryCatch({
            loadingDialog.invoke()
            val result = HttpUtil.cloudCommodityAsync(data)
            // A null result fails this check because null is not equal to 0, so it falls to the
            // else branch.
            if (result?.result == 0) {
                if (result.data.isNotEmpty()) {
                    cloudCommodity.value = result.data[0]
                } else {
                    // A successful response with an empty data list still counts as an error and
                    // reports the server's note.
                    error.invoke(result.resultNote)
                }
            } else {
                // The template turns a null note or null result into text. For example, a null
                // result makes result?.resultNote null, and the callback receives the string
                // "null".
                error.invoke("${result?.resultNote}")
            }
        }, {
            it.printStackTrace()
            // A thrown exception reaches the caller's error callback as its message, which is also
            // text "null" when the message is absent.
            error.invoke(it.message.toString())
        }, {
            closeDialog.invoke()
        })
    }

    //获取条码
    fun getItemNo(
        checkNet: Boolean,
        data: GetItemNo,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch({
            loadingDialog.invoke()
            val result = HttpUtil.itemNoAsync(data)
            if (result?.result == 0) {
                itemNoData.value = result.data
            } else {
                error.invoke("${result?.resultNote}")
            }
        }, {
            it.printStackTrace()
            error.invoke(it.message.toString())
        }, {
            closeDialog.invoke()
        })
    }

    /**
     * Same flow as the GetItemNo version, but it sends the request through itemNo5Async.
     */
    fun getItemNo(
        checkNet: Boolean,
        data: GetItemNo5,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch({
            loadingDialog.invoke()
            val result = HttpUtil.itemNo5Async(data)
            if (result?.result == 0) {
                itemNoData.value = result.data
            } else {
                error.invoke("${result?.resultNote}")
            }
        }, {
            it.printStackTrace()
            error.invoke(it.message.toString())
        }, {
            closeDialog.invoke()
        })
    }

    //后台配置
    fun getSysSystem(checkNet: Boolean, reqData: SysDataRequest, success: (SysDataResult) -> Unit) {
        if (checkNet) return
        launchOnUITryCatch({
            // Unlike the methods above, these use the nullable hooks inherited from BaseViewModel.
            // Nothing is shown when a hook is not set.
            loadingShow?.invoke("获取后台参数中！")
            val result = HttpUtil.getSysSystem(reqData)
            if (result?.result == 0) {
                success.invoke(result.data)
            } else {
                errToast?.invoke(result!!.resultNote)
            }
        }, {
            errToast?.invoke(it.message.toString())
        }, {
            loadingHide?.invoke()
        })
    }

    //自动生成商品条码
    fun getItemBarcode(
        checkNet: Boolean,
        reqData: ItemBarcodeRequest,
        success: (ItemBarcodeResult) -> Unit
    ) {
        // The generated barcode is handed only to the success callback and is not stored in any
        // LiveData.
        if (checkNet) return
        launchOnUITryCatch({
            loadingShow?.invoke("自动生成商品条码中！")
            val result = HttpUtil.getItemBarcode(reqData)
            if (result?.result == 0) {
                success.invoke(result.data)
            } else {
                errToast?.invoke(result!!.resultNote)
            }
        }, {
            errToast?.invoke(it.message.toString())
        }, {
            loadingHide?.invoke()
        })
    }

}
