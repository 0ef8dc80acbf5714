/*
 * Keeps a document's editable detail rows (IcPiDetailsBean) in one LiveData list, and runs the
 * local item searches, row edits and HttpUtil server calls that act on them. Items found in the
 * local database are turned into rows, with price and amount passed through DanJuUtil. scanHandle
 * then merges each new row into the list, and it also sets mPosition and isFirst for the caller to
 * read. Edits change rows in place and then assign the same list back to mDetails, so observers
 * redraw. Every server method returns at once when checkNet is true, runs inside
 * launchOnUITryCatch and treats result 0 as success. After a successful update, the sheet is read
 * again so that the server's sheet_sort values are copied onto the local rows.
 */
package com.lorrelin.documents.ui.icPiMaster

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.FileSaveUtil
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.data.icPiMasterData.AddIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.AddIcPiMasterResult
import com.lorrelin.documents.data.icPiMasterData.AudIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.CancelIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.ChangeDetailData
import com.lorrelin.documents.data.icPiMasterData.DelIcPiMasterDetailEntry
import com.lorrelin.documents.data.icPiMasterData.DelIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterResult
import com.lorrelin.documents.data.icPiMasterData.IcPiDetailsBean
import com.lorrelin.documents.data.icPiMasterData.SummarizeData
import com.lorrelin.documents.data.icPiMasterData.UpIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.UpIcPiMasterResult
import com.lorrelin.documents.data.icPo.IcPoMasterBean
import com.lorrelin.documents.data.icPo.IcPoMasterResult
import com.lorrelin.documents.http.HttpUtil
import com.lorrelin.documents.util.DanJuPrintUtil
import com.lorrelin.documents.util.DanJuUtil
import com.lorrelin.documents.util.ItemSearchUtil
import com.lorrelin.sqllibrary.data.DocumentPrintData
import com.lorrelin.sqllibrary.data.bi.bi_barcode
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.LogSaveUtil
import java.util.TreeMap

class IcPiMasterAddViewModel : BaseViewModel(){
    /**
     * Total give_qty of all rows, pushed here by summarize() rather than returned in its
     * SummarizeData.
     */
    val giveNum = MutableLiveData<Double>()
    // 判断商品是否存在（和本地交互的时候使用）
    private var isExist = false


    /**
     * The detail rows. Most methods mutate this list or its rows in place and then reassign the
     * same list, because LiveData only notifies observers when a value is set.
     */
    private val mDetails = MutableLiveData<MutableList<IcPiDetailsBean>>()

    /**
     * Created on first use, by printItemData, which hands it the current rows.
     */
    private val danJuPrint by lazy { DanJuPrintUtil() }

    /**
     * Shared helper that rounds qty, prc and amt values (dealQtyData, dealPrcData, dealAmtData)
     * before they are stored on a row.
     */
    private val danJuUtil by lazy {
        DanJuUtil()
    }

    /**
     * Exposes the mutable LiveData itself, so callers can observe it and also set values on it
     * directly.
     */
    fun getDetails(): MutableLiveData<MutableList<IcPiDetailsBean>> = mDetails

    /**
     * Reads the flag that onAccurateSearch2 sets to true only when a search finds no item at all.
     */
    fun getIsExist(): Boolean = isExist

    /**
     * Applies an edit dialog's result to the row at position. qty and prc are rounded first, and
     * amt is then computed from those rounded values; for example, qty 3 and prc 2.5 give
     * dealAmtData(7.5). org_amt instead multiplies org_prc by the unrounded resItem.qty. resItem
     * must not be null, because the !! throws.
     */
    fun changeItemDetail(position: Int, resItem : ChangeDetailData?){
        val value = mDetails.value
        val data = value ?: emptyList()
        data[position].qty = danJuUtil.dealQtyData(resItem!!.qty)
        data[position].prc = danJuUtil.dealPrcData(resItem.prc)
        data[position].amt = danJuUtil.dealAmtData(data[position].qty * data[position].prc)
        data[position].give_qty = danJuUtil.dealQtyData(resItem.give_qty)
        // Both dates are copied only when a valid date was entered, so a blank valid_date leaves
        // the row's existing birth_date and valid_date unchanged.
        if (!CheckUtil.isEmpty(resItem.valid_date)){
            data[position].birth_date = resItem.birth_date
            data[position].valid_date = resItem.valid_date
        }
        data[position].detail_memo = resItem.detail_memo
        data[position].unit_name = resItem.unit_name
        data[position].unit_factor = resItem.unit_factor
        data[position].unit_id = resItem.unit_id
        data[position].org_amt = data[position].org_prc * resItem.qty
        mDetails.value = value
        // Clears the remembered scan position once the row has been edited.
        mPosition = null
    }


