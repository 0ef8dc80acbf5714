/*
 * Holds the state and actions behind a barcode-scale screen. Each public action passes a try
 * block, and usually matching catch and finally blocks, to launchOnUITryCatch, with caller
 * callbacks that show or hide loading, report errors and receive results. Several try blocks
 * receive this view model itself. commodityData is the shared list of barcode_detail rows the
 * screen observes, and gteAllWeightGoods sets it. The init block starts loading scale parameters
 * as soon as the view model is built; database reads run on Dispatchers.IO and list building on
 * Dispatchers.Default.
 */
package com.lorrelin.hardware.ui.barcodescale

import androidx.lifecycle.MutableLiveData
import com.lorrelin.barcodescale.entity.HotKeyData
import com.lorrelin.barcodescale.entity.PluData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.sqllibrary.data.bi.bi_cls
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_sup
import com.lorrelin.sqllibrary.data.local.barcode.barcode_detail
import com.lorrelin.sqllibrary.data.local.barcode.barcode_master
import com.lorrelin.sqllibrary.util.DaoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BarcodeScaleViewModel : BaseViewModel() {
    /**
     * Anyone can read this, but only code in the same module can set it; it starts as "2".
     */
    var codeType: String = "2"
        internal set
    internal var prefix: String = "25"
    var showDialog: Boolean = true
    /**
     * Created on first access and holds no value until gteAllWeightGoods assigns one.
     */
    val commodityData: MutableLiveData<MutableList<barcode_detail>> by lazy {
        MutableLiveData<MutableList<barcode_detail>>()
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the fields
     * declared above already hold their defaults when this starts.
     */
    init {
        getScaleParams()
    }

    fun getItemSort(success: (List<bi_cls>) -> Unit) {
        launchOnUITryCatch(getItemSortTry(success))
    }

    fun getSup(success: (List<bi_sup>) -> Unit) {
        launchOnUITryCatch(getSupTry(success))
    }

    fun getBarcodeScale(success: (MutableList<barcode_master>) -> Unit) {
        launchOnUITryCatch(getBarcodeScaleTry(success))
    }

    fun addScale(
        data: barcode_master,
        error: (String) -> Unit,
        success: (List<barcode_master>) -> Unit
    ) {
        // All three blocks are passed so that a failure reaches the caller's error callback.
        launchOnUITryCatch(
            addScaleTry(success, data, error),
            addScaleCatch(error),
            addScaleFinally()
        )
    }

    fun updateScale(data: barcode_master, success: () -> Unit) {
        launchOnUITryCatch(updateScaleTry(success, data))
    }

    fun deleteScale(
        data: barcode_master,
        success: () -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit
    ) {
        launchOnUITryCatch(
            deleteScaleTry(loadingDialog, success, data),
            deleteScaleCatch(error),
            deleteScaleFinally(closeDialog)
        )
    }

    fun getCommodityData(
        data: String,
        clsNo: String,
        supId: Int,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit
    ) {
        launchOnUITryCatch(
            getCommodityDataTry(loadingDialog, this, data, supId, clsNo),
            getCommodityDataCatch(error),
            getCommodityDataFinally(closeDialog)
        )
    }

    fun findCommodityByCls(
        clsNo: String,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit
    ) {
        launchOnUITryCatch(
            findCommodityByClsTry(loadingDialog, this, clsNo),
            findCommodityByClsCatch(error),
            findCommodityByClsFinally(closeDialog)
        )
    }

    /**
     * Filled on the first call to getClsData and then reused, so classes added to the database
     * later are not seen while this view model lives.
     */
    private var clsDataCache: List<bi_cls>? = null
    private fun getClsData(): List<bi_cls> {
        if (clsDataCache == null) {
            clsDataCache = DaoUtils.getmBiTItemClsManager().all
        }
        return clsDataCache!!
    }

    fun findCommodityBySup(
        supId: Int,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit
    ) {
        launchOnUITryCatch(
            findCommodityBySupTry(loadingDialog, this, supId),
            findCommodityBySupCatch(error),
            findCommodityBySupFinally(closeDialog)
        )
    }

    /**
     * Builds one barcode_detail per item, in input order, holding only item_id and sale_prc (taken
     * from prc); an empty input gives an empty list.
     */
    private suspend fun spliceCommodityData(itemList: List<bi_item>): MutableList<barcode_detail> =
        withContext(Dispatchers.Default) {
            val commodityList = mutableListOf<barcode_detail>()
            itemList.forEach {
                //创建商品数据
                val barcodeDetail = barcode_detail()
                barcodeDetail.item_id = it.item_id
                barcodeDetail.sale_prc = it.prc
                commodityList.add(barcodeDetail)
            }
            commodityList
        }

    fun loadCommodityById(
        scaleId: Long,
        tips: (MutableList<barcode_detail>) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit
    ) {
        launchOnUITryCatch(
            loadCommodityByIdTry(loadingDialog, tips, this, scaleId),
            loadCommodityByIdCatch(error),
            loadCommodityByIdFinally(closeDialog)
        )
    }

    /**
     * Updates sale_prc in place on the given rows from the current item table and returns the same
     * list. It reads every item and then filters by id, so the work grows with rows times items.
     * Example: rows with ids 5 and 9, where only item 5 exists at price 3.5, leave row 5 at 3.5
     * and row 9 at its old price. Rows that share an id are all updated.
     */
    private suspend fun loadCommodityByIdAsync(data: List<barcode_detail>): List<barcode_detail> =
        withContext(Dispatchers.IO) {
            val itemIds = data.map { it.item_id }
            val itemData = DaoUtils.getmBiTItemInfoManger().all.filter { itemIds.contains(it.item_id) }
            itemData.forEach { item ->
                data.forEach {
                    if (it.item_id == item.item_id) {
                        it.sale_prc = item.prc
                    }
                }
            }
            data
        }

    fun saveSelect(
        data: List<barcode_detail>,
        scaleId: Long,
        success: (String) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit
    ) {
        launchOnUITryCatch(
            saveSelectTry(loadingDialog, success, data, scaleId),
            saveSelectCatch(error),
            saveSelectFinally(closeDialog)
        )
    }

    fun deleteSelect(
        data: MutableList<barcode_detail>,
        success: (MutableList<barcode_detail>) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit
    ) {
        launchOnUITryCatch(
            deleteSelectTry(loadingDialog, success, data),
            deleteSelectCatch(error),
            deleteSelectFinally(closeDialog)
        )
    }

    fun sendData(
        data: List<barcode_detail>,
        type: Int,
        pluData: (MutableList<PluData>) -> Unit,
        hotKeyData: (MutableList<HotKeyData>) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit
    ) {
        launchOnUITryCatch(
            sendDataTry(loadingDialog, type, pluData, hotKeyData, data, this),
            sendDataCatch(error),
            sendDataFinally(closeDialog)
        )
    }

    /**
     * A non-zero result comes only from types 2, 3 and 4: item_flag 1 gives 0 and flag 2 gives 1.
     * Any other flag or type gives 0, so type 3 with flag 2 yields 1, while type 1 with flag 2
     * yields 0.
     */
    internal fun daHuaItemType(item: bi_item, type: Int): Int {
        if (type == 2 || type == 3 || type == 4) {
            when (item.item_flag) {
                1 -> return 0
                2 -> return 1
            }
        }
        return 0
    }

    private fun getScaleParams() {
        // The work runs on the IO dispatcher and receives this view model.
        launchOnUITryCatch({
            withContext(Dispatchers.IO) {
                getScaleParamsWork(this@BarcodeScaleViewModel)
            }
        },
            getScaleParamsCatch(),
            getScaleParamsFinally()
        )
    }

    /**
     * 过滤 已经有的商品
     */
    fun filterList(
        addData: MutableList<barcode_detail>,
        oldData: MutableList<barcode_detail>,
        listener: ((MutableList<barcode_detail>) -> Unit)
    ) {
        // The loading indicator is shown before the IO work starts. The listener then gets the
        // same addData list object, so any change filterListWork makes to that list is what the
        // caller receives.
        launchOnUITryCatch({
            loadingShow?.invoke("加载中")
            withContext(Dispatchers.IO) {
                filterListWork(oldData, addData)
            }
            listener.invoke(addData)
        },
            { err ->
                errToast?.invoke(err.message.toString())
            },
            {
                // Runs in the finally block, so the loading indicator is hidden after both success
                // and failure.
                loadingHide?.invoke()
            })
    }

    fun gteAllWeightGoods() {
        launchOnUITryCatch({
            loadingShow?.invoke("加载中")
            val data = withContext(Dispatchers.IO) {
                gteAllWeightGoodsResult()
            }
            // Only a null result shows the error toast and leaves commodityData unchanged; an
            // empty list is still assigned.
            if (data == null) {
                MyToast.showError("没有称重商品！")
            } else {
                // setValue must run on the main thread, so the value is set after withContext
                // returns and not inside it.
                // The fuller top-level spliceCommodityData (item, code and price) that the adapter and sendData read.
                commodityData.value = com.lorrelin.hardware.ui.barcodescale.spliceCommodityData(data)
            }
        },
            gteAllWeightGoodsCatch(),
            { loadingHide?.invoke() })
    }

    /**
     * Removes from dialogDates every row whose item_id already appears in adapterDates, then
     * appends the remaining rows. Both lists are changed, and adapterDates itself is returned.
     * Example: adapter ids [1,2] and dialog ids [2,3] leave dialog as [3] and adapter as [1,2,3].
     */
    fun upBarcodeDetail(
        adapterDates: MutableList<barcode_detail>,
        dialogDates: MutableList<barcode_detail>
    ): MutableList<barcode_detail> {
        for (adapterDate in adapterDates) {
            // Removing through the iterator avoids a ConcurrentModificationException while
            // scanning the list.
            val iterator = dialogDates.iterator()
            while (iterator.hasNext()) {
                val dialogDate = iterator.next()
                if (adapterDate.item_id == dialogDate.item_id) {
                    iterator.remove()
                }
            }
        }
        // The remaining rows are appended after the existing ones in dialog order. Duplicate new
        // ids within dialogDates are all kept.
        for (dialogDate in dialogDates) {
            adapterDates.add(dialogDate)
        }
        return adapterDates
    }
}
