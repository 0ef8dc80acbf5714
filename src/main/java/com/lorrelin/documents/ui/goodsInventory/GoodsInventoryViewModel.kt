/*
 * Backs a goods stock-count screen. It builds a two-level category tree from the local database,
 * pages local item queries and keeps a cart of counted lines in LiveData. It then posts the cart
 * as a count sheet and audits that sheet through HttpUtil. The fields builder, offset and
 * mMaxCount are shared state: each filter change (category click, child click or fuzzy search)
 * swaps the builder and restarts at the first page, while onGetMoreDetails appends later pages
 * from the same builder. initCls must run first, because it sets the initial builder and the empty
 * cart; until then the cart methods do nothing.
 */
package com.lorrelin.documents.ui.goodsInventory

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.documents.data.goodsHistory.SaleClsNode
import com.lorrelin.documents.data.goodsInventory.GoodsPdDialogBean
import com.lorrelin.documents.data.inventory.GetItemDetailResult
import com.lorrelin.documents.data.inventory.GetStorePdStatusBean
import com.lorrelin.documents.data.inventory.InventEnterAddEntry
import com.lorrelin.documents.data.inventory.InventEnterAuditEntry
import com.lorrelin.documents.data.inventory.InventEnterQueryDetails
import com.lorrelin.documents.data.inventory.MyGoodsUnit
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.http.HttpUtil
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.greendao.query.QueryBuilder

class GoodsInventoryViewModel : BaseViewModel() {

    /**
     * Current item list. Load-more adds to this list in place without setting the value again, so
     * LiveData observers are not notified; the loadMoreComplete callback is the caller's signal.
     */
    private val  mItems by lazy { MutableLiveData<MutableList<bi_item>>() }

    /**
     * Top-level category nodes. Index 0 is always the "全部" node, with id 0 and null children and
     * null id list.
     */
    private val  mCls by lazy { MutableLiveData<List<SaleClsNode>>() }

    /**
     * Children of the selected top-level node; null when "全部" is selected.
     */
    private val  mChildCls by lazy { MutableLiveData<List<SaleClsNode>>() }

    /**
     * Cart of counted lines; null until initCls sets an empty list.
     */
    private val  mShopping by lazy { MutableLiveData<MutableList<GoodsPdDialogBean>>() }

    fun getItems(): MutableLiveData<MutableList<bi_item>> {
        return mItems
    }

    fun getCls(): MutableLiveData<List<SaleClsNode>> {
        return mCls
    }

    fun getChildCls(): MutableLiveData<List<SaleClsNode>> {
        return mChildCls
    }

    /**
     * Total row count for the current builder, used to tell whether more pages remain.
     */
    fun getDetailMaxCount(): Int {
        return mMaxCount
    }

    /**
     * 分页偏移值
     */
    private var offset: Int = 0
    /**
     * Set together with builder and offset whenever the query changes, so paging stays consistent
     * with the active filter.
     */
    private var mMaxCount: Int = 0
    /**
     * Null until initCls; every later query path replaces it before it is used.
     */
    private var builder: QueryBuilder<bi_item>? = null
    val previous = MutableLiveData<Int>()


