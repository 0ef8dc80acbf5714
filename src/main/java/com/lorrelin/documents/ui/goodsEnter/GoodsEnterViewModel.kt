/*
 * Drives a goods-receiving screen. It builds a product-category tree from the local database,
 * pages and searches products, keeps the editable receiving lines and their totals, and sends new
 * receiving sheets to the server. Screen state is exposed as LiveData. Database and network work
 * runs inside launchOnUITryCatch blocks, with heavy steps moved to Dispatchers.IO and results
 * published back on the launching context. initCls must run first, because it sets the query
 * builder and item list that paging and category clicks reuse. The supplier must be selected
 * before saving.
 */
package com.lorrelin.documents.ui.goodsEnter

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.NetWorkUtil
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.data.CommodityDetails
import com.lorrelin.documents.data.GetCommodityDetails
import com.lorrelin.documents.data.goodsHistory.SaleClsNode
import com.lorrelin.documents.data.icPiMasterData.AddIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.AudIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.IcPiDetailsBean
import com.lorrelin.documents.data.icPo.IcPoCreDetailBean
import com.lorrelin.documents.data.icPo.IcPoMasterBean
import com.lorrelin.documents.data.icPo.IcPoResult
import com.lorrelin.documents.http.HttpUtil
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_sup
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.greendao.query.QueryBuilder

class GoodsEnterViewModel : BaseViewModel() {

    /**
     * Total row count for the current builder, refreshed by queryDetail and exposed as
     * detailMaxCount so the screen can tell when paging has reached the end.
     */
    internal var mMaxCount = 0
    /**
     * Paging index passed to queryByOffset; queryDetail resets it to 0 and each load-more call
     * increments it before querying.
     */
    internal var offset = 0
    /**
     * Current product query; it is replaced on every category click, and paging reuses it, so it
     * must be set before onGetMoreDetails runs.
     */
    internal var builder: QueryBuilder<bi_item>? = null

    /**
     * 合计统计
     */
    private val totalNumber = MutableLiveData<Double>()
    /**
     * Both totals are written by calculationNumAndPrice(); the per-line overload reads them with
     * !!, so it throws until that has published a value.
     */
    private val totalPrice = MutableLiveData<Double>()

    /**
     * 网络登记数据
     */
    private var icPoResult: IcPoResult? = null

    /**
     * 选中单据
     */
    private val mSelSheet = MutableLiveData<IcPoResult>()

    /**
     * 供应商
     */
    private val mSelSup = MutableLiveData<bi_sup>()

    // 新增入库编辑数据
    private val mShopping: MutableLiveData<List<IcPiDetailsBean>> by lazy { MutableLiveData<List<IcPiDetailsBean>>() }

    // 详情数据内容
    private val mItems: MutableLiveData<List<bi_item>> by lazy { MutableLiveData<List<bi_item>>() }
    // 分类内容
    private val mCls: MutableLiveData<List<SaleClsNode>> by lazy {
        MutableLiveData<List<SaleClsNode>>()
    }

    // 子分类内容
    private val mChildCls: MutableLiveData<List<SaleClsNode>> by lazy {
        MutableLiveData<List<SaleClsNode>>()
    }

    val number: MutableLiveData<Double>
        get() = totalNumber

    val price: MutableLiveData<Double>
        get() = totalPrice
    val items: MutableLiveData<List<bi_item>>
        get() = mItems
    val cls: MutableLiveData<List<SaleClsNode>>
        get() = mCls

    val childCls: MutableLiveData<List<SaleClsNode>>
        get() = mChildCls

    val detailMaxCount: Int
        get() = mMaxCount

    /**
     * @return 新增入库单编辑数据
     */
    val shopping: MutableLiveData<List<IcPiDetailsBean>>
        get() = mShopping

    val selSup: MutableLiveData<bi_sup>
        get() = mSelSup
    val selSheetNo: MutableLiveData<IcPoResult>
        get() = mSelSheet

