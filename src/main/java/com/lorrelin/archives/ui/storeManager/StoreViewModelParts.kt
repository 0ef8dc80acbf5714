/*
 * Each store operation is split into a body Block, a Catch that receives the thrown Throwable and
 * a finally Block, all suspend lambdas with a CoroutineScope receiver. Most of them only forward
 * to same-package helpers; the area search, store add and area lookup bodies are written out here.
 * Add reuses the update catch and finally parts. Results reach the caller through the passed
 * success and error lambdas or, for the area search, by setting model.storeList.
 */
package com.lorrelin.archives.ui.storeManager

import com.lorrelin.archives.data.AddStore
import com.lorrelin.archives.data.QueryStore
import com.lorrelin.archives.data.StopStore
import com.lorrelin.archives.data.StoreDelivery
import com.lorrelin.archives.data.StoreType
import com.lorrelin.archives.http.HttpUtil
import com.lorrelin.archives.util.CityUtil
import com.lorrelin.sqllibrary.data.bi.bi_area
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.manager.dataManager.BiTBranchInfoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.wesley_ui.treeListView.Node
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// StoreViewModel 调用的各段：接到本目录里对应的文件（try 段、catch 段、finally 段）

internal typealias Block = suspend CoroutineScope.() -> Unit
internal typealias Catch = suspend CoroutineScope.(Throwable) -> Unit

internal fun createStoreList() = StoreListFactory()
/**
 * Area and region lists are both built by RegionListFactory.
 */
internal fun createAreaList() = RegionListFactory()
internal fun createRegionList() = RegionListFactory()
internal fun createCityUtil() = CityUtil()

/**
 * This is a plain suspend call rather than a Block, so the caller runs it inside its own
 * coroutine.
 */
internal suspend fun loadAreaDataResult() = loadAreaNodes()
internal fun loadAreaDataCatch(error: (String) -> Unit): Catch = { handleLoadAreaError(it, error) }
internal fun loadAreaDataFinally(): Block = { loadAreaDone() }

/** 按业务区域查门店：该区域及其下级区域的门店；“全部”为所有门店 */
internal fun findBranchByIdBlock(loadingDialog: () -> Unit, model: StoreViewModel, areaId: String, data: List<Node>): Block = {
    loadingDialog()
    val ids = mutableListOf(areaId)
    var i = 0
    while (i < ids.size) {
        // This is a breadth-first walk: ids grows while it is scanned, and each parent adds every
        // node whose pId is that parent. For areaId "1" with nodes 2→1, 3→1 and 4→2, ids becomes
        // [1, 2, 3, 4]. The `!in ids` check keeps a node from being added twice, which also stops
        // a cycle from looping forever.
        val parent = ids[i++]
        data.forEach { if (it.getpId() == parent && it.id !in ids) ids.add(it.id) }
    }
    val list = withContext(Dispatchers.IO) {
        // One local query per area id runs on the IO dispatcher, and the id "all" is sent as a
        // null area. Results are joined in walk order and assigned after withContext returns to
        // the launching context.
        ids.flatMap { id -> DaoUtils.getmBiTBranchInfoManager().fuzzyQuery("", "", -1, "", id.takeIf { it != "all" }, BiTBranchInfoManager.TYPE_STORE) }
    }
    model.storeList.value = model.dataAssignment(list)
}
internal fun findBranchByIdCatch(error: (String) -> Unit): Catch = { FindBranchByIdErrorHandler(error)(this, it) }
internal fun findBranchByIdFinally(closeDialog: () -> Unit): Block = { FindBranchByIdCloseHandler(closeDialog)(this) }

internal fun fuzzyQueryBlock(loadingDialog: () -> Unit, model: StoreViewModel, name: String, no: String, status: Int, type: String): Block =
    { FuzzyQueryLoader(loadingDialog, model, name, no, status, type)(this) }
internal fun fuzzyQueryCatch(error: (String) -> Unit): Catch = { FuzzyQueryErrorHandler(error)(this, it) }
internal fun fuzzyQueryFinally(closeDialog: () -> Unit): Block = { FuzzyQueryCloseHandler(closeDialog)(this) }