    /**
     * Example tree: root A (id 5) has children B (7) and C (8), and C has child D (9). A's node
     * gets ids [5,7,8,9] and the children list "全部小类"(5, checked, [5,7,8,9]), B [7], C [8,9].
     * Deeper levels appear only through these id lists.
     */
    fun initCls() {
        launchOnUITryCatch({
            val mSaleClsNode = ArrayList<SaleClsNode>()
            withContext(Dispatchers.IO) {
                // Parent number 0 selects the root categories.
                val queryParentNo = DaoUtils.getmBiTItemClsManager().queryParentNo(0)
                queryParentNo.forEach {
                    val childrenNodes = ArrayList<SaleClsNode>()
                    val queryParentNo1 = DaoUtils.getmBiTItemClsManager().queryParentNo(it.cls_id)
                    queryParentNo1.forEach {
                        val cls = ArrayList<Int>()
                        addClsId(cls, it.cls_id)
                        childrenNodes.add(
                            SaleClsNode(
                                it.cls_name,
                                it.cls_id,
                                2,
                                false,
                                null,
                                cls
                            )
                        )
                    }
                    val cls = ArrayList<Int>()
                    addClsId(cls, it.cls_id)
                    // "全部小类" is added only when children exist. It carries the parent's full id
                    // list, so picking it filters the whole branch.
                    if (childrenNodes.size != 0) {
                        childrenNodes.add(
                            0,
                            SaleClsNode(
                                "全部小类",
                                it.cls_id,
                                2,
                                true,
                                null,
                                cls
                            )
                        )
                    }
                    mSaleClsNode.add(SaleClsNode(it.cls_name, it.cls_id, 1, false, childrenNodes,cls))
                }
                // Prepended after the loop so it sits at index 0 and starts checked. Its null id
                // list matches the unfiltered builder created below.
                mSaleClsNode.add(0, SaleClsNode("全部", 0, 1, true, null,null))
            }
            // Runs on the main thread again, because withContext has returned.
            mCls.value = mSaleClsNode
            builder = DaoUtils.getmBiTItemInfoManger().queryByItemClsId1(null)
            queryDetail()
            mShopping.value = ArrayList()
        }, { it.printStackTrace() }, { })
    }

    /**
     * 递归获取分类下的id
     */
    private fun addClsId(lists: ArrayList<Int>, data: Int) {
        // Depth-first: the id is added before its descendants, and each node costs one category
        // query.
        lists.add(data)
        val queryParentNo = DaoUtils.getmBiTItemClsManager().queryParentNo(data)
        if (queryParentNo != null && queryParentNo.isNotEmpty()) {
            queryParentNo.forEach {
                addClsId(lists, it.cls_id)
            }
        }
    }

    /**
     * 查询商品
     */
    private fun queryDetail() {
        // Restarts paging at the first page. The count and page queries run synchronously on the
        // caller's thread.
        offset = 0
        mMaxCount = DaoUtils.getmBiTItemInfoManger().queryBySize(builder)
        val queryByOffset = DaoUtils.getmBiTItemInfoManger().queryByOffset(builder, offset)
        mItems.value = queryByOffset
    }


    fun onGetMoreDetails(
        loadMoreComplete: () -> Unit,
        error: (String) -> Unit
    ) {
        launchOnUITryCatch({
            // Advances one page before querying, so the first extra call reads page 1 after page 0
            // from queryDetail.
            offset++
            val mLists = DaoUtils.getmBiTItemInfoManger().queryByOffset(builder, offset)
            // If mItems has no value, the page is dropped.
            mItems.value?.addAll(mLists)
        }, {
            error(it.message.toString())
        }, {
            loadMoreComplete()
        })
    }

    fun onClsClick(position: Int) {
        val list = mCls.value
        if (!CheckUtil.isEmpty(list)) {
            // Single selection: only the clicked node's checkBox is true.
            for (i in 0 until list!!.size) {
                list[i].checkBox = i == position
            }
            // Shows the clicked node's children, which is null for "全部" at position 0.
            mChildCls.value = list[position].childrenNodes
            // Filters by the node's full subtree id list; null for "全部" gives the unfiltered
            // query.
            builder = DaoUtils.getmBiTItemInfoManger().queryByItemClsId1(list[position].childCls)
            queryDetail()
        }
    }

    fun onChildClick(position: Int, viewShow: () -> Unit) {
        val childCls = mChildCls.value
        if (!CheckUtil.isEmpty(childCls)) {
            for (i in 0 until childCls!!.size) {
                childCls[i].checkBox = i == position
            }
            // The view callback fires before the new query runs.
            viewShow()
            builder = DaoUtils.getmBiTItemInfoManger().queryByItemClsId1(childCls[position].childCls)
            queryDetail()
        }
    }

