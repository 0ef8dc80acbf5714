/*
 * Supplies the try, catch and finally blocks for each barcode-scale operation of
 * BarcodeScaleViewModel. Try blocks usually show a loading dialog, do database work on
 * Dispatchers.IO, then hand results back on the calling context through callbacks or
 * vm.commodityData. Catch blocks print the stack trace and forward the message, and most finally
 * blocks close the dialog. Product queries keep only goods with item_flag 1 or 2. Scale products
 * are barcode_detail rows linked by scale_id, and saving replaces the whole set for a scale.
 */
package com.lorrelin.hardware.ui.barcodescale

import com.lorrelin.barcodescale.entity.HotKeyData
import com.lorrelin.barcodescale.entity.PluData
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.data.bi.bi_cls
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_sup
import com.lorrelin.sqllibrary.data.local.barcode.barcode_detail
import com.lorrelin.sqllibrary.data.local.barcode.barcode_master
import com.lorrelin.sqllibrary.util.DaoUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// BarcodeScaleViewModel 各操作的 try / catch / finally 部分

private typealias Task = suspend CoroutineScope.() -> Unit
private typealias Catch = suspend CoroutineScope.(Throwable) -> Unit

/**
 * These are getters, not stored values, so each use fetches the current DAO session or item
 * manager.
 */
private val session get() = DaoManager.getInstance().daoSession
private val items get() = DaoUtils.getmBiTItemInfoManger()

/**
 * it.message.toString() yields "null" when the exception has no message.
 */
private fun errorCatch(error: (String) -> Unit): Catch = { it.printStackTrace(); error(it.message.toString()) }
private fun closeFinally(closeDialog: () -> Unit): Task = { closeDialog() }

// 条码秤只下发称重、计份商品
private fun List<bi_item>.scaleGoods() = filter { it.item_flag == 1 || it.item_flag == 2 }

/**
 * Class, supplier and scale lists load on IO and reach success back on the calling context.
 */
fun getItemSortTry(success: (List<bi_cls>) -> Unit): Task = {
    success(withContext(Dispatchers.IO) { DaoUtils.getmBiTItemClsManager().all })
}

fun getSupTry(success: (List<bi_sup>) -> Unit): Task = {
    success(withContext(Dispatchers.IO) { DaoUtils.getmBiSupManager().all })
}

fun getBarcodeScaleTry(success: (MutableList<barcode_master>) -> Unit): Task = {
    success(withContext(Dispatchers.IO) { DaoUtils.getBarcodeMasterManager().all.toMutableList() })
}

/** 保存新条码秤，回传全部条码秤 */
fun addScaleTry(success: (List<barcode_master>) -> Unit, data: barcode_master, error: (String) -> Unit): Task = {
    success(withContext(Dispatchers.IO) {
        // Saving and reloading happen in one IO block, so the list passed to success already
        // includes the new scale.
        DaoUtils.getBarcodeMasterManager().updateMaster(data)
        DaoUtils.getBarcodeMasterManager().all
    })
}

fun addScaleCatch(error: (String) -> Unit): Catch = errorCatch(error)

/**
 * Adding a scale shows no loading dialog, so there is nothing to close.
 */
fun addScaleFinally(): Task = {}

fun BarcodeScaleViewModel.updateScaleTry(success: () -> Unit, data: barcode_master): Task = { updateScale(success, data) }

/** 删除条码秤及其已保存的商品 */
fun deleteScaleTry(loadingDialog: () -> Unit, success: () -> Unit, data: barcode_master): Task = {
    loadingDialog()
    withContext(Dispatchers.IO) {
        // Details go before the master, so no rows are left pointing at a removed scale id.
        session.barcode_detailDao.deleteInTx(scaleDetails(data.id))
        session.barcode_masterDao.delete(data)
    }
    success()
}

fun deleteScaleCatch(error: (String) -> Unit): Catch = errorCatch(error)

fun deleteScaleFinally(closeDialog: () -> Unit): Task = closeFinally(closeDialog)

/**
 * Loads every detail row and filters in memory; a null scaleId matches rows that have no scale.
 */
private fun scaleDetails(scaleId: Long?) = session.barcode_detailDao.loadAll().filter { it.scale_id == scaleId }

/** 按条码/名称/货号查询，可再按类别、供应商筛选 */
fun getCommodityDataTry(loadingDialog: () -> Unit, vm: BarcodeScaleViewModel, data: String, supId: Int, clsNo: String): Task = {
    loadingDialog()
    val list = withContext(Dispatchers.IO) {
        // An empty clsNo or a supId of −1 turns that filter off; for example, clsNo "" with supId
        // 7 keeps only items whose sup_id is 7.
        val clsId = DaoUtils.getmBiTItemClsManager().all.firstOrNull { it.cls_no == clsNo }?.cls_id
        items.bitItemInfoByValueIblur(data, true, true, true).scaleGoods()
            .filter { (clsNo.isEmpty() || it.cls_id == clsId) && (supId == -1 || it.sup_id == supId) }
    }
    vm.commodityData.value = spliceCommodityData(list)
}

fun getCommodityDataCatch(error: (String) -> Unit): Catch = errorCatch(error)

fun getCommodityDataFinally(closeDialog: () -> Unit): Task = closeFinally(closeDialog)