    /**
     * Marks at most one row as clicked. All flags are cleared first, so passing onClickFlag false
     * leaves no row marked.
     */
    fun setItemClickStatus(positon : Int, onClickFlag : Boolean){
        val value = mDetails.value
        val data = value ?: emptyList()
        for (i in data.indices) data[i].isOnClick = false
        if (onClickFlag) data[positon].isOnClick = true
        mDetails.value = value
    }

    /**
     * Index of the row that the last scanHandle call matched or appended; null after
     * changeItemDetail.
     */
    private var mPosition: Int? = null
    // 扫码的时候是否需要累加数量
    private var scanType = false
    // 第一次执行扫码条件里面
    private var isFirst = false

    /**
     * Callers read this after setBiItemDetails or onAccurateSearch to find the affected row.
     */
    fun getPosition(): Int? = mPosition

    fun setPosition(position: Int?) {
        mPosition = position
    }

    fun getIsFirst(): Boolean = isFirst

    /**
     * Set to true before a search so that scanHandle looks for an existing row with the same
     * barcode and unit instead of always appending; scanHandle resets it to false after a lookup.
     */
    fun setScanType(type: Boolean) {
        scanType = type
    }

    /**
     * Merges one new row into datas. When type is true and the list is not empty, it scans for a
     * row with the same item_barcode and unit_id and points mPosition at it. If no row matches, it
     * appends the new row and sets isFirst. Otherwise it appends directly and sets mPosition to 0.
     */
    private fun scanHandle(
        datas: MutableList<IcPiDetailsBean>?,
        data: IcPiDetailsBean?,
        type: Boolean
    ) {
        if (datas != null && datas.isNotEmpty() && type) {
            isFirst = false
            // The range is fixed when the loop starts. After an append on the last index, the next
            // pass compares the appended row with itself, which matches, so the loop stops with
            // mPosition on the new row.
            for (i in 0..datas.size) {
                if ((data?.item_barcode == datas[i].item_barcode) && data != null && data.unit_id == datas[i].unit_id) {
                    mPosition = i
                    break
                } else if (i == datas.lastIndex){
                    isFirst = true
                    data?.let { datas.add(it); mPosition = datas.lastIndex }
                }
            }
            // Accumulate mode lasts for a single lookup; the caller must set it again before the
            // next one.
            scanType = false
        } else {
            data?.let { isFirst = true; datas?.add(it) }
            mPosition = 0
        }
    }

    /**
     * 传递搜索到的本地商品数据
     */
    fun setBiItemDetails(items: List<bi_item>) {
        // Converts each found bi_item into a row and merges it through scanHandle, with the
        // current scanType. The list is published once, after all items have been handled.
        launchOnUITryCatch({
            // Builds on the current list, or on a new one when mDetails has no value yet.
            val data: MutableList<IcPiDetailsBean> = mDetails.value?: mutableListOf()
            items.forEach {
                val add = IcPiDetailsBean()
                add.item_id  = it.item_id
                add.item_name  = it.item_name
                add.unit_id  = it.unit.unit_id
                if (it.unit != null) {
                    add.unit_factor = it.unit.unit_factor
                    add.unit_name = it.unit.unit_name
                    // The quantity starts from the item's docAmount, rounded.
                    add.qty = danJuUtil.dealQtyData(it.docAmount)
                    // A unit purchase price of exactly 0.0 falls back to the price table. The
                    // item's in_prc is multiplied by the unit factor; for example, 1.2 × 6 gives
                    // 7.2 for a six-piece unit.
                    if (it.unit.in_prc == 0.0) {
                        val itemPrcEntity = DaoUtils.getBiItemPrcManager().queryByItemIdAndUnitFactory(it.item_id)
                        add.prc = danJuUtil.dealPrcData(itemPrcEntity.in_prc * it.unit.unit_factor)
                        add.amt = danJuUtil.dealAmtData(add.qty * add.prc)
                    } else {
                        add.prc = danJuUtil.dealPrcData(it.unit.in_prc)
                        add.amt = danJuUtil.dealAmtData(add.qty * add.prc)
                    }
                    // org_prc and org_amt keep the unit's own in_prc without rounding, even when
                    // prc came from the fallback.
                    add.org_prc = it.unit.in_prc
                    add.org_amt = it.docAmount * it.unit.in_prc
                }
                add.isCheck = false
                // Items with a shelf life get birth_date set to now and valid_date set to
                // valid_days later; otherwise both keep their defaults.
                if (it.valid_days > 0){
                    add.valid_date = TimeUtil.date2TimeStamp2(TimeUtil.dateTimeAfterDays(it.valid_days))
                    add.birth_date = TimeUtil.getTimestamp()
                }
                add.item_barcode = it.item_barcode
                add.item_subno = it.item_subno
                add.detail_memo = ""
                MyLog.i("打印2：" + Gson().toJson(it))
                add.item_prcs = it.bi_item_prcList
                add.unit = it.unit
                // scanHandle runs before pos_prc and oto_prc are set. The same object is added, so
                // those later fields still reach the list.
                scanHandle(data, add, scanType)
                add.pos_prc = it.prc
                add.oto_prc = it.otoPrc
                MyLog.v("商品数据", "$add")
            }
            mDetails.value = data
        }, {
            it.printStackTrace()
            LogSaveUtil.save(LogMessage("41","设置商品数据失败 = ${it.message}"))
            // The failure is logged and then shown as an error toast.
            MyToast.showError(it.message ?: "设置商品数据失败")
        }, {
        })
    }