    /**
     * When set, addIcPiMaster copies branch_no, sale_man, pay_date and custom_no from this result
     * instead of using the local operator and warehouse.
     */
    fun setIcPoResult(icPo: IcPoResult?) {
        icPoResult = icPo
    }

    /**
     * Builds the whole category tree on the IO dispatcher, then on the launching context publishes
     * it, loads the first item page and empties the receiving lines; failures are only printed.
     */
    fun initCls() {
        launchOnUITryCatch({
            val lists = ArrayList<SaleClsNode>()
            withContext(Dispatchers.IO) {
                // 递归构建分类节点及其子分类
                fun initClsIntoSB(saleClsNode: SaleClsNode, clsId: Int) {
                    // Recursion depth follows the category tree: each child found here is expanded
                    // the same way before the next sibling.
                    val data = DaoUtils.getmBiTItemClsManager().queryByParentNo(clsId)  // 查询子分类
                    if (!CheckUtil.isEmpty(data)) {
                        saleClsNode.isHasChild = true
                        val lists = ArrayList<SaleClsNode>()
                        data.forEach {
                            val childSaleClsNode = changeSaleClsNode(it.cls_id, it.cls_name)
                            lists.add(childSaleClsNode)
                            initClsIntoSB(childSaleClsNode, it.cls_id)  // 往下继续查询
                        }
                        saleClsNode.childrenNodes = lists
                        // A node with children gets its own id plus every id reachable through
                        // addClsId, so selecting it lists products of the whole subtree.
                        val lis = ArrayList<Int>()
                        addClsId(lis, clsId)
                        saleClsNode.childCls = lis
                    } else {
                        // 无子分类,查询自己
                        val lis = ArrayList<Int>()
                        lis.add(clsId)
                        saleClsNode.childCls = lis
                    }
                }

                // Only level-1 categories start the recursion; deeper levels are reached through
                // initClsIntoSB.
                val data =
                    DaoUtils.getmBiTItemClsManager().queryBySortWidthLevel(1) // 查询所有一级分类
                data.forEach {
                    val saleClsNode = changeSaleClsNode(it.cls_id, it.cls_name)
                    initClsIntoSB(saleClsNode, it.cls_id)
                    lists.add(saleClsNode)
                }
            }
            // lists is declared outside withContext, so the tree filled on IO is the same list
            // assigned here.
            mCls.value = lists
            // The builder is created with a null class list before any category is chosen.
            builder = DaoUtils.getmBiTItemInfoManger().queryByItemClsId1(null)
            queryDetail()
            mShopping.value = ArrayList()  // 清空购物车信息
        }, {
            it.printStackTrace()
        }, {
        })
    }

    /**
     * Runs the count and first-page queries on the caller's thread and replaces mItems, so any
     * earlier paged results are dropped.
     */
    private fun queryDetail() {
        offset = 0
        mMaxCount = DaoUtils.getmBiTItemInfoManger().queryBySize(builder)
        val lists = DaoUtils.getmBiTItemInfoManger().queryByOffset(builder, offset)
        mItems.value = lists
    }

    fun onGetMoreDetails(loadMoreComplete: () -> Unit, error: (msg: String) -> Unit) {
        launchOnUITryCatch({
            // Offset is advanced before querying, so the first load-more asks for index 1 after
            // queryDetail's index 0. The new rows are appended to the existing list in place
            // without reassigning mItems, so observers are not notified of them and
            // loadMoreComplete is the caller's signal; if mItems has no value, nothing is
            // appended.
            offset++
            val lists = DaoUtils.getmBiTItemInfoManger().queryByOffset(builder, offset)
            (mItems.value as MutableList<bi_item>?)?.addAll(lists)
        }, {
            error("数据查询错误")
        }, {
            loadMoreComplete()
        })
    }