fun findCommodityByClsTry(loadingDialog: () -> Unit, vm: BarcodeScaleViewModel, clsNo: String): Task = {
    loadingDialog()
    val list = withContext(Dispatchers.IO) {
        // Collects every class id whose cls_no matches, then queries the items in those classes.
        val cls = DaoUtils.getmBiTItemClsManager().all.filter { it.cls_no == clsNo }.map { it.cls_id }
        items.queryAll(items.queryByItemClsId1(cls)).scaleGoods()
    }
    vm.commodityData.value = spliceCommodityData(list)
}

fun findCommodityByClsCatch(error: (String) -> Unit): Catch = errorCatch(error)

fun findCommodityByClsFinally(closeDialog: () -> Unit): Task = closeFinally(closeDialog)

fun findCommodityBySupTry(loadingDialog: () -> Unit, vm: BarcodeScaleViewModel, supId: Int): Task = {
    loadingDialog()
    val list = withContext(Dispatchers.IO) { items.queryAll(items.queryByItemSupId(supId.toString())).scaleGoods() }
    vm.commodityData.value = spliceCommodityData(list)
}

fun findCommodityBySupCatch(error: (String) -> Unit): Catch = errorCatch(error)

fun findCommodityBySupFinally(closeDialog: () -> Unit): Task = closeFinally(closeDialog)

/** 读出该秤已保存的商品，售价取商品档案当前售价 */
fun loadCommodityByIdTry(loadingDialog: () -> Unit, tips: (MutableList<barcode_detail>) -> Unit, vm: BarcodeScaleViewModel, scaleId: Long): Task = {
    loadingDialog()
    tips(withContext(Dispatchers.IO) {
        // Rows whose item_id no longer resolves to an item are dropped from the result.
        scaleDetails(scaleId).mapNotNull { d ->
            items.queryByItemId(d.item_id)?.let { d.items = it; d.sale_prc = it.prc; d }
        }.toMutableList()
    })
}

fun loadCommodityByIdCatch(error: (String) -> Unit): Catch = errorCatch(error)

fun loadCommodityByIdFinally(closeDialog: () -> Unit): Task = closeFinally(closeDialog)

/** 以当前列表替换该秤已保存的商品 */
fun saveSelectTry(loadingDialog: () -> Unit, success: (String) -> Unit, data: List<barcode_detail>, scaleId: Long): Task = {
    loadingDialog()
    withContext(Dispatchers.IO) {
        // This scale's old rows are deleted first, so the saved set equals data exactly.
        session.barcode_detailDao.deleteInTx(scaleDetails(scaleId))
        // Clearing id lets insertInTx assign fresh keys instead of reusing those of the rows just
        // deleted.
        data.forEach { it.id = null; it.scale_id = scaleId }
        session.barcode_detailDao.insertInTx(data)
    }
    success("保存成功")
}

fun saveSelectCatch(error: (String) -> Unit): Catch = errorCatch(error)

fun saveSelectFinally(closeDialog: () -> Unit): Task = closeFinally(closeDialog)

/** 删除勾选的商品 */
fun deleteSelectTry(loadingDialog: () -> Unit, success: (MutableList<barcode_detail>) -> Unit, data: MutableList<barcode_detail>): Task = {
    loadingDialog()
    val checked = data.filter { it.items.onGetCheckStatus() }
    withContext(Dispatchers.IO) { session.barcode_detailDao.deleteInTx(checked.filter { it.id != null }) }
    data.removeAll(checked)
    success(data)
}

fun deleteSelectCatch(error: (String) -> Unit): Catch = errorCatch(error)

fun deleteSelectFinally(closeDialog: () -> Unit): Task = closeFinally(closeDialog)

/**
 * The view model's result lists are copied into mutable lists before being passed on.
 */
fun sendDataTry(
    loadingDialog: () -> Unit, type: Int, pluData: (MutableList<PluData>) -> Unit,
    hotKeyData: (MutableList<HotKeyData>) -> Unit, data: List<barcode_detail>, vm: BarcodeScaleViewModel
): Task = {
    vm.sendData(loadingDialog, type, { pluData(it.toMutableList()) }, { hotKeyData(it.toMutableList()) }, data)
}

fun BarcodeScaleViewModel.sendDataCatch(error: (String) -> Unit): Catch = { sendDataError(it, error) }

fun sendDataFinally(closeDialog: () -> Unit): Task = { closeSendDialog(closeDialog) }

/** 秤码格式、条码前缀取自业务参数 */
fun getScaleParamsWork(vm: BarcodeScaleViewModel) {
    // Parameters 40001 and 40002 are read by id; a missing row leaves the current value on the
    // view model.
    DaoUtils.getSystemBranchManager().loadById(40001)?.let { vm.codeType = it.var_value }
    DaoUtils.getSystemBranchManager().loadById(40002)?.let { vm.prefix = it.var_value }
}

fun getScaleParamsCatch(): Catch = { it.printStackTrace() }

fun getScaleParamsFinally(): Task = {}

/** 去掉已在列表中的商品 */
fun filterListWork(oldData: MutableList<barcode_detail>, addData: MutableList<barcode_detail>) {
    // Matching is by item_id: adding items 3 and 5 to a list that holds 5 keeps only 3. Duplicates
    // inside addData itself remain.
    addData.removeAll { a -> oldData.any { it.item_id == a.item_id } }
}

/**
 * Gives null instead of an empty list, so callers test for no weighed goods with a null check.
 */
fun gteAllWeightGoodsResult(): List<bi_item>? = items.loadAllWeightGoods().takeIf { it.isNotEmpty() }

/**
 * errToast is optional; without it the error is only printed.
 */
fun BarcodeScaleViewModel.gteAllWeightGoodsCatch(): Catch = { it.printStackTrace(); errToast?.invoke(it.message.toString()) }