    /**
     * Adds up qty, amt and give_qty over every row; an empty or null list gives zeros. The give
     * total goes to giveNum, while the other two are returned.
     */
    fun summarize(): SummarizeData {
        var totalNum = 0.0
        var totalPrc = 0.0
        var giveQty = 0.0
        val data = mDetails.value ?: emptyList()
        for (i in data.indices) {
            totalNum += data[i].qty
            totalPrc += data[i].amt
            giveQty += data[i].give_qty
        }
        val summarizeData = SummarizeData()
        summarizeData.totalNum = totalNum
        summarizeData.totalPrc = totalPrc
        giveNum.value = giveQty
        return summarizeData
    }

    /**
     * 以下为侧滑菜单
     */
    // 初始化数据
    fun setInitDetails(data: MutableList<IcPiDetailsBean>?) {
        // Replaces the whole list, including with null.
        mDetails.value = data
    }

    // 清除数据
    fun clearDetails() {
        // Empties the list in place without setting mDetails again, so this call by itself does
        // not notify observers.
        val data = mDetails.value
        data?.clear()
    }

    // 全选
    fun onChangeChecked(checked : Boolean) {
        // Sets isCheck on every row to the same value and then republishes.
        val data = mDetails.value
        val list = data ?: emptyList()
        for (i in list.indices) {
            list[i].isCheck = checked
        }
        mDetails.value = data
    }

    // 单个删除
    fun onRemove(positon : Int) {
        // Removes by index; removeAt throws if positon is out of range, and nothing happens when
        // the list is null.
        val data = mDetails.value
        data?.removeAt(positon)
        mDetails.value = data
    }

    // 多选删除
    fun onRemoveSelect() {
        // dataBaks is the same list as data, not a copy, so count shifts the index back after each
        // removal. For example, with [A✓, B, C✓], i=0 removes A at index 0, i=1 checks B at index
        // 0, and i=2 removes C at index 1, leaving [B].
        val data = mDetails.value
        val dataBaks = data ?: emptyList()
        var count = 0
        for (i in dataBaks.indices) {
            // indices was taken before any removal, so i − count always points at the row that was
            // originally at i.
            if (dataBaks[i - count].isCheck) {
                data?.removeAt(i - count)
                count++
            }
        }
        mDetails.value = data
    }

    // 列表单个选择框选中
    fun onSetCheck(positon : Int) {
        // Flips the check box of one row; the index must be valid.
        val value = mDetails.value
        val data = value ?: emptyList()
        data[positon].isCheck = !data[positon].isCheck
        mDetails.value = value
    }