    /**
     * Depth-first collection: if queryParentNo(1) yields 2 and 3, and queryParentNo(2) yields 4,
     * the call with 1 produces [1, 2, 4, 3].
     */
    internal fun addClsId(lists: ArrayList<Int>, data: Int) {
        lists.add(data)
        val list = DaoUtils.getmBiTItemClsManager().queryParentNo(data)
        if (!list.isNullOrEmpty()) {
            list.forEach {
                addClsId(lists, it.cls_id)
            }
        }
    }

    /**
     * 点击一级分类回调
     */
    fun onClsClick(position: Int) {
        // position must be a valid index into the category list; only that node ends up with
        // checkBox true, and its childrenNodes become the second-level list.
        val lists = mCls.value
        if (!CheckUtil.isEmpty(lists)) {
            lists!!.forEachIndexed { index, saleClsNode ->
                saleClsNode.checkBox = index == position
            }

            mChildCls.value = lists[position].childrenNodes

            // Filtering by the node's childCls list includes products of all descendant
            // categories, then reloads from offset 0.
            builder = DaoUtils.getmBiTItemInfoManger().queryByItemClsId1(lists[position].childCls)
            queryDetail()
        }
    }

    /**
     * 点击二级分类回调
     * @param viewShow 关闭二级分类显示
     */
    fun onChildClick(position: Int, viewShow: () -> Unit) {
        val lists = mChildCls.value
        if (!CheckUtil.isEmpty(lists)) {
            lists!!.forEachIndexed { index, saleClsNode ->
                saleClsNode.checkBox = index == position
            }
            // The close callback runs before the product query, so the second-level view is
            // dismissed even if the query is slow.
            viewShow()
            builder = DaoUtils.getmBiTItemInfoManger().queryByItemClsId1(lists[position].childCls)
            queryDetail()
        }
    }

    /**
     * 筛选内容
     * @param searchType 搜索类型(true精确搜素,false模糊搜索)
     * @param isWeight 是否为秤重商品
     * @param onlyOneListenr 精确搜索,搜出唯一一个商品回调
     */
    fun onAccurateSearchDetails(
        searchType: Boolean,
        data: String,
        isWeight: Boolean? = false,
        onlyOneListenr: (data: bi_item) -> Unit
    ) {
        launchOnUITryCatch({
            loadingShow?.invoke("搜索中")
            val lists = withContext(Dispatchers.IO) {
              searchDetailsList(searchType, data, isWeight)
            }
            // For an exact search, exactly one hit goes to the callback, and zero or several hits
            // only show a toast, leaving the list untouched.
            if (searchType) {                // 精确搜索
                when {
                    lists.size == 1 -> {
                        onlyOneListenr(lists[0])
                    }
                    lists.size > 1 -> {
                        errToast?.invoke("条码或者货号相同，不唯一")
                    }
                    else -> {
                        errToast?.invoke("精确搜索未查询到数据")
                    }
                }
            } else {                // 模糊搜索
                // A fuzzy search replaces the displayed list but leaves offset and mMaxCount from
                // the last category query unchanged.
                mItems.value = lists
            }
        }, { error ->
            error.printStackTrace()
            errToast?.invoke(error.message.toString())
        }, {
            loadingHide?.invoke()
        })
    }

    fun getIcPoMaster(
        checkNet: Boolean,
        reqData: IcPoMasterBean,
        sheetNo: String
    ) {
        // Returns without any request when checkNet is true; otherwise the loading indicator is
        // shown before the coroutine starts and hidden in its final block.
        if (checkNet) return
        loadingShow?.invoke("查询")
        launchOnUITryCatch({
            getIcPoMasterRequest(reqData, sheetNo)
        }, {
            it.printStackTrace()
            errToast?.invoke(it.message.toString())
        }, {
            loadingHide?.invoke()
        })
    }