/** 新增门店：成功后取回门店和它的01仓存到本地 */
internal fun addStoreBlock(loadingDialog: () -> Unit, data: AddStore, model: StoreViewModel, success: (bi_branch?) -> Unit, error: (String) -> Unit): Block = {
    loadingDialog()
    val result = HttpUtil.addStoreAsync(data)
    if (result?.result != 0) error(result?.resultNote.toString()) else {
        // The warehouse number is the store number with "01" appended; store "0005" gives
        // "000501".
        queryWarehouseData(data.branch_no + "01")
        val store = HttpUtil.findStoreById(QueryStore(data.branch_no))
        // Success needs both a server result of 0 and a true local insert. The single returned
        // store then goes through dataAssignment, and its first element is handed to success.
        // Otherwise error gets the server note, or the fixed message when there is no response or
        // the note is null.
        if (store?.result == 0 && DaoUtils.getmBiTBranchInfoManager().insert(store.data)) success(model.dataAssignment(listOf(store.data))[0])
        else error(store?.resultNote ?: "数据插入失败，请回到主界面进行数据交换")
    }
}
/**
 * Adding shares the update catch and finally parts.
 */
internal fun addStoreCatch(error: (String) -> Unit) = updateStoreCatch(error)
internal fun addStoreFinally(closeDialog: () -> Unit) = updateStoreFinally(closeDialog)

internal fun updateStoreBlock(loadingDialog: () -> Unit, data: AddStore, model: StoreViewModel, success: (bi_branch?) -> Unit, error: (String) -> Unit): Block =
    { updateStore(loadingDialog, data, model, success, error) }
internal fun updateStoreCatch(error: (String) -> Unit): Catch = { updateStoreErrorHandler(it, error) }
internal fun updateStoreFinally(closeDialog: () -> Unit): Block = { updateStoreCloseDialog(closeDialog) }

internal fun getWarehouseDataBlock(number: String): Block = { queryWarehouseData(number) }
internal fun getWarehouseDataCatch(): Catch = { handleWarehouseError(it) }
internal fun getWarehouseDataFinally(): Block = { warehouseDataBlock() }

internal fun getAllCityCatch(error: (String) -> Unit): Catch = { GetAllCityErrorHandler(error)(this, it) }
internal fun getAllCityFinally(): Block = { GetAllCityCompletion()(this) }

internal fun getStoreTypeBlock(loadingDialog: () -> Unit, success: (List<StoreType>) -> Unit, error: (String) -> Unit): Block =
    { loadStoreTypes(loadingDialog, success, error) }
internal fun getStoreTypeCatch(error: (String) -> Unit): Catch = { handleStoreTypeError(it, error) }
internal fun getStoreTypeFinally(closeDialog: () -> Unit): Block = { closeStoreTypeDialog(closeDialog) }

internal fun getDeliveryStoreBlock(success: (List<StoreDelivery>) -> Unit): Block = { loadDeliveryStores(success) }
internal fun getDeliveryStoreCatch(error: (String) -> Unit): Catch = { handleDeliveryError(it, error) }
internal fun getDeliveryStoreFinally(): Block = { emptyDeliveryStoreTask() }

internal fun findAreaByIdBlock(loadingDialog: () -> Unit, success: (bi_area?) -> Unit, id: Int): Block = {
    loadingDialog()
    success(withContext(Dispatchers.IO) { DaoUtils.getmBiAreaManager().queryByAreaId(id) })
}
/**
 * Area lookup failures go through the same handler as area loading.
 */
internal fun findAreaByIdCatch(error: (String) -> Unit): Catch = { handleLoadAreaError(it, error) }
internal fun findAreaByIdFinally(closeDialog: () -> Unit): Block = { closeDialog() }

internal fun stopOrStartStoreBlock(loadingDialog: () -> Unit, isStart: Boolean, data: StopStore, success: (bi_branch?) -> Unit,
                                   error: (String) -> Unit, model: StoreViewModel): Block =
    { stopOrStartStore(loadingDialog, isStart, data, success, error, model) }
internal fun stopOrStartStoreCatch(error: (String) -> Unit): Catch = { stopOrStartError(it, error) }
internal fun stopOrStartStoreFinally(closeDialog: () -> Unit): Block = { closeStopOrStartDialog(closeDialog) }

/**
 * This is a plain suspend call, not a Block, for use inside an already running coroutine.
 */
internal suspend fun updateWarehouseStateBlock(number: String, state: Int) = updateWarehouseStateTask(number, state)

internal fun getAreaNameBlock(id: Int, end: (String) -> Unit, model: StoreViewModel): Block = { AreaNameLoader(id, end, model)(this) }
internal fun getAreaNameCatch(): Catch = { AreaNameErrorHandler()(this, it) }
internal fun getAreaNameFinally(): Block = { emptyAreaNameTask() }