    // 批量修改
    fun onBatchModify(choice : Int, str : String) {
        when (choice) {
            0//数量
            -> {
                mDetails.value?.forEach { it ->
                    if (it.isCheck) {
                        it.qty = str.toDouble()
                        // This path recomputes amt without the dealAmtData rounding that other
                        // paths use.
                        it.amt = it.qty * it.prc
                    }
                }
            }
            1//生产日期
            -> {
                mDetails.value?.forEach { it ->
                    if (it.isCheck) {
                        it.birth_date = TimeUtil.date2TimeStamp2(str)
                    }
                }
            }
            2//有效日期
            -> {
                mDetails.value?.forEach { it ->
                    if (it.isCheck) {
                        it.valid_date = TimeUtil.date2TimeStamp2(str)
                    }
                }
            }
            3//备注
            -> {
                mDetails.value?.forEach { it ->
                    if (it.isCheck) {
                        it.detail_memo = str
                    }
                }
            }
        }
        // Assigning the same list back makes observers redraw after the in-place edits.
        mDetails.value = mDetails.value
    }

    // 模糊搜索
    fun onBlurrySearch(
        str: String,
        error : (String) -> Unit,
        function: () -> Unit
    ) {
        // Marks each row whose article_no, barcode or item_name contains str. No rows are removed;
        // an empty str matches every row, because every string contains the empty string.
        launchOnUITryCatch({
            val data = mDetails.value
            (data ?: emptyList()).forEach{
                if (it.article_no.contains(str) || it.barcode.contains(str) || it.item_name.contains(str)) {
                    it.searchFlag = true
                } else {
                    it.searchFlag = false
                }
            }
            mDetails.value = data }, {
            it.printStackTrace()
            LogSaveUtil.save(LogMessage("42","模糊搜索失败 = ${it.message}"))
            error(it.message ?: "模糊搜索失败")
        }, {
            function()
        })
    }

    // 取消模糊搜索
    fun onDelSearch() {
        // Clears every search mark, which undoes onBlurrySearch.
        val data = mDetails.value
        (data ?: emptyList()).forEach{ it.searchFlag = false }
        mDetails.value = data
    }