    /**
     * Converts order lines into receiving lines. prc and amt are also kept as org_prc and org_amt,
     * and each line is linked to its source through order_id, order_sort and quoteMasterNo.
     */
    internal fun changeData(lists: List<IcPoCreDetailBean>, orgNo: String): List<IcPiDetailsBean> {
        val mutableList = ArrayList<IcPiDetailsBean>()
        lists.forEach {
            val data = IcPiDetailsBean().apply {
                item_id = it.item_id
                unit_id = it.unit_id
                amt = it.amt
                org_prc = it.prc
                org_amt = it.amt
                item_barcode = it.item_barcode
                item_subno = it.item_subno
                item_name = it.item_name
                unit_factor = it.unit_factor
                qty = it.qty
                unit_name = it.unit_name
                prc = it.prc
                // Dates travel as a pair: a source line with birth_date set but valid_date null
                // yields both dates null.
                if (it.valid_date == null) {
                    this.birth_date = null
                    this.valid_date = null
                } else {
                    this.birth_date = it.birth_date
                    this.valid_date = it.valid_date
                }
                detail_memo = it.detail_memo
                order_id = it.sheet_id
                order_sort = it.sheet_sort
                quoteMasterNo = orgNo
                oto_prc = it.oto_prc
                pos_prc = it.pos_prc

            }
            mutableList.add(data)
        }
        return mutableList
    }

    fun getCommodityDetails(checkNet: Boolean, itemId: Int, listener: (commodityDetails: CommodityDetails, dialogList: List<IcPiDetailsBean>) -> Unit) {
        if (checkNet) return
        launchOnUITryCatch({
            loadingShow?.invoke("查询中")
            val reqCommodityDetails = GetCommodityDetails(itemId)
            // A null response throws at !!, which is caught and shown as a toast; a non-zero
            // result shows resultNote and skips the listener.
            val results = HttpUtil.getCommodityDetailsAsync(reqCommodityDetails)!!
            if (results.result != 0) {
                errToast?.invoke(results.resultNote)
            } else {
                val commodityDetails = results.data
                val dialogList = ArrayList<IcPiDetailsBean>()
                // dialogList is filled on IO, and the listener then receives it together with the
                // server's details.
                withContext(Dispatchers.IO) {
                    getCommodityDetailsList(itemId, dialogList)
                }
                listener(commodityDetails, dialogList)
            }
        }, {
            it.printStackTrace()
            errToast?.invoke(it.message.toString())
        }, {
            loadingHide?.invoke()
        })
    }

    fun judgeList(dialogList: List<IcPiDetailsBean>, listener: (dialogList: List<IcPiDetailsBean>) -> Unit) {
        launchOnUITryCatch({
            // Errors from judgeListCheck are only printed, so the listener is not called when it
            // fails.
            judgeListCheck(listener, dialogList)
        }, {
            it.printStackTrace()
        }, {
        })
    }

    fun changeHistoryAdapter(list: List<IcPiDetailsBean>) {
        launchOnUITryCatch({
            loadingShow?.invoke("新增中")
            // The current list instance is handed to the IO work, and the same reference is
            // reassigned afterwards so that observers are notified of any changes made to it.
            val data = mShopping.value
            withContext(Dispatchers.IO) {
                changeHistoryAdapterWork(list, data)
            }
            mShopping.value = data
        }, {
            it.printStackTrace()
            errToast?.invoke(it.message.toString())
        }, {
            loadingHide?.invoke()
        })
    }

    fun calculationNumAndPrice() {
        // The Ref holders start at 0.0 and let the IO work return two sums, which are published
        // only after it completes.
        val totalN = Ref.DoubleRef()
        val totalP = Ref.DoubleRef()
        launchOnUITryCatch({
            val list = mShopping.value
            withContext(Dispatchers.IO) {
                calcNumAndPriceWork(list, totalN, totalP)
            }
            totalNumber.value = totalN.element
            totalPrice.value = totalP.element
        }, {
            it.printStackTrace()
        }, {
        })
    }

