/*
 * Keeps the editable detail rows of a purchase order in LiveData and runs the order's item lookups
 * and server calls for a screen. Picking items, editing, checking, deleting and batch changes all
 * work on the one shared mDetails list, and most of them reassign its value so observers see the
 * change. Product searches query the local barcode and item tables in a fixed order and report
 * back through callbacks. Add, update, audit, void, delete and query calls go through HttpUtil
 * inside launchOnUITryCatch, and the update and the detail query write server data back into
 * mDetails.
 */
package com.lorrelin.documents.ui.icPoMaster

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.data.icPiMasterData.ChangeDetailData
import com.lorrelin.documents.data.icPo.IcPoAddBean
import com.lorrelin.documents.data.icPo.IcPoAddResult
import com.lorrelin.documents.data.icPo.IcPoAudBean
import com.lorrelin.documents.data.icPo.IcPoBean
import com.lorrelin.documents.data.icPo.IcPoCreDetailBean
import com.lorrelin.documents.data.icPo.IcPoDelDetail
import com.lorrelin.documents.data.icPo.IcPoMasterBean
import com.lorrelin.documents.data.icPo.IcPoMasterResult
import com.lorrelin.documents.data.icPo.IcPoResult
import com.lorrelin.documents.data.icPo.IcPoSysRequestBean
import com.lorrelin.documents.data.icPo.IcPoUpBean
import com.lorrelin.documents.data.icPo.IcPoUpresult
import com.lorrelin.documents.http.HttpUtil
import com.lorrelin.documents.util.DanJuPrintUtil
import com.lorrelin.documents.util.DanJuUtil
import com.lorrelin.sqllibrary.data.DocumentPrintData
import com.lorrelin.sqllibrary.data.bi.bi_barcode
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.util.DaoUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class IcPoMasterCreateViewModel : BaseViewModel() {

    /**
     * The order's detail rows. Methods change the rows in place and then reassign the value, so
     * observers get the same list object back with new contents.
     */
    private val mDetails = MutableLiveData<MutableList<IcPoCreDetailBean>>()

    /**
     * Rounds quantities, prices and amounts. Created on first use.
     */
    private val danJuUtil by lazy { DanJuUtil() }

    /**
     * Turns the current rows into print data. Created on first use.
     */
    private val danJuPrint by lazy { DanJuPrintUtil() }

    //显示数据
    fun getDetails(): MutableLiveData<MutableList<IcPoCreDetailBean>> {
        return mDetails
    }

    /**
     * Accepts null, which leaves observers with no rows.
     */
    fun setDetails(data: MutableList<IcPoCreDetailBean>?): Unit {
        mDetails.value = data
    }

    /**
     * 选择商品
     */
    fun selItems(items: List<bi_item>) {
        // Builds one new detail row for each picked item and appends it to the existing rows. If
        // there are no rows yet, it starts a new list. Errors are shown as a toast.
        launchOnUITryCatch(
            {
                val oldData = mDetails.value ?: mutableListOf()
                for (item in items) {
                    val data = IcPoCreDetailBean()
                    data.item_id = item.item_id
                    data.item_name = item.item_name
                    data.item_barcode = item.item_barcode
                    data.item_subno = item.item_subno
                    // Builds the unit from the item's own unit_id when the item has none attached,
                    // so the unit fields and price below can be filled.
                    if (item.unit == null) item.unit = bi_item_unit(item, item.unit_id)
                    if (item.unit != null) {
                        data.unit_id = item.unit.unit_id
                        data.unit_factor = item.unit.unit_factor
                        data.unit_name = item.unit.unit_name
                        // Quantity comes from the item's docAmount, passed through the shared
                        // rounding helper.
                        data.qty = danJuUtil.dealQtyData(item.docAmount)
                        // A unit with in_prc of 0 takes its price from the item price table
                        // instead. That base price is scaled by unit_factor: a base in_prc of 2.5
                        // with unit_factor 12 gives 30, and qty 3 then gives amt 90 before
                        // rounding.
                        if (item.unit.in_prc == 0.0) {
                            val newPrice =
                                DaoUtils.getBiItemPrcManager()
                                    .queryByItemIdAndUnitFactory(item.item_id).in_prc * item.unit.unit_factor
                            data.prc = danJuUtil.dealPrcData(newPrice)
                            data.amt = danJuUtil.dealAmtData(data.qty * data.prc)
                        } else {
                            data.prc = danJuUtil.dealPrcData(item.unit.in_prc)
                            data.amt = danJuUtil.dealAmtData(data.qty * data.prc)
                        }
                    }
                    data.isCheck = false

                    //设置自动生日与有效期
                    val validDay = item.valid_days
                    // Only items with a positive valid_days get dates: birth date is now, and
                    // valid date is now plus valid_days days, both as timestamps.
                    if (validDay > 0) {
                        data.valid_date =
                            TimeUtil.date2TimeStamp2(TimeUtil.dateTimeAfterDays(validDay))
                        data.birth_date = TimeUtil.getTimestamp()
                    }
                    data.unit = item.unit
                    oldData?.add(data)
                }
                // Reassigning the list notifies observers of the appended rows.
                mDetails.value = oldData
            }, { MyToast.showError(it.message.toString()) }, { }
        )
    }

    /**
     * 修改单据明细数据
     */
    fun changeItemDetail(position: Int, resItem: ChangeDetailData?) {
        // Updates one row from the values returned by the edit dialog. resItem must not be null,
        // and position must be inside the current list.
        val value = getDetails().value
        val oldData = value ?: listOf()
        oldData[position].qty =
            danJuUtil.dealQtyData(resItem!!.qty)
        oldData[position].prc =
            danJuUtil.dealPrcData(resItem.prc)
        // The amount is recomputed from the already rounded qty and prc, so the three values stay
        // consistent.
        oldData[position].amt = danJuUtil.dealAmtData(
            oldData[position].qty * oldData[position].prc
        )

        //设置生日和有效期
        if (!CheckUtil.isEmpty(resItem.valid_date)) {
            oldData[position].birth_date = resItem.birth_date
            oldData[position].valid_date = resItem.valid_date
        }

        oldData[position].detail_memo = resItem.detail_memo
        oldData[position].unit_name = resItem.unit_name
        oldData[position].unit_factor = resItem.unit_factor
        oldData[position].unit_id = resItem.unit_id
        // Posts the same list object back so observers redraw the edited row.
        mDetails.value = value
    }

    /**
     * 删除item
     */
    fun delItem(positon: Int) {
        // Removes the row in place, then reposts the list so observers see one row fewer.
        mDetails.value?.removeAt(positon)
        mDetails.value = mDetails.value
    }

    /**
     * 删除选中的明细
     */
    fun delSelItem() {
        // num counts how many rows have been removed so far, because each removal shifts the rows
        // after it down one place. With rows [A checked, B, C checked], A is removed at index 0,
        // then B is read at index 1 minus 1, and C is read and removed at index 2 minus 1.
        var num = 0
        val oldData = mDetails.value
        // list and mDetails.value are the same object, so removals show up in list during the
        // loop.
        val list = mDetails.value ?: listOf()
        for (i in list.indices) {
            val data = list[i - num]
            if (data.isCheck) {
                mDetails.value?.removeAt(i - num)
                num += 1
            }
        }
        mDetails.value = oldData
    }

    /**
     * 选中某个item
     */
    fun checkItem(positon: Int) {
        // Flips the row's check flag in place. mDetails.value is not reassigned here.
        mDetails.value?.get(positon)?.isCheck =
            !(mDetails.value?.get(positon)?.isCheck)!!
    }

    /**
     * 选中所有item
     */
    fun checkAllItem(checked: Boolean): Unit {
        // Sets every row's check flag to the given value, then reposts the list.
        val oldData = getDetails().value
        for (item in oldData ?: listOf()) {
            item.isCheck = checked
        }
        mDetails.value = oldData
    }

    /**
     * 精确搜索 普通品
     */
    fun onAccurateSearch(
        str: String,
        error: (String) -> Unit,
        finally: () -> Unit
    ) {
        // Collects the single item the search settles on. setUnitValue then rebuilds its unit.
        val items = arrayListOf<bi_item>()
        launchOnUITryCatch(
            {
                //商品编号 bi_i1 精准搜索
                //商品名称 bi_i1 模糊搜索
                //商品条码、助记符 bi-b2 精准搜索
                //商品条码、助记符 bi-i模糊搜索
                // 先查询条码表
                var bis = DaoUtils.getBiBarcodeManager().byAndItemInfoInBarcode(str, false)
                // When the first barcode query finds nothing, a second barcode query is tried with
                // the same text.
                if (bis.isNullOrEmpty()) bis =
                    DaoUtils.getBiBarcodeManager().byAndItemInfoInBarcodeNo(str)
                if (!bis.isNullOrEmpty()) {
                    // Only a single barcode hit is turned into an item. More than one asks the
                    // user to choose by hand.
                    if (bis.size > 1) {
                        //弹出多条信息 重新定义item
                        error.invoke("条码搜索到多条数据 请手动选择商品")
                    } else {
                        barcodeToShopping(bis[0], items)
                    }
                } else {
                    //查询商品基础档案
                    var str_temp = str
                    // ASCII parentheses are replaced with full-width ones before the item table is
                    // searched. The combination search below still uses the original text.
                    if (str.contains("(")) str_temp = str_temp.replace("(", "（")
                    if (str.contains(")")) str_temp = str_temp.replace(")", "）")
                    val bi_items =
                        DaoUtils.getmBiTItemInfoManger()
                            .bitItemInfoByValueIblur(str_temp, true, true, true)
                    if (bi_items.isNullOrEmpty()) {
                        //没有成品 查询组合品
                        val bis =
                            DaoUtils.getmBiTItemInfoManger().byItemSerachIblur(str)
                        if (!bis.isNullOrEmpty()) {
                            if (bis.size > 1) {
                                //弹出多条信息 重新定义item
                                error.invoke("模糊搜索到多条数据 请手动选择商品")
                            } else {
                                barcodeToShopping(bis[0], items)
                            }
                        } else {
                            error.invoke("无此条码对应的商品")
                        }
                    } else {
                        if (bi_items.size > 1) {
                            //弹出多条信息 重新定义item
                            error.invoke("条码搜索到多条数据 请手动选择商品")
                        } else {
                            items.add(bi_items[0])
                        }
                    }
                }
                // After the lookup: nothing found, an item whose status is not 1, or a failed unit
                // setup each report a message through error.
                if (items.isNullOrEmpty()) {
                    error.invoke("未搜索到该商品")
                } else {
                    if (items[0].status != 1) {
                        error.invoke("商品被其他盘点单锁定")
                    } else {
                        if (!setUnitValue(items[0])) {
                            error.invoke("未搜索到该商品")
                        }
                    }
                }
            },
            {
                error.invoke(it.message.toString())
            },
            {
                finally.invoke()
            }
        )
    }

    /**
     * 精确搜索 普通品
     */
    fun onAccurateSearch2(
        context: Context,
        str: String,
        error: (String) -> Unit,
        noValue: () -> Unit,
        muchItemToSelect: (type: String) -> Unit,
        finally: () -> Unit
    ) {
        // Looks up the text in the barcode table first, then by item number, then by item info,
        // then by fuzzy item search, and finally by combination search. It stops at the first
        // query that returns rows. In every branch only rows with status 1 are kept: none left
        // reports that the item is taken, and one left calls muchItemToSelect. Several rows go to
        // a chooser helper with the context, and an empty choice reports an error.
        launchOnUITryCatch(
            {
                //商品编号 bi_i1 精准搜索
                //商品名称 bi_i1 模糊搜索
                //商品条码、助记符 bi-b2 精准搜索
                //商品条码、助记符 bi-i模糊搜索
                // 先查询条码表
                var bis = DaoUtils.getBiBarcodeManager().byAndItemInfoInBarcode(str, false)
                // Second barcode query, used only when the first one returns nothing.
                if (bis.isNullOrEmpty()) bis =
                    DaoUtils.getBiBarcodeManager().byAndItemInfoInBarcodeNo(str)
                if (!bis.isNullOrEmpty()) {
                    //根据条件移除数据
                    var readyShowData = bis.filter { it.status == 1 }
                    when (readyShowData.size) {
                        0 -> {
                            error.invoke("该商品已被其他单据占用，无法添加")
                            // Leaves the launched block early, so no later stage runs.
                            return@launchOnUITryCatch
                        }
                        // muchItemToSelect receives a fixed type string here and in the other
                        // single and chosen cases. The fuzzy item branch below passes an empty
                        // string instead.
                        1 -> muchItemToSelect.invoke("喝啥0奶")
                        else -> {
                            //弹窗数据返回进行二次筛选数据
                            val listTemp = getListDialogDataByBarcode(context, readyShowData)
                            if (listTemp.isNullOrEmpty()) {
                                error.invoke("未查询到指定查询结果，请重新操作")
                                return@launchOnUITryCatch
                            } else {
                                muchItemToSelect.invoke("喝啥0奶")
                            }
                        }
                    }
                } else {
                    //查询商品基础档案
                    var bis1 = DaoUtils.getmBiTItemInfoManger().byItemInfoNo(str)
                    // Lookup by item number comes first, and lookup by item info is used only when
                    // that finds nothing.
                    if (bis1.isNullOrEmpty()) bis1 = DaoUtils.getmBiTItemInfoManger().byItemInfo(str)
                    if (!bis1.isNullOrEmpty()) {
                        var readyShowData = bis1.filter { it.status == 1 }
                        when (readyShowData.size) {
                            0 -> {
                                error.invoke("该商品已被其他单据占用，无法添加")
                                return@launchOnUITryCatch
                            }
                            1 -> muchItemToSelect.invoke("喝啥0奶")
                            else -> {
                                //弹窗数据返回进行二次筛选数据
                                val listTemp = itemMuchShower(context, readyShowData)
                                if (listTemp.isNullOrEmpty()) {
                                    error.invoke("未查询到指定查询结果，请重新操作")
                                    return@launchOnUITryCatch
                                } else {
                                    muchItemToSelect.invoke("喝啥0奶")
                                }
                            }
                        }
                        // Any hit by number or info ends the search here, so the fuzzy and
                        // combination searches are skipped.
                        return@launchOnUITryCatch
                    }
                    var str_temp = str
                    // The same parenthesis swap as in onAccurateSearch, applied only to the fuzzy
                    // item query.
                    if (str.contains("(")) str_temp = str_temp!!.replace("(", "（")
                    if (str.contains(")")) str_temp = str_temp!!.replace(")", "）")
                    val bi_items =
                        DaoUtils.getmBiTItemInfoManger()
                            .bitItemInfoByValueIblur(str_temp, true, true, true)
                    if (bi_items.isNullOrEmpty()) {
                        //没有成品 查询组合品
                        val bis =
                            DaoUtils.getmBiTItemInfoManger().byItemSerachIblur(str)
                        if (!bis.isNullOrEmpty()) {
                            var readyShowData = bis.filter { it.status == 1 }
                            when (readyShowData.size) {
                                0 -> {
                                    error.invoke("该商品已被其他单据占用，无法添加")
                                    return@launchOnUITryCatch
                                }
                                1 -> muchItemToSelect.invoke("喝啥0奶")
                                else -> {
                                    //弹窗数据返回进行二次筛选数据
                                    val listTemp = comItemMuchShower(context, readyShowData)
                                    if (listTemp.isNullOrEmpty()) {
                                        error.invoke("未查询到指定查询结果，请重新操作")
                                        return@launchOnUITryCatch
                                    } else {
                                        muchItemToSelect.invoke("喝啥0奶")
                                    }
                                }
                            }
                        } else {
                            // Called only when every stage came back empty.
                            noValue.invoke()
                            return@launchOnUITryCatch
                        }
                    } else {
                        var readyShowData = bi_items.filter { it.status == 1 }
                        when (readyShowData.size) {
                            0 -> {
                                error.invoke("该商品已被其他单据占用，无法添加")
                                return@launchOnUITryCatch
                            }
                            1 -> muchItemToSelect.invoke("喝啥0奶")
                            else -> {
                                //弹窗数据返回进行二次筛选数据
                                val listTemp = muchShower(context, readyShowData)
                                if (listTemp.isNullOrEmpty()) {
                                    error.invoke("未查询到指定查询结果，请重新操作")
                                    return@launchOnUITryCatch
                                } else {
                                    muchItemToSelect.invoke("")
                                }
                            }
                        }
                    }
                }
            },
            {
                error.invoke(it.message.toString())
            },
            {
                finally.invoke()
            }
        )
    }

    /**
     * Rebuilds the item's unit from its own unit_id and always returns true.
     */
    private fun setUnitValue(item: bi_item) : Boolean {
        item.unit = bi_item_unit(item, item.unit_id)
        return true
    }

    /**
     * 通过查询出的条码信息将其转换赋商品结果值
     *
     * @param barCodes 条码信息 bi_barcode
     * @param items 转换后的商品集合 bi_item
     *
     */
    private fun barcodeToShopping(
        barCodes: bi_barcode,
        items: MutableList<bi_item>
    ) {
        // Loads the item behind the barcode and works on a clone, so setting its unit to the
        // barcode's unit_id does not change the object returned by the DAO.
        val item = DaoUtils.getmBiTItemInfoManger()
            .queryByItemNo(barCodes.item_id).clone()
        item.unit = bi_item_unit(item, barCodes.unit_id)
        items.add(item)
    }
    /**
     * 批量改  0改数量 1 改备注
     */
    fun batchChange(choice: Int,str: String) {
        // num counts checked rows, so the toast fires only when no row was checked.
        var num = 0
        mDetails.value?.let {
            for (item in it) {
                if (item.isCheck) {
                    num++
                    when (choice) {
                        0 -> {
                            // Choice 0 parses str as a Double, which throws for non-numeric text.
                            // The amount is recomputed as prc times qty without the rounding
                            // helpers. Choice 1 sets the memo, and any other choice only counts
                            // rows.
                            item.qty = str.toDouble()
                            item.amt = item.prc * item.qty
                        }
                        1 -> item.detail_memo = str
                    }
                }
            }
        }
        // Reposts the list so observers see the batch change.
        mDetails.value = mDetails.value
        if (num == 0) MyToast.showInfo("请选择商品后再进行批量操作")
    }

    /**
     * 清空数据
     */
    fun clearDetails(): Unit {
        // Empties the list in place without reassigning mDetails.value.
        mDetails.value?.clear()
    }

    /**
     * 添加采购订单
     */
    fun onAddIcPoMaster(
        checkNet: Boolean,
        reqData: IcPoAddBean?,
        success: (IcPoAddResult) -> Unit,
        error: (String) -> Unit,
        showLoading: (String?) -> Unit,
        finally: () -> Unit
    ) {
        // When checkNet is true the method returns without sending anything. The other request
        // methods below do the same.
        if (checkNet) return
        launchOnUITryCatch(
            {
                showLoading.invoke("添加中")
                // With a null reqData the result stays null, and neither success nor error is
                // called.
                val result = reqData?.let { HttpUtil.addIcPoMasterAsync(it) }
                if (result != null) {
                    MyLog.i ("返回结果：${result}")
                    // A result code of 0 means success and passes the response data on. Any other
                    // code passes resultNote to error.
                    if (result.result == 0) {
                        val result = result.data
                        success.invoke(result)
                    } else {
                        error.invoke(result.resultNote.toString())
                    }
                }
            },
            {
                error.invoke(it.message.toString())
            },
            {
                finally.invoke()
            }
        )
    }

    /**
     * 修改采购订单
     */
    fun onUpIcPoMaster(
        checkNet: Boolean,
        reqData: IcPoUpBean?,
        success: (IcPoUpresult) -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch(
            {
                // Uses the base class's loadingShow, loadingHide and toast helpers instead of
                // caller callbacks. Only a try block is passed to launchOnUITryCatch.
                loadingShow?.invoke("修改保存中")
                val result = reqData?.let { HttpUtil.upIcPoMasterAsync(it) }
                MyLog.i ("返回结果：${result}")
                if (result != null && result.result == 0) {
                    //重新刷新数据
                    loadingHide?.invoke()
                    // After a successful update the order is fetched again by sheet_id. Its
                    // sheet_sort values are copied into the local rows before success is called,
                    // so the caller continues with rows that carry the saved sort numbers.
                    val parmas = IcPoMasterBean()
                    parmas.sheet_id = reqData!!.sheet_id
                    loadingShow?.invoke("刷新单据中")
                    val queryResult = HttpUtil.getIcPoMaster(parmas)
                    MyLog.i("返回结果queryResult：" + queryResult)
                    if (queryResult != null && queryResult.result == 0) {
                        val datas = queryResult.data
                        setItemSheetSort(datas)
                        val result = result.data
                        success.invoke(result)
                    } else {
                        MyToast.showError("发生错误，请手动刷新单据")
                    }
                } else {
                    // A failed or null update result shows resultNote as an error toast. No
                    // refetch happens.
                    MyToast.showError(result?.resultNote.toString())
                }
                // Runs after both outcomes inside the try block, hiding whichever loading message
                // was last shown.
                loadingHide?.invoke()
            }
        )
    }

    /**
     * 审核采购订单
     */
    fun onAudIcPoMaster(
        checkNet: Boolean,
        reqData: IcPoAudBean?,
        success: (String) -> Unit,
        error: (String) -> Unit,
        showLoading: (String?) -> Unit,
        finally: () -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch(
            {
                showLoading.invoke("审核中")
                // Sends the audit request. success receives the response data as a string.
                val result = reqData?.let { HttpUtil.audIcPoMasterAsync(it) }
                if (result != null) {
                    if (result.result == 0) {
                        success.invoke(result.data.toString())
                    } else {
                        error.invoke(result.resultNote.toString())
                    }
                }
            },
            {
                error.invoke(it.message.toString())
            },
            {
                finally.invoke()
            }
        )
    }

    /**
     * 作废采购订单
     */
    fun onVoidIcPoMaster(
        checkNet: Boolean,
        reqData: IcPoAudBean?,
        success: (String) -> Unit,
        error: (String) -> Unit,
        showLoading: (String?) -> Unit,
        finally: () -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch(
            {
                showLoading.invoke("作废中")
                // Sends the void request. Unlike the suspend overload below, a null result here
                // calls neither success nor error.
                val result = reqData?.let { HttpUtil.voidIcPoMasterAsync(it) }
                if (result != null) {
                    if (result.result == 0) {
                        success.invoke(result.data.toString())
                    } else {
                        error.invoke(result.resultNote.toString())
                    }
                }
            },
            {
                error.invoke(it.message.toString())
            },
            {
                finally.invoke()
            }
        )
    }
    /**
     * 删除采购订单
     */
    fun onDelIcPoMaster(
        checkNet: Boolean,
        reqData: IcPoAudBean?,
        success: (String) -> Unit,
        error: (String) -> Unit,
        showLoading: (String?) -> Unit,
        finally: () -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch(
            {
                showLoading.invoke("删除中")
                // Sends the delete request for the whole order. success receives the response data
                // as a string.
                val result = reqData?.let { HttpUtil.delIcPoMasterAsync(it) }
                if (result != null) {
                    if (result.result == 0) {
                        success.invoke(result.data.toString())
                    } else {
                        error.invoke(result.resultNote.toString())
                    }
                }
            },
            {
                error.invoke(it.message.toString())
            },
            {
                finally.invoke()
            }
        )
    }

    /**
     * 删除采购订单明细
     */
    fun onDelIcPoDetail(
        checkNet: Boolean,
        reqData: IcPoDelDetail?,
        success: (IcPoUpresult) -> Unit,
        error: (String) -> Unit,
        showLoading: (String?) -> Unit,
        finally: () -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch(
            {
                showLoading.invoke("删除明细中")
                // Sends the detail delete request. success receives the typed update result.
                val result = reqData?.let { HttpUtil.delIcPoDetailAsync(it) }
                if (result != null) {
                    if (result.result == 0) {
                        success.invoke(result.data)
                    } else {
                        error.invoke(result.resultNote.toString())
                    }
                }
            },
            {
                error.invoke(it.message.toString())
            },
            {
                finally.invoke()
            }
        )
    }

    /**
     * 获取采购订单列表
     */
    fun onGetIcPoMasters(
        checkNet: Boolean,
        reqData: IcPoBean,
        success: (List<IcPoResult>) -> Unit,
        showLoading: (String?) -> Unit,
        finally: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch(
            {
                showLoading.invoke("查询中")
                // Fetches the order list. A null result also goes to error, with the text of a
                // null note.
                val result = HttpUtil.getIcPoMasters(reqData)
                if (result != null && result.result == 0) {
                    success.invoke(result.data)
                } else {
                    error.invoke(result?.resultNote.toString())
                }
            },
            {
                error.invoke(it.message.toString())
            },
            {
                finally.invoke()
            }
        )
    }

    /**
     * 设置查询到了数据的item_sort
     */
    internal fun setItemSheetSort(datas: IcPoMasterResult): Boolean {
        // Copies sheet_sort from the server rows into the local rows by position. This happens
        // only when both lists have the same length, for example 3 and 3. A mismatch such as 2
        // local rows against 3 server rows returns false and changes nothing. No local list also
        // returns false.
        val detaillist = datas.detaillist
        mDetails.value?.let {
            // The return inside let leaves the whole method, so the final return false is reached
            // only when mDetails.value is null.
            return if (detaillist.size == it.size) {
                for (i in (0 until it.size)) {
                    it[i].sheet_sort = detaillist[i].sheet_sort
                }
                mDetails.value = it
                true
            } else {
                false
            }
        }
        return false
    }

    //获取系统默认采购订单有效期
    fun getSysSystem(checkNet: Boolean,
        reqData: IcPoSysRequestBean,
        success: (String) -> Unit) {
        if (checkNet) return
        launchOnUITryCatch(
            {
                loadingShow?.invoke("获取系统默认采购订单有效期中")
                // Fetches a system setting and passes its var_value string to success. A null
                // result reaches the error branch and throws on result!!, so the catch handler
                // shows the message.
                val result = HttpUtil.getSysSystem(reqData)
                if (result != null && result.result == 0) {
                    val result = result.data
                    val varValue: String = result.var_value
                    success.invoke(varValue)
                } else {
                    errToast?.invoke(result!!.resultNote)
                }
            },
            {
                errToast?.invoke(it.message.toString())
            },
            {
                loadingHide?.invoke()
            }
        )
    }

    /**
     * 获取采购订单单据详情
     */
    fun getIcPoMaster(
        checkNet: Boolean,
        reqData: IcPoMasterBean,
        error: (String) -> Unit,
        success: (IcPoMasterResult) -> Unit,
        showLoading: (String?) -> Unit,
        finally: () -> Unit
    ) {
        if (checkNet) return
        // The loading callback runs before the launch, so it is shown even if the coroutine fails
        // at once.
        showLoading("查询")
        launchOnUITryCatch(
            {
                val result = HttpUtil.getIcPoMaster(reqData)
                if (result != null && result.result == 0) {
                    val datas = result.data
                    // Replaces the local rows with a mutable copy of the server detail list. A
                    // null detaillist leaves mDetails null.
                    mDetails.value = datas.detaillist?.toMutableList()
                    success.invoke(datas)
                } else {
                    error.invoke(result?.resultNote.toString())
                }
            },
            {
                error.invoke(it.message.toString())
            },
            {
                finally.invoke()
            }
        )
    }

    /**
     * Passes the print data and the current rows to the print helper. With no rows it does
     * nothing.
     */
    fun printItemData(data: DocumentPrintData) {
        mDetails.value?.let {
            danJuPrint.icPoDocumentPrintDataChange(data, it)
        }
    }

	////////////////////////////////////////////////////////////////////

	/**
	 * 作废单据
	 *
	 * @param showLoading    显示加载
	 * @param reqData        入参
	 * @param success        成功
	 * @param error          错误
	 * @param finally        结束
	 */
	suspend fun onVoidIcPoMaster(showLoading:(String?) -> Unit,reqData:IcPoAudBean? = null, success: (String) -> Unit, error: (String?) -> Unit, finally: () -> Unit){

		// Suspend overload that runs in the caller's coroutine through tryCatch instead of
		// launching its own. Here a null result is also passed to error.
		tryCatch({
			showLoading("作废中")

			val result = reqData?.let { HttpUtil.voidIcPoMasterAsync(it) }

			MyLog.i( "作废返回数据：$result")

			if(null!=result && result.result == 0)
			{// 执行成功
				success(result.data)
			}else{
				error(result?.resultNote.toString())
			}
		}, { e ->
			e.printStackTrace()
			error(e.message.toString())
		}, {
			finally()
		})
	}

	/**
	 * 执行 tryBlock，出错时执行 catchBlock，最后总是执行 finallyBlock
	 */
	private suspend fun tryCatch(tryBlock: suspend CoroutineScope.() -> Unit, catchBlock: suspend CoroutineScope.(Throwable) -> Unit, finallyBlock: suspend CoroutineScope.() -> Unit) {
		// coroutineScope waits for any coroutines started by the blocks before returning. The
		// finally block runs after the try block or the catch block, and whatever finallyBlock
		// throws leaves this method.
		coroutineScope {
			try {
				tryBlock()
			} catch (e: Throwable) {
				// The catch takes any Throwable, so every exception from tryBlock reaches
				// catchBlock.
				catchBlock(e)
			} finally {
				finallyBlock()
			}
		}
	}


	////////////////////////////////////////////////////////////////////

}