    // 精确搜索
    fun onAccurateSearch(
        str: String,
        error : (String) -> Unit,
        function: () -> Unit
    ) {
        // Holds the bi_item candidates found by the lookup chain below; every candidate carries a
        // unit before it is used.
        val datas = ArrayList<bi_item>()
        launchOnUITryCatch({
            // An empty query stops here without an error callback.
            if (str.isEmpty()) return@launchOnUITryCatch

            //查询是否条码
            DaoUtils.getBiBarcodeManager().queryByBarcode(str).also { barCodes ->
                if (barCodes != null && !CheckUtil.isEmpty(barCodes)) {
                    // 条码
                    barcodeToShopping(barCodes, datas)
                } else {
                    // articleNo
                    DaoUtils.getBiBarcodeManager().queryByArticleNo(str).also { articleNo ->
                        if (articleNo != null && !CheckUtil.isEmpty(articleNo)) {
                            // 条码
                            barcodeToShopping(articleNo, datas)
                        } else {
                            // itemNo
                            var ls: List<bi_item>? = null
                            // Third lookup, after barcode and article number: a match on item
                            // number may return several items.
                            ls = DaoUtils.getmBiTItemInfoManger().queryNoGroupByNo(str)
                            // The null check must not follow isNotEmpty; the result is
                            // dereferenced first.
                            if (ls.isNotEmpty() && !CheckUtil.isEmpty(ls)) {
                                // 商品编码
                                for (item in ls) {
                                    if (!setUnitValue(item)) {
                                        error("无单位")
                                        return@launchOnUITryCatch
                                    }
                                    datas.add(item)
                                }
                            } else {
                                // 搜索商品名称
                                var itemList: List<bi_item>? = null
                                // Fourth lookup: all items whose name matches.
                                itemList = DaoUtils.getmBiTItemInfoManger().queryAllByName(str)
                                if (itemList.isNotEmpty() && !CheckUtil.isEmpty(itemList)) {
                                    for (item in itemList) {
                                        if (!setUnitValue(item)) {
                                            error("无单位")
                                            return@launchOnUITryCatch
                                        }
                                        datas.add(item)
                                    }
                                } else {
                                    // 按商品编号查询
                                    val biItemInfoBean = DaoUtils.getmBiTItemInfoManger().queryByItemNo(str)
                                    // Last lookup: one item by item number. It is cloned before a
                                    // unit is attached. Only this step reports 商品信息不存在 when
                                    // nothing is found.
                                    if (biItemInfoBean != null && !CheckUtil.isEmpty(biItemInfoBean)) {
                                        val clone = biItemInfoBean.clone()
                                        if (setUnitValue(clone)) {
                                            datas.add(clone)
                                        } else error("无单位")
                                    } else {
                                        error("商品信息不存在")
                                        return@launchOnUITryCatch
                                    }
                                }
                            }
                        }
                    }
                }
            }

            //开始去重+更新数据
            mDetails.value?.let {
                // Before any row is added, every candidate that has a barcode is checked against
                // the existing rows by barcode and unit. A single clash reports 该商品已存在 and
                // abandons the whole batch, so no candidate is added.
                datas.forEach { item1 ->
                    if (CheckUtil.isNotEmpty(item1.item_barcode)){
                        it.forEach { items ->
                            if (items.item_barcode == item1.item_barcode && items.unit_id == item1.unit_id) {
                                error("该商品已存在")
                                return@launchOnUITryCatch
                            }
                        }
                    }
                }
                // Each candidate becomes a row with quantity 1, priced the same way as in
                // setBiItemDetails, and is merged through scanHandle. The list is re-sorted after
                // each addition.
                datas.forEach { item2 ->
                    val add = IcPiDetailsBean()
                    add.item_id  = item2.item_id
                    add.item_name  = item2.item_name
                    add.unit_id  = item2.unit.unit_id
                    add.unit_factor = item2.unit.unit_factor
                    add.unit_name = item2.unit.unit_name
                    add.qty = danJuUtil.dealQtyData(1.0)
                    if (item2.unit.in_prc == 0.0) {
                        val itemPrcEntity = DaoUtils.getBiItemPrcManager().queryByItemIdAndUnitFactory(item2.item_id)
                        add.prc = danJuUtil.dealPrcData(itemPrcEntity.in_prc * item2.unit.unit_factor)
                        add.amt = danJuUtil.dealAmtData(add.qty * add.prc)
                    } else {
                        add.prc = danJuUtil.dealPrcData(item2.unit.in_prc)
                        add.amt = danJuUtil.dealAmtData(add.qty * add.prc)
                    }
                    add.isCheck = false
                    // Candidates without a barcode use item_no as the barcode, so later duplicate
                    // checks and scan matches compare that value instead.
                    add.item_barcode = if (CheckUtil.isNotEmpty(item2.item_barcode)) item2.item_barcode else item2.item_no
                    add.item_subno = item2.item_subno
                    add.detail_memo = ""
                    add.item_prcs = item2.bi_item_prcList
                    add.unit = item2.unit
                    //添加数据
                    scanHandle(it,add,scanType)
                    //排序
                    val sortMap: MutableMap<Int, MutableList<IcPiDetailsBean>> = mutableMapOf()
                    // Rows are reordered by sheet_sort through a TreeMap. Rows sharing a
                    // sheet_sort are kept together in their existing order.
                    it.forEach { item ->
                        sortMap.getOrPut(item.sheet_sort) { mutableListOf() }.add(item)
                    }
                    // TreeMap iterates its keys in ascending order; for example, sheet_sort values
                    // [2, 1, 2] come out as [1, 2, 2].
                    val treeMap: TreeMap<Int, MutableList<IcPiDetailsBean>> = TreeMap(sortMap)
                    // The list is cleared and refilled in place, so the list object kept by
                    // mDetails stays the same.
                    it.clear()
                    val set: Set<Int> = treeMap.keys
                    set.forEach { key ->
                        treeMap[key]?.forEach { row ->
                            it.add(Gson().fromJson(Gson().toJson(row), IcPiDetailsBean::class.java) ?: return@launchOnUITryCatch)
                        }
                    }
                }
                // The list is published once, after every candidate has been added and the list
                // sorted.
                mDetails.value = it
            }
        }, {
            it.printStackTrace()
            LogSaveUtil.save(LogMessage("43","扫码失败 = ${it.message}"))
            error(it.message ?: "扫码失败")
        }, {
            function()
        })
    }