    fun calculationNumAndPrice(ic: IcPiDetailsBean) {
        var number = this.totalNumber.value!!
        var price = this.totalPrice.value!!
        // Removing one line subtracts its quantity and amount: totals 10 and 50 minus a line with
        // qty 2 and amt 8 give 8 and 42.
        this.totalNumber.value = number - ic.qty
        this.totalPrice.value = price - ic.amt
    }

    fun changeSelSup(sup: bi_sup) {
        mSelSup.value = sup
    }

    fun changeSelSheetNo(data: IcPoResult) {
        mSelSheet.value = data
    }

    fun addIcPiMaster(
        checkNet: Boolean,
        isOnly: Boolean,
        success: () -> Unit,
        error: (msg:String) -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch({
            loadingShow?.invoke("新增保存中")
            val reqData = AddIcPiMasterEntry().apply {
                // Throws if no supplier is selected; the exception reaches the error callback
                // through the catch block.
                sup_id = selSup.value!!.sup_id
                selSheetNo.value?.let {
                    order_no = it.sheet_no
                    order_id = it.sheet_id
                }
                oper_id = Parameters.OperId
                // Without an order result, the branch comes from the warehouse of
                // Parameters.BranchNo and the operator doubles as salesman.
                if (icPoResult == null) {
                    branch_no = Parameters.getWarehouse(Parameters.BranchNo).branch_no
                    sale_man = Parameters.OperId
                } else {
                    branch_no = icPoResult?.branch_no
                    sale_man = icPoResult?.sale_man
                    pay_date = icPoResult?.pay_date
                    custom_no = icPoResult?.custom_no
                }
                oper_date = System.currentTimeMillis().toString()
                sheetdetail = shopping.value
                // var_value of the system row with id 50033 must parse as an integer; a
                // non-numeric value throws NumberFormatException, which is reported through error.
                // The parsed number is passed to TimeUtil.getNowTimeAfter, and the value it
                // returns becomes pay_date.
                val system = DaoUtils.getSystemBranchManager().loadById(50033)
                pay_date = TimeUtil.getNowTimeAfter(Integer.parseInt(system.var_value)).toString()
            }
            val results = HttpUtil.addIcPiMasterAsync(reqData)
            // A null response also takes the else branch, where resultNote?.toString() yields the
            // text "null".
            if (results != null && results.result == 0) {
                if (isOnly) {
                    success()
                } else {
                    // The audit request needs sheet_id and last_date from the add response, so
                    // auditing can only follow a successful add.
                    val reqAudIcPiMaster = AudIcPiMasterEntry().apply {
                        last_date = results.data.last_date
                        softid = Parameters.SoftId
                        sheet_id = results.data.sheet_id
                        oper_id = Parameters.OperId.toInt()
                        oper_branch = Parameters.BranchNo
                        last_date = results.data.last_date
                    }
                    // With isOnly false, success is called only after the audit succeeds, and
                    // audit failures reach the same error callback.
                    audIcPiMaster(reqAudIcPiMaster, { success() }, { error(it) })
                }
            } else {
                error(results?.resultNote.toString())
            }
        }, {
            error(it.message.toString())
        }, {
            loadingHide?.invoke()
        })
    }

    fun audIcPiMaster(reqData: AudIcPiMasterEntry, success: () -> Unit, error: (msg:String) -> Unit) {
        // Without a connection, the method shows a toast and returns without calling success or
        // error.
        if (!NetWorkUtil.isNetworkConnected()) {
            errToast?.invoke("当前没有网络")
            return
        }
        launchOnUITryCatch({
            loadingShow?.invoke("审核中")
            val results = HttpUtil.audIcPiMasterAsync(reqData)
            if (results != null && results.result == 0) {

                success()
            } else {
                error(results?.resultNote.toString())
            }
        }, {
            error(it.message.toString())
        }, {
            loadingHide?.invoke()
        })
    }

}