    /**
     * 获取商品详情
     */
    fun getItemDetail(
        item_id: Int,
        error: (String) -> Unit,
        success: (GetItemDetailResult) -> Unit
    ) {
        launchOnUITryCatch({
            // The loader stays up until the final block hides it, on success, on failure or on an
            // exception.
            loadingShow?.invoke("获取商品详情中")
            val goods = getItemDetailAsync(item_id)
            if (goods != null) {
                success(goods)
            } else {
                error("获取商品详情失败")
            }
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {
            loadingHide?.invoke()
        })
    }

    private suspend fun getItemDetailAsync(item_id: Int): GetItemDetailResult? {
        return withContext(Dispatchers.IO) {
            // Returns null when the item is missing, its price list is empty, or its base unit has
            // no name.
            val mItem = DaoUtils.getmBiTItemInfoManger().queryByItemId(item_id)
            mItem?.let { item ->
                val sourceList = item.bi_item_prcList
                if (!CheckUtil.isEmpty(sourceList)) {
                    val myGoodsUnitList = ArrayList<MyGoodsUnit>()
                    sourceList.forEach {
                        val myGoodsUnit = MyGoodsUnit()
                        val unit = DaoUtils.getBiUnitManager().queryByUnit(it.unit_id)
                        // If the unit is not found, the unit name keeps its default value.
                        unit?.unit_name?.let { unitName ->
                            myGoodsUnit.unit_name = unitName
                        }
                        // The factor is truncated, so 2.5 becomes 2.
                        myGoodsUnit.unit_factor = it.unit_factor.toInt()
                        myGoodsUnit.unit_id = it.unit_id
                        myGoodsUnitList.add(myGoodsUnit)
                    }
                    val unit = DaoUtils.getBiUnitManager().queryByUnit(item.unit_id)
                    unit?.unit_name?.let { unitName ->
                        return@withContext GetItemDetailResult(
                            item.item_subno,
                            item.item_barcode,
                            item.item_name,
                            unitName,
                            myGoodsUnitList
                        )
                    }
                }
            }
            return@withContext null
        }
    }

    fun getShopping(): MutableLiveData<MutableList<GoodsPdDialogBean>> {
        return mShopping
    }

    fun addShopItem(item: GoodsPdDialogBean) {
        val shoppingValue = mShopping.value
        shoppingValue?.let {
            it.add(item)
            // Setting the same list again makes LiveData notify observers of the change.
            mShopping.value = it
        }
    }

    fun deleteShopItem(item: GoodsPdDialogBean) {
        val shoppingValue = mShopping.value
        shoppingValue?.let {
            it.remove(item)
            mShopping.value = it
        }
    }

    /**
     * 更新购物车
     */
    fun updateShopItem(item: GoodsPdDialogBean, index: Int) {
        val shoppingValue = mShopping.value
        shoppingValue?.let {
            // The index must be inside the cart; an out-of-range index throws and leaves the cart
            // unchanged.
            it[index] = item
            mShopping.value = it
        }
    }

    /**
     * 保存盘点：清单记为本店仓库未完成盘点批次的一张盘点单并审核；差异在批次审核时记入库存
     */
    fun onSave(success: () -> Unit, error: (String) -> Unit) {
        launchOnUITryCatch({
            val lines = mShopping.value
            // error returns Unit, so this both reports and exits the coroutine.
            if (lines.isNullOrEmpty()) return@launchOnUITryCatch error("请选择商品！")
            loadingShow?.invoke("保存中")
            val branch = Parameters.getWarehouse(Parameters.BranchNo).branch_no
            val batch = HttpUtil.getStorePdStatusAsync(GetStorePdStatusBean(branch))?.data
            // A missing batch or a negative pd_status stops the save with the initialization
            // prompt.
            if (batch == null || batch.pd_status < 0) return@launchOnUITryCatch error("请先进行盘点初始化")
            val added = HttpUtil.inventEnterAddAsync(InventEnterAddEntry().apply {
                branch_no = branch; pc_id = batch.pc_id; pc_no = batch.pc_no
                oper_date = TimeUtil.getTimestamp(); oper_id = Parameters.OperId; sale_man = Parameters.OperId
                oper_branch = Parameters.BranchNo; pdunit_flag = "1"
                sheetdetail = lines.map { l ->
                    InventEnterQueryDetails().apply {
                        item_id = l.item_id; item_name = l.item_name; item_barcode = l.item_barcode
                        // Each line is sent with factor 1.0, and its quantity is used as both qty
                        // and real_qty.
                        unit_id = l.unit_id; unit_name = l.unit_name; unit_factor = 1.0; qty = l.qty; real_qty = l.qty
                    }
                }
            })
            val sheet = added?.data
            // Only result 0 with sheet data continues. A null response reports the text "null".
            if (added?.result != 0 || sheet == null) return@launchOnUITryCatch error(added?.resultNote.toString())
            // The audit reuses the new sheet's id and last_date, so it must follow a successful
            // add.
            val audited = HttpUtil.inventEnterAuditAsync(InventEnterAuditEntry().apply {
                softid = Parameters.SoftId; sheet_id = sheet.sheet_id; oper_id = Parameters.OperId
                oper_branch = Parameters.BranchNo; last_date = sheet.last_date
            })
            if (audited?.result == 0) {
                // The cart is cleared only after the audit succeeds; on failure the lines stay for
                // a retry.
                mShopping.value = ArrayList()
                success()
            } else error(audited?.resultNote.toString())
        }, { error(it.message.toString()) }, { loadingHide?.invoke() })
    }

    /**
     * 精确搜索和模糊搜索
     * true 精确搜索 false 模糊搜索
     */
    fun onAccurateSearchDetails(
        searchType: Boolean,
        data: String,
        onlyOneListenr: (item: bi_item) -> Unit
    ) {
        launchOnUITryCatch({
            loadingShow?.invoke("搜索中")
            var searchBuilder: QueryBuilder<bi_item>? = null
            var searchCount = 0
            val queryByOffset = withContext(Dispatchers.IO) {
                // Exact mode first matches items directly. If none match, it falls back to
                // barcodes: one barcode adds its item, and several barcodes add two empty
                // placeholders so the size check below reports a non-unique match.
                if (searchType) {
                    val queryByItemAccurateSearch =
                        DaoUtils.getmBiTItemInfoManger().queryByItemAccurateSearch(data)
                    if (CheckUtil.isEmpty(queryByItemAccurateSearch)) {
                        val queryByBarCode = DaoUtils.getBiBarcodeManager().queryByBarCode(data)
                        if (CheckUtil.isEmpty(queryByBarCode)) {
                            return@withContext queryByItemAccurateSearch
                        } else {
                            if (queryByBarCode.size == 1) {
                                queryByItemAccurateSearch.add(
                                    DaoUtils.getmBiTItemInfoManger()
                                        .queryByItemNo(queryByBarCode[0].item_id)
                                )
                            } else {
                                queryByItemAccurateSearch.add(bi_item())
                                queryByItemAccurateSearch.add(bi_item())
                            }
                            return@withContext queryByItemAccurateSearch
                        }
                    }else {
                        queryByItemAccurateSearch.size
                    }
                    return@withContext queryByItemAccurateSearch
                } else {
                    // The fuzzy builder and count are computed on IO but copied to the shared
                    // fields only on the main thread below.
                    searchBuilder =
                        DaoUtils.getmBiTItemInfoManger().queryByItemBlurrySearch(data)
                    searchCount = DaoUtils.getmBiTItemInfoManger().queryBySize(searchBuilder)
                    return@withContext DaoUtils.getmBiTItemInfoManger()
                        .queryByOffset(searchBuilder, 0)
                }
            }
            // Exact search never changes the list; it hands a single hit to the listener or shows
            // a toast.
            if (searchType) {
                if (queryByOffset.size == 1) {
                    onlyOneListenr(queryByOffset[0])
                } else if (queryByOffset.size > 1) {
                    errToast?.invoke("条码或者货号相同，不唯一")
                } else {
                    errToast?.invoke("精确搜索未查询到数据")
                }
            } else {
                // Fuzzy search replaces the active query, so later load-more calls page through
                // the search results.
                builder = searchBuilder
                mMaxCount = searchCount
                offset = 0
                mItems.value = queryByOffset
            }
        }, {
            it.printStackTrace()
            errToast?.invoke(it.message.toString())
        }, {
            loadingHide?.invoke()
        })
    }

}