    // 精确搜索
    fun onAccurateSearch2(
        context: Context, str: String, error: (String) -> Unit, noValue: () -> Unit, muchItemToSelect : (String) -> Unit, function: () -> Unit
    ) {
        // Looks an item up through ItemSearchUtil and branches on the number of hits. No hit sets
        // isExist and calls noValue. One hit is filtered against the current rows and added
        // through setBiItemDetails. Several hits are saved to a file so that a selection screen
        // can load them.
        launchOnUITryCatch({
            // Reset first, so getIsExist only reports on the latest search.
            isExist = false
            if (str.isEmpty()) {
                MyToast.showInfo("请输入搜索条件")
                return@launchOnUITryCatch
            }
            val bean = ItemSearchUtil.onAccurateSearch(str, true, true)
            if (CheckUtil.isEmpty(bean)) {
                // 啥也没有 创建/取消
                isExist = true
                noValue()
            } else {
                if (bean.size == 1) {
                    // 直接加入
                    setBiItemDetails(danJuUtil.filterItem(mDetails.value, bean, { MyToast.showInfo("该商品已存在") }, { MyToast.showInfo("没有单位，无法操作") }))
                } else {
                    val proData = Gson().toJson(bean)
                    // A timestamp down to milliseconds names the file, and muchItemToSelect
                    // receives that same name so the next screen can read the JSON back.
                    val fileName = TimeUtil.getTime("yyyyMMddHHmmssSSS")
                    var boo: Boolean = FileSaveUtil.saveFile(proData, fileName, context)
                    if (boo) {
                        // 跳转选择
                        muchItemToSelect(fileName)
                    } else {
                        error("数据保存失败！")
                        LogSaveUtil.save(LogMessage("28", "单据多商品跳转选择数据保存失败"))
                    }
                }
            }
        }, {
            it.printStackTrace()
            LogSaveUtil.save(LogMessage("44","精确搜索失败 = ${it.message}"))
            error(it.message ?: "精确搜索失败")
        }, {
            function()
        })
    }

    /**
     * 判断单位（bi_item）
     */
    private fun setUnitValue(item: bi_item): Boolean {
        // Attaches to the item a unit built from its own unit_id, then returns true.
        val itemUnit = bi_item_unit(item, item.unit_id)
        item.unit = itemUnit
        return true
    }

    /**
     * Finds the item through the barcode's item_id and attaches a unit built from the barcode's
     * unit_id, so the row uses the unit tied to that barcode.
     */
    private fun barcodeToShopping(barCodes: bi_barcode, items: MutableList<bi_item>) {
        val bi_item = DaoUtils.getmBiTItemInfoManger().queryByItemNo(barCodes.item_id).clone()
        val itemUnit = bi_item_unit(bi_item, barCodes.unit_id)
        bi_item.unit = itemUnit
        items.add(bi_item)
    }

    /**
     * 新增进销存主表
     */
    fun onAddIcPiMaster(
        checkNet: Boolean,
        reqData: AddIcPiMasterEntry?,
        success: (AddIcPiMasterResult) -> Unit,
        showLoading: (String) -> Unit,
        function: () -> Unit,
        error : (String) -> Unit
    ) {
        // When checkNet is true, this returns before any loading text is shown or any callback
        // runs.
        if (checkNet) {
            return
        }
        launchOnUITryCatch({
            showLoading("保存中")
            // Logs each row's sheet_sort before saving.
            mDetails.value?.forEach{
                Log.v("排序",it.sheet_sort.toString())
            }
            // A null reqData sends nothing; req stays null, and the error toast below shows its
            // default text.
            val req = reqData?.let { HttpUtil.addIcPiMasterAsync(it) }
            Log.v("返回结果：", "$req")
            if (null != req && req.result == 0) {
                success(req.data)
            } else MyToast.showError(
                if (TextUtils.isEmpty(req?.resultNote)) "发生错误，请手动刷新单据" else req?.resultNote.toString()
            )
        }, {
            it.printStackTrace()
            LogSaveUtil.save(LogMessage("45","新增入库 = ${it.message}"))
            error(it.message ?: "新增入库失败")
        }, {
            function()
        })
    }

    /*
     * 修改进销存主表
     */
    fun onUpIcPiMaster(
        checkNet: Boolean,
        reqData: UpIcPiMasterEntry?,
        success: (UpIcPiMasterResult) -> Unit
    ) {
        if (checkNet) {
            return
        }

        // On success, the saved sheet is read again by its sheet_id so that setItemSheetSort can
        // copy the server's sheet_sort onto the local rows before success receives last_date. This
        // block passes only one lambda, so no error callback or final step is given here.
        // loadingShow and loadingHide are nullable and are simply skipped when unset.
        launchOnUITryCatch({
            loadingShow?.invoke("保存中")
            val req = reqData?.let { HttpUtil.upIcPiMasterAsync(it) }
            MyLog.i("返回结果：$req")
            if (null != req && req.result == 0) {
                loadingHide?.invoke()
                // 保存成功，刷新单据
                val getIcPiMasterEntry = GetIcPiMasterEntry().apply {
                    // reqData cannot be null here, since req was non-null and was built from it.
                    sheet_id = reqData!!.sheet_id
                }
                loadingShow?.invoke("刷新单据中")
                val info = HttpUtil.getIcPiMaster(getIcPiMasterEntry)
                if (null != info && info.result == 0) {
                    // Its false result (the row counts differ) is ignored; success still runs and
                    // the local order stays as it was.
                    setItemSheetSort(info.data)
                    val data = UpIcPiMasterResult()
                    data.last_date = info.data.last_date
                    success(data)
                } else {
                    MyToast.showError("发生错误，请手动刷新单据")
                }
            } else {
                MyToast.showError(
                    req?.resultNote.toString()
                )
                loadingHide?.invoke()
                // The failure path hides the loader itself and returns, so the hide call at the
                // end runs only for the success path.
                return@launchOnUITryCatch
            }
            loadingHide?.invoke()
        })
    }

    /*
     * 审核
     */
    fun onAudIcPiMaster(
        checkNet: Boolean,
        reqData: AudIcPiMasterEntry?,
        success: (String) -> Unit
    ) {
        if (checkNet) {
            return
        }

        // Sends the audit request and passes the returned data string to success when result is 0;
        // otherwise it shows resultNote as a toast. The loader is hidden in both cases.
        launchOnUITryCatch({
            loadingShow?.invoke("审核中")
            val resAudit = reqData?.let { HttpUtil.audIcPiMasterAsync(it) }
            MyLog.i("审核返回数据：$resAudit")
            if (null != resAudit && resAudit.result == 0) {
                success(resAudit.data)
            } else {
                MyToast.showError(
                    resAudit?.resultNote.toString()
                )
            }
            loadingHide?.invoke()
        })
    }

    /*
     * 删除进销存主表
     */
    fun onDelIcPiMaster(
        checkNet: Boolean,
        reqData: DelIcPiMasterEntry?,
        success: (String) -> Unit,
        showLoading: (String) -> Unit,
        function: () -> Unit,
        error : (String) -> Unit
    ) {
        if (checkNet) {
            return
        }

        // Deletes the whole sheet on the server; success receives the server's data string. The
        // local rows are left unchanged.
        launchOnUITryCatch({
            showLoading("删除中")
            val req = reqData?.let { HttpUtil.delIcPiMasterAsync(it) }
            Log.v("返回结果：", "$req")
            if (null != req && req.result == 0) {
                success(req.data)
            } else MyToast.showError(req?.resultNote.toString())
        }, {
            it.printStackTrace()
            error(it.message ?: "删除进销存主表错误")
            LogSaveUtil.save(LogMessage("48","删除进销存主表 = ${it.message}"))
        }, {
            function()
        })
    }

    /**
     * 删除商品单身
     */
    fun onDelIcPiMasterDetail(
        checkNet: Boolean,
        reqData: DelIcPiMasterDetailEntry?,
        success: (UpIcPiMasterResult) -> Unit,
        showLoading: (String) -> Unit,
        function: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet) {
            return
        }
        // Deletes detail rows on the server; the caller is responsible for bringing the local list
        // into line through the UpIcPiMasterResult it receives.
        launchOnUITryCatch({
            showLoading("删除中")
            val req = reqData?.let { HttpUtil.delIcPiMasterDetailAsync(it) }
            Log.v("返回结果：", "$req")
            if (null != req && req.result == 0) success(req.data)
            else MyToast.showError(req?.resultNote.toString())
        }, {
            it.printStackTrace()
            error(it.message ?: "删除商品单身错误")
            LogSaveUtil.save(LogMessage("49","删除商品单身 = ${it.message}"))
        }, {
            function()
        })
    }

    /**
     * 作废进销存主表
     */
    fun onCancelIcPiMaster(
        checkNet: Boolean,
        reqData: CancelIcPiMasterEntry?,
        success: (String) -> Unit,
        showLoading: (String) -> Unit,
        function: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet) {
            return
        }
        // Voids the sheet on the server, with the same result-0 handling as the delete calls.
        launchOnUITryCatch({
            showLoading("作废中")
            val req = reqData?.let { HttpUtil.cancelIcPiMasterAsync(it) }
            Log.v("返回结果：", "$req")
            if (null != req && req.result == 0) success(req.data)
            else MyToast.showError(req?.resultNote.toString())
        }, {
            it.printStackTrace()
            error(it.message ?: "作废进销存主表失败")
            LogSaveUtil.save(LogMessage("50","作废进销存主表失败 = ${it.message}"))
        }, {
            function()
        })
    }

    /**
     * 查询进销存主表
     */
    fun onGetIcPiMasters(
        checkNet: Boolean,
        bFlag: Boolean,
        reqData: GetIcPiMasterEntry,
        success : (GetIcPiMasterResult) -> Unit,
        showLoading: (String) -> Unit,
        function: () -> Unit,
        error : (String) -> Unit
    ) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch({
            showLoading("查询")
            // When bFlag is false, no request is sent; req is null, so the failure toast 查询失败 is
            // shown.
            val req = if (bFlag) HttpUtil.getIcPiMasterAsync(reqData) else null
            if (null != req && req.result == 0) {
                // 服务器数据返回成功，加载商品信息
                success(req.data)
            }
            // Written as a separate check rather than an else branch, but it is still true only
            // when the first condition is false.
            if (null == req || req.result != 0) MyToast.showError(if (TextUtils.isEmpty(req?.resultNote)) "查询失败" else req?.resultNote.toString())
        }, {
            it.printStackTrace()
            error(it.message ?: "查询失败")
            LogSaveUtil.save(LogMessage("51","查询进销存主表 = ${it.message}"))
        }, {
            function()
        })
    }

    // 刷新后重置排序
    internal fun setItemSheetSort(datas: GetIcPiMasterResult): Boolean {
        // Copies sheet_sort from the server's detail list onto the local rows by position: the
        // server's first value goes to local row 0, and so on. This only happens when both lists
        // have the same length; otherwise it returns false and changes nothing.
        val detaillist: List<IcPiDetailsBean> = datas.detaillist
        val ls = mDetails.value
        var mDetailsBaks = if (ls != null && detaillist.size == ls.size) {
            ls
        } else {
            return false
        }
        // Because rows are matched by index alone, the local list must still be in the same order
        // as the server's detail list.
        var i = 0
        for (items in mDetailsBaks) {
            items.sheet_sort = detaillist[i++].sheet_sort
        }
        mDetails.value = mDetailsBaks
        return true
    }

    // ----------------------- 采购单 ----------------------

    /**
     * 查询采购单
     */
    fun getIcPoMaster(
        checkNet: Boolean,
        reqData: IcPoMasterBean,
        success: (IcPoMasterResult) -> Unit,
        error : (String) -> Unit,
        function: () -> Unit,
        showLoading: (String) -> Unit
    ) {
        if (checkNet) {
            return
        }
        // Here the loading text appears before the coroutine starts, unlike the calls above that
        // show it inside the block.
        showLoading("查询")
        launchOnUITryCatch({
            // On success, the purchase-order data goes straight to the caller and mDetails is not
            // touched.
            val req = HttpUtil.getIcPoMaster(reqData)
            if (null != req && req.result == 0) {
                success(req.data)
            } else MyToast.showError(req?.resultNote.toString())
        }, {
            it.printStackTrace()
            error.invoke(it.message.toString())
            LogSaveUtil.save(LogMessage("59","采购单查询失败 = ${it.message}"))
        }, {
            function()
        })
    }

    /**
     * 查询进销存主表
     */
    fun getIcPiMaster(
        checkNet: Boolean,
        reqData: GetIcPiMasterEntry,
        orderNo: String,
        success: () -> Unit,
        showLoading: (String) -> Unit,
        function: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet) {
            return
        }
        showLoading("查询")
        launchOnUITryCatch({
            // On success, the rows built by getAddPoData from the sheet and orderNo replace the
            // whole local list; then success runs.
            val req = HttpUtil.getIcPiMaster(reqData)
            if (null != req && req.result == 0) {
                // 服务器数据返回成功，加载商品信息
                val data  : GetIcPiMasterResult = req.data
                val orderData = DanJuUtil().getAddPoData(orderNo, data)
                mDetails.value = orderData
                success()
            } else MyToast.showError(req?.resultNote.toString())
        }, {
            it.printStackTrace()
            error(it.message ?: "进销存主表查询错误")
            LogSaveUtil.save(LogMessage("60","进销存主表查询失败 = ${it.message}"))
        }, {
            function()
        })
    }

    // 开始打印
    fun printItemData(data: DocumentPrintData) {
        // Passes the print data and the current rows to the print helper; nothing happens when the
        // list is null.
        mDetails.value?.let { danJuPrint.documentPrintDataChange(data, it) }
    }
}
