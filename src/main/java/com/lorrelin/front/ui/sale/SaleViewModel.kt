/*
 * Runs the state of the point-of-sale sale screen. Categories, the product grid, the cart, payment
 * totals, member, clerk, dining order header, weighing and tare values are each held in LiveData
 * that fragments observe. A typical path goes from a category click or code search, which sets
 * `builder` or publishes results, to `addShopping`, which decides whether to ask for stock. It
 * then runs `addItemToShopping`, which merges or appends a cart line and applies special pricing,
 * and ends in `onUpdateDataUI`, which rebuilds `SalePayData` and feeds the customer display and
 * LED. The selected cart row is shared state: `mPrevious`, the `previous` LiveData and each line's
 * `checkBox` flag must be moved together. Pending orders and settlement both end by clearing the
 * sale through `onOpenNewOrder` and advancing the table number through `onTableNumberAdd`.
 */
package com.lorrelin.front.ui.sale

import android.content.Context

import androidx.lifecycle.MutableLiveData

import cn.calmebex.yoyolib.libs.YoYoUtils
import cn.calmebex.yoyolib.libs.bean.request.AiMarkRequest

import com.lorrelin.corelibrary.util.Constant
import com.minevo.wmpos.WmSDK
import com.vallaria.ui.common.enums.MarkTypeEnum
import com.vallaria.ui.common.enums.PriceUnitTypeEnum
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.corelibrary.util.ChannelUtils
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.NetWorkUtil
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.front.data.GetCyWithoutData
import com.lorrelin.front.data.SaleClsNode
import com.lorrelin.front.data.SalePayData
import com.lorrelin.front.data.stock.StockSearch
import com.lorrelin.front.data.vip.AddVip
import com.lorrelin.front.data.vip.GetVipTypeBranch
import com.lorrelin.front.data.vip.ReqGetVipListEntry
import com.lorrelin.front.eventbus.EventFront
import com.lorrelin.front.http.HttpUtil
import com.lorrelin.front.util.AbnormalEnum
import com.lorrelin.front.util.AbnormalManager
import com.lorrelin.front.util.PosUpDataManager
import com.lorrelin.front.util.SaleOperatingUtil
import com.lorrelin.front.util.VipFilterUtil
import com.lorrelin.front.util.WeighingUtil
import com.lorrelin.hardware.util.Event
import com.lorrelin.sqllibrary.data.PayDetailData
import com.lorrelin.sqllibrary.data.bi.bi_barcode
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.data.pos.up.pos_master
import com.lorrelin.sqllibrary.data.pos.up.pos_pay
import com.lorrelin.sqllibrary.data.sys.sys_oper
import com.lorrelin.sqllibrary.data.vip.GetVipByPhoneAndVipNoData
import com.lorrelin.sqllibrary.data.vip.VipPrivilege
import com.lorrelin.sqllibrary.data.vip.vip_info
import com.lorrelin.sqllibrary.food_data.cy_posmaster
import com.lorrelin.sqllibrary.manager.SheetNoManager
import com.lorrelin.sqllibrary.manager.spec.SpecPackManager
import com.lorrelin.sqllibrary.manager.spec.SpecPriceManager
import com.lorrelin.sqllibrary.manager.spec.SpecWholeGiveBean
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.LogSaveUtil
import com.lorrelin.sqllibrary.util.OperUntils
import com.lorrelin.sqllibrary.util.Parameters
import com.lorrelin.sqllibrary.util.SaleOrderData
import com.lorrelin.vpaylib.utils.VPayPayCodeUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.greenrobot.greendao.query.QueryBuilder

class SaleViewModel : BaseViewModel() {
    /**
     * Page index for the product grid; `queryDetail` and hot-goods loading reset it to 0 and
     * `onGetMoreDetails` increments it before fetching each next page from `builder`.
     */
    private var offset: Int = 0

    /**
     * 菜品
     */
    private val mItems: MutableLiveData<List<bi_item>> by lazy {
        mItemsInit()
    }
    private fun mItemsInit() =MutableLiveData<List<bi_item>>()
    private val mCls: MutableLiveData<List<SaleClsNode>> by lazy {
        mClsInit()
    }
    private fun mClsInit() =MutableLiveData<List<SaleClsNode>>()
    private val mChildCls: MutableLiveData<List<SaleClsNode>> by lazy {
        mChildClsInit()
    }
    private fun mChildClsInit() =MutableLiveData<List<SaleClsNode>>()
    /**
     * The cart. Most cart operations mutate this list in place and then reassign the same list to
     * `value` so that observers fire.
     */
    internal val mShopping: MutableLiveData<MutableList<bi_item>> by lazy {
        mShoppingInit()
    }
    private fun mShoppingInit() =MutableLiveData<MutableList<bi_item>>()
    /**
     * Matching tag passed back with every AI feedback call (`aiMarkYM`, `aiMarkYoYo`).
     */
    internal var mMatchingTag = ""

    /**
     * Index of the selected cart row. Code that moves it also clears the old row's `checkBox`,
     * sets the new one and mirrors the index into `previous`; it may point past the end after
     * deletions, so readers bounds-check it first.
     */
    internal var mPrevious: Int = 0
    /**
     * 收银
     */
    private val salePay: MutableLiveData<SalePayData> by lazy {
        salePayInit()
    }
    private fun salePayInit() =MutableLiveData<SalePayData>()


    /**
     * 营业员
     */
    internal val yyy: MutableLiveData<sys_oper?> by lazy {
        yyyInit()
    }
    private fun yyyInit() =MutableLiveData<sys_oper?>()

    /**
     * vip
     */
    internal val vip: MutableLiveData<vip_info?> by lazy {
        vipInit()
    }
    private fun vipInit() =MutableLiveData<vip_info?>()

    internal val mUnPicItem: MutableLiveData<bi_item?> by lazy {
        mUnPicItemInit()
    }
    private fun mUnPicItemInit() =MutableLiveData<bi_item?>()

    /**
     *  拿去称重的bi_item
     */
    private val mWeightItem: MutableLiveData<bi_item?> by lazy {
        mWeightItemInit()
    }
    private fun mWeightItemInit() =MutableLiveData<bi_item?>()

    /**
     * 去皮
     */
    private val mTareWeigh : MutableLiveData<Double?> by lazy {
        mTareWeighInit()
    }
    private fun mTareWeighInit() =MutableLiveData<Double?>()

    /**
     * 功能类型
     */
    private val funType: MutableLiveData<SaleFunType?> by lazy {
        funTypeInit()
    }
    private fun funTypeInit() =MutableLiveData<SaleFunType?>()

    /**
     * Privileges of the current member, passed to `SpecPriceManager.priceCalculation`; cleared
     * together with `vip` in `onOpenNewOrder` and `clearVip`.
     */
    internal var vipPrivilege: VipPrivilege? = null

    /**
     * 创建订单
     */
    internal val cyPosMaster: MutableLiveData<cy_posmaster?> by lazy {
        cyPosMasterInit()
    }
    private fun cyPosMasterInit() =MutableLiveData<cy_posmaster?>()

    /**
     * 称重模块数据
     */
    private val mWeighData: MutableLiveData<Event.sendWeigh?> by lazy {
        mWeighDataInit()
    }
    private fun mWeighDataInit() =MutableLiveData<Event.sendWeigh?>()

    private val cyItem = MutableLiveData<bi_item?>()

    //内部调用类型
    private val fragmentFunType = MutableLiveData<SaleFragmentFunType>()

    /**
     * Query for the currently chosen category; `queryDetail` counts and pages through it, and
     * `onGetMoreDetails` reuses it for later pages.
     */
    internal var builder: QueryBuilder<bi_item>? = null
    /**
     * Observable copy of `mPrevious` for the UI; it is only updated where code assigns it
     * explicitly, not whenever `mPrevious` changes.
     */
    internal val previous = MutableLiveData<Int>()
    /**
     * Total row count for the current grid query, or the size of the last result list shown.
     */
    private var mMaxCount = 0

    /**
     * 退货模式
     */
    private val itemReturnMode = MutableLiveData<Boolean?>()

    /**
     * Read once from preferences on first use, so a later change to the "scannerFold" setting is
     * not seen by this instance. When true, repeat scans of a plain item merge into one cart line.
     */
    private val scannerFold: Boolean by lazy {
        scannerFoldInit()
    }
    private fun scannerFoldInit() = SPUtil.getInstance().getBoolean("scannerFold")

    /**
     * 支付详情
     */
    private val mPayDetailData: MutableLiveData<PayDetailData?> by lazy {
        mPayDetailDataInit()
    }
    private fun mPayDetailDataInit() =MutableLiveData<PayDetailData?>()


    fun getPayDetailData() = mPayDetailData

    fun getTareWeigh() = mTareWeigh

    fun getWeighData() = mWeighData

    fun getCyMaster(): MutableLiveData<cy_posmaster?> = cyPosMaster

    fun setCyMaster(msg : cy_posmaster?) { cyPosMaster.value = msg }

    fun getUnPicItem(): MutableLiveData<bi_item?> = mUnPicItem

    fun getWeightItem(): MutableLiveData<bi_item?> = mWeightItem

    fun getFragmentFunType(): MutableLiveData<SaleFragmentFunType> = fragmentFunType

    fun getSaleFunType(): MutableLiveData<SaleFunType?> = funType

    fun getItems(): MutableLiveData<List<bi_item>> {
        return mItems
    }

    val cls: MutableLiveData<List<SaleClsNode>>
        get() = mCls

    val childCls: MutableLiveData<List<SaleClsNode>>
        get() = mChildCls

    fun getShopping(): MutableLiveData<MutableList<bi_item>> {
        return mShopping
    }

    fun getDetailMaxCount(): Int {
        return mMaxCount
    }

    fun getPrevious(): MutableLiveData<Int> {
        return previous
    }
    fun setPrevious(position: Int){
        previous.value = position
    }

    fun getPaymentData(): MutableLiveData<SalePayData> {
        return salePay
    }

    fun getYYY(): MutableLiveData<sys_oper?> {
        return yyy
    }

    fun getVIP(): MutableLiveData<vip_info?>{
        return vip
    }

    fun getCyItem() : MutableLiveData<bi_item?> = cyItem

    fun setCyItem(bi_item:bi_item?) { cyItem.value = bi_item }

    fun setFragmentFunType(type : SaleFragmentFunType){ fragmentFunType.value = type }

    /**
     * Sets the stock limit used by `whetherStock` and `whetherSale`; `addShopping` and `addItem`
     * overwrite it with 50000.0 or with the queried quantity before adding.
     */
    fun setStock(stock: Double) {
        this.stock = stock
    }

    private var stock : Double = 50000.0

    fun setFunType(type : SaleFunType){ funType.value = type }

    /**
     * Stock control mode, read from branch settings by `requireSys`. In `whetherSale`, "0" blocks
     * overselling, "1" only warns and "2" skips checks; `addShopping` skips the stock request
     * entirely in mode "2".
     */
    private var sys = "2"

    fun getSys() = sys

    fun getItemReturnMode(): MutableLiveData<Boolean?> = itemReturnMode

    fun setItemReturnMode(returnMode : Boolean){ itemReturnMode.value = returnMode }

    /**
     * Records the whole cart and member as an all-delete record before the sale is cleared.
     */
    fun onClickNewOrder() {
        AbnormalManager.setDetailData(
            AbnormalEnum.AllDelete,
            getShopping().value,
            vip.value
        )
        onOpenNewOrder()
    }

    private fun onOpenNewOrderError(): suspend CoroutineScope.(Throwable) -> Unit = {
            _: Throwable ->
    }
    private fun onOpenNewOrderFinally(): suspend CoroutineScope.() -> Unit = {
    }
    /**
     * Empties the cart, clerk, member, member privileges and order header in one UI-thread block.
     * Settlement, pending orders and new-order clicks all end here.
     */
    fun onOpenNewOrder() {
        launchOnUITryCatch({
            onDelAllShoppingItem()
            getYYY().value = null
            getVIP().value = null
            vipPrivilege = null
            getCyMaster().value = null
          }, onOpenNewOrderError(), onOpenNewOrderFinally())
    }

    /**
     * When `position` is inside the cart it becomes the new selection; an out-of-range position is
     * ignored and the existing `mPrevious` is used. Returns null for an empty cart or when
     * `mPrevious` is past the end.
     */
    fun getPreviousItem(position : Int? = null): bi_item? {
        if (!CheckUtil.isEmpty(getShopping().value)){
            position?.let {
                if (it < getShopping().value!!.size)
                    mPrevious = it
            }
            return if (mPrevious < getShopping().value!!.size) {
                getShopping().value!![mPrevious]
            } else
                null
        }
        return null
    }

    /**
     * Builds the category tree off the main thread and publishes it. With the
     * "setting_use_item_cls_sort" preference set to "1" the first category is opened; otherwise
     * hot goods are loaded.
     */
    fun initCls(){
        launchOnUITryCatch({
            val obj : MutableList<SaleClsNode> = mutableListOf()
            val sortBoolean = "1" == SPUtil.getInstance().getString("setting_use_item_cls_sort","0")

            withContext(Dispatchers.IO){
                initClsTask(obj, sortBoolean)
            }
            mCls.value = obj
            if (sortBoolean) {
                if (!CheckUtil.isEmpty(cls.value)) {
                    onClsClick(0)
                }
            } else {
                onGetHotGoods()
            }
        }, initClsError(),initClsFinally())
    }

    private fun initClsError(): suspend CoroutineScope.(Throwable) -> Unit = {
            _: Throwable ->
    }
    private fun initClsFinally(): suspend CoroutineScope.() -> Unit = {
    }

    /**
     * Advances the stored table number and creates a fresh dining order header. The number only
     * changes when `resultCode` is 1 or `isGuaDan` is true.
     */
    fun onTableNumberAdd(resultCode: Int? = 0, isGuaDan: Boolean? = false ) {
        var tableNumber = SPUtil.getInstance().getInt("tableNumber", 0)
        if ((resultCode != null && resultCode == 1) || isGuaDan == true) {
            val isChecked = SPUtil.getInstance().getBoolean("isChecked", true)
            val maxTableNumber = SPUtil.getInstance().getInt("maxTableNumber", 99)
            val startTableNumber = SPUtil.getInstance().getInt("startTableNumber", 0)


            // With "isChecked" on and a current header that has both desk and sheet numbers, the
            // next number follows that header's desk. For example, desk "5" with max 99 gives 6,
            // and desk "99" with max 99 wraps to `startTableNumber`. When `isQuDan` is set the
            // stored number is kept and the flag is consumed.
            if (isChecked) {
                if (getCyMaster().value?.desk_no != null) {//判断这张单的桌号
                    if (getCyMaster().value?.sheet_no != null) {
                        if (getCyMaster().value?.desk_no != null && !isQuDan)
                            tableNumber =
                                getCyMaster().value?.desk_no.toString().toInt() //获取到这张单的桌号
                        if (!isQuDan) {
                            if (tableNumber < maxTableNumber) {
                                tableNumber += 1
                            } else {
                                tableNumber = startTableNumber
                            }
                        } else isQuDan = false
                    }
                }
                SPUtil.getInstance().put("tableNumber", tableNumber)
            } else {
                if (getCyMaster().value?.desk_no != null) {
                    tableNumber = getCyMaster().value?.desk_no!!.toInt()
                    SPUtil.getInstance().put("tableNumber", tableNumber)
                }

            }
        }


        // The new header always takes its desk number from preferences (default 1) and a new sheet
        // number; `postValue` is used, so observers see it asynchronously.
        val cyPosMasterData = cy_posmaster()
        cyPosMasterData.desk_no = SPUtil.getInstance().getInt("tableNumber", 1).toString()
        cyPosMasterData.sheet_no = SheetNoManager.getInstance().createSheetNo()
        cyPosMasterData.mans = 1
        cyPosMasterData.all_memo = ""
        cyPosMasterData.site_type = 0

        getCyMaster().postValue(cyPosMasterData)
    }


    private var isMultiUnit = false

    /**
     * Set elsewhere for a retrieved order; `onTableNumberAdd` reads it and resets it to false, so
     * it suppresses exactly one table advance.
     */
    internal var isQuDan = false

    fun getWhetherMultiUnit() = isMultiUnit

    fun setMultiUnitType(type: Boolean) {
        isMultiUnit = type
    }

    /**
     * Loads the hot-goods list on the IO dispatcher, resets paging and shows a loading indicator
     * for the duration; errors are reported through `errToast`.
     */
    private fun onGetHotGoods() {
        launchOnUITryCatch({
            loadingShow?.invoke("加载中")
            val itemList = withContext(Dispatchers.IO){
                HotGoodsLoader()(this)
            }
            offset = 0
            mMaxCount = itemList.size
            mItems.value = itemList
        }, {
                e: Throwable ->
            e.printStackTrace()
            errToast?.invoke(e.message.toString())
        }, {
            loadingHide?.invoke()
        })
    }

    /**
     * Checks only the clicked category node, shows its child categories and queries its items
     * through `builder`. A node whose `clsId` is -99 loads hot goods instead and skips
     * `queryDetail`.
     */
    fun onClsClick(position: Int) {
        if (!CheckUtil.isEmpty(mCls.value)) {
            for (index in 0 until mCls.value!!.size) {
                mCls.value!![index].checkBox = index == position
            }
            val checkCls = cls.value!![position]
            //获取点击菜品中父菜品的子菜品类
            mChildCls.value = checkCls.childrenNodes
            if (checkCls.clsId != -99)
                builder =
                    DaoUtils.getmBiTItemInfoManger().queryByItemClsId1(checkCls.childCls)
            else {
                onGetHotGoods()
                return
            }
            queryDetail()
        }
    }

    /**
     * `viewShow` runs before the query, so the UI can switch views before the grid updates.
     */
    fun onChildClick(position: Int, viewShow: () -> Unit) {
        if (!CheckUtil.isEmpty(childCls.value)) {
            for (index in 0 until childCls.value!!.size) {
                childCls.value!![index].checkBox = index == position
            }
            viewShow.invoke()
            builder = DaoUtils.getmBiTItemInfoManger()
                .queryByItemClsId1(childCls.value?.get(position)?.childCls)
            queryDetail()
        }

    }


    /**
     * Rejects a stale click when the grid shrank after it was drawn. The cart always receives a
     * clone of the grid entry, so edits to the line do not touch the grid's item.
     */
    fun onItemClick(position: Int, weigh: Double? = null, changePrice: Double? = null) {
        if (getItems().value?.size?:0 <= position) {
            MyToast.showWarning("商品列表发生变化，无法将该商品加入购物车，请重试！")
            return
        }
        val item = getItems().value!![position].clone()

        // Items with `item_flag` 7 build their unit through the no-price-tier path with an
        // optional changed price; all other items use the standard unit. Both helpers always
        // return true, so the item is always added.
        if (item.item_flag == 7){
            if (setNotPriceUnitValue(item,changePrice))
                addShopping(item, weigh)
        } else if (setUnitValue(item))
            addShopping(item, weigh)

        if (item != null) {
            // Flags 1 and 2 mark the click as an AI search and send feedback, which `aiMark` only
            // does when `aiIdentify` is also set.
            if (item?.item_flag == 1 || item?.item_flag == 2){
                aiSearch = true
                aiMark(item)
            }
        }

    }

    /**
     * Appends one item, or merges it with a matching line, and then recomputes totals.
     */
    fun addItemToShopping(item: bi_item?, weigh: Double? = null ) {
        LogSaveUtil.save(
            LogMessage("0","添加商品：${item?.item_name}  单位：" +
                    "${item?.unit?.unit_name ?: "null"}  价格： " +
                    "${item?.unit?.sale_prc ?: "null"}  重量：${weigh ?: "null"}")
        )
        var shoppingList = getShopping().value
        if (shoppingList == null)
            shoppingList = mutableListOf()

        // The cart is capped at 99 lines; the hundredth item is refused with a toast.
        if (shoppingList.size >= 99) {
            errToast?.invoke("购物车商品品类数量不能超过99个！")
            return
        }

        if (mPrevious < shoppingList.size)
            shoppingList[mPrevious].checkBox = false

        item?.let {
            var removedLine: bi_item? = null
            var removedIndex = -1
            // Lines without weighing data take their quantity from `weigh`, defaulting to 1.0;
            // weighed lines take it from `mWeigh.weigh`.
            if (item.mWeigh == null) {
                item.amount = weigh ?: 1.0

                //如果购物车中有相同的商品，并且不是无码商品，则数量累加
                if (shoppingList.isNotEmpty() && it.item_flag == 0&&scannerFold) {
                    // Merge rule: only `item_flag` 0, only with scannerFold on, and only with the
                    // same `item_id`, the same unit and `prcType` 0 or -2. The old line is removed
                    // and the new item carries the sum. For example, an existing amount of 2 plus
                    // a scan gives 3, or stays 2 if the stock check fails. The merged line is
                    // re-added at the end.
                    val iterator = shoppingList.iterator()
                    while (iterator.hasNext()){
                        val data = iterator.next()
                        if (data.item_id == it.item_id) {
                            if (data.unit?.unit_id == item.unit?.unit_id && (data.unit.prcType == 0 || data.unit.prcType == -2)) {
                                //判断是否有库存
                                if (whetherStock(item))
                                it.amount = data.amount + (weigh ?: 1.0)
                                else
                                    it.amount = data.amount
                                removedIndex = shoppingList.indexOf(data)
                                removedLine = data
                                iterator.remove()
                            }
                        }
                    }
                }
            } else {
                item.amount = item.mWeigh?.weigh!!
            }

            it.checkBox = true

            //判断是否有库存，如果没有则返回
            if (!whetherStock(item)) {
                // On a failed stock check any removed line goes back at its old index, so a
                // refused scan leaves the cart as it was.
                removedLine?.let { line -> shoppingList.add(removedIndex, line) }
                return
            }

            shoppingList.add(it)
            sentMsgToLed(item.unit.sale_prc, Constant.SETTING_DIGITAL_BAOYING)

            //计算特殊价格
            if (SpecPriceManager.getInstance().priceCalculation(it, shoppingList,vip.value, vipPrivilege))
                // When special pricing applies, the last line, which is the one just added, is
                // kept checked.
                shoppingList[shoppingList.size - 1].checkBox = true

        }
        // Selection moves to the last line even when `item` was null.
        mPrevious = shoppingList.size - 1
        getShopping().value = shoppingList
        previous.value = mPrevious

        onUpdateDataUI()
        //设置多单位和多口味办法
        if (item != null) {
            // Runs after totals are updated; it may switch the screen to quantity entry for menu
            // items or multi-price items.
            setCYMake(item)
        }
    }

    /**
     * For `item_flag` 5, a menu item marked must-select (`mustsel_type` 1) opens the menu quantity
     * flow, and otherwise the multi-price dialog check applies. `item_flag` 0 only uses the dialog
     * check. Exceptions are shown as a toast.
     */
    private fun setCYMake(item: bi_item) {
        if (item.item_flag == 5) {//是否菜单的商品
            try {
                val iteminfo = DaoUtils.getCyItemInfoManager().queryByItemId(item.item_id)
                if (iteminfo.mustsel_type == 1) {//是否必点
                    setFunType(SaleFunType.ChangeNumberCY)
                } else if (viewChangeNumberDialog(item)) {
                    isMultiUnit = true
                    setFunType(SaleFunType.ChangeNumber)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                MyToast.showError(e.toString())
            }
        } else if (item.item_flag == 0) {
            if (viewChangeNumberDialog(item)) {
                isMultiUnit = true
                setFunType(SaleFunType.ChangeNumber)
            }
        }
    }


    /**
     * Fetches the next page, appends it to the current grid list, re-sorts the whole list and
     * reassigns it so observers refresh.
     */
    fun onGetMoreDetails(loadMoreComplete: () -> Unit, error: (String) -> Unit) {
        launchOnUITryCatch({
            offset += 1
            val items = DaoUtils.getmBiTItemInfoManger().queryByOffset(builder, offset)
            (getItems().value as MutableList<bi_item>?)?.addAll(items)

            sortItem(getItems().value as MutableList<bi_item>?)

            getItems().value = getItems().value
            loadMoreComplete.invoke()

        }, onGetMoreDetailsError(error))
    }

    /**
     * Wraps a failure message for the caller's error callback.
     */
    private fun onGetMoreDetailsError(error: (String) -> Unit): suspend CoroutineScope.(Throwable) -> Unit = {
            e: Throwable ->
        error.invoke("查询错误：${e.message}")
    }

    /**
     * Moves the selection to `position`; an out-of-range click is only logged.
     */
    fun onShoppingClick(position: Int) {
        if (position >= (getShopping().value?.size?:0)) {
            MyLog.e("数组越界了")
            return
        }
        val shoppingList = getShopping().value!!
        if (mPrevious < shoppingList.size)
            shoppingList[mPrevious].checkBox = false
        mPrevious = position
        shoppingList[mPrevious].checkBox = true
        getShopping().value = shoppingList
        previous.value = mPrevious
    }

    /**
     * Deletes with `getOperGrant(203)` directly. Without it, deleting the last line may use
     * `getOperGrant(202)` or an authorization code accepting 203 or 202, and any other line needs
     * an authorization code for 203 alone.
     */
    fun onDelShoppingItemVerifyGrant(mContext: Context, position: Int? = null ){
        val delItem = position ?: mPrevious
        if (OperUntils().getOperGrant(203)){
            onDelShoppingItem(position)
        }else{
            //如果是末尾单品删除给予特权
            if (delItem+1 == getShopping().value?.size){
                if (OperUntils().getOperGrant(202)){
                    onDelShoppingItem(position)
                }else{
                    OperUntils().inputAuthorizationCode(203, 202, mContext){ require ->
                        if (require) onDelShoppingItem(position)
                    }
                }
            }else{
                OperUntils().inputAuthorizationCode(203, null, mContext){ require ->
                    if (require) onDelShoppingItem(position)
                }
            }
        }
    }

    /**
     * Deletes the line at `position`, or at the selection when null, clamped to the last index.
     * The selection then moves up one row, never below 0. For example, deleting index 2 of 3
     * selects 1. Special prices are recomputed for the remaining lines.
     */
    fun onDelShoppingItem(position: Int? = null) {
        val shoppingList = getShopping().value
        if (shoppingList != null) {
            if (shoppingList.isEmpty())
                return
            if (position != null)
                mPrevious = position

            if (mPrevious >= shoppingList.size)
                mPrevious = shoppingList.size - 1

            // The record is taken before removal, while the line is still at `mPrevious`.
            AbnormalManager.setDetailData(
                AbnormalEnum.SingleDelete,
                shoppingList[mPrevious],
                vip.value
            )

            LogSaveUtil.save(LogMessage("06","删除一行商品： ${shoppingList[mPrevious].item_name}"))

            shoppingList.removeAt(mPrevious)
            mPrevious -= 1
            if (mPrevious < 0)
                mPrevious = 0
            if (shoppingList.size != 0)
                allItemSpecPrc()
            getShopping().value = shoppingList
            previous.value = mPrevious
            onUpdateDataUI()
        }
    }

    /**
     * Also clears the special-price cache so that rules do not carry over to the next sale.
     */
    private fun onDelAllShoppingItem() {
        getShopping().value = mutableListOf()
        mPrevious = 0
        //清理规格缓存
        SpecPriceManager.getInstance().clearCache()
        onUpdateDataUI()
    }

    /**
     * Republishes the cart and selection and recomputes totals; every in-place price change ends
     * here.
     */
    fun onNotifyShoppingData() {

        getShopping().value = getShopping().value
        previous.value = mPrevious
        onUpdateDataUI()
    }

    /**
     * 所有item 规格计算
     */
    fun allItemSpecPrc(isAddOrSub : Boolean = false) {
        // Iterates a copy of the list, but the line objects are shared with the cart, so price
        // changes land in the cart itself.
        val list = getShopping().value?.toMutableList()
        list?.let {
            for (itemData in it) {
                // Spec-pack lines are not recalculated. They take `vip_prc` when a member is
                // present and `vip_prc` is non-zero, and `pos_prc` otherwise.
                if (itemData.isSpecPack) {
                    if (vip.value == null || itemData.unit.vip_prc == 0.0) {
                        itemData.unit.sale_prc = itemData.unit.pos_prc
                    }else{
                        itemData.unit.sale_prc = itemData.unit.vip_prc
                    }
                    continue
                }
                // Lines that match no special-price rule but still carry a spec get a freshly
                // built unit, which resets their price to the standard one for that unit.
                if (!SpecPriceManager.getInstance().priceCalculation(itemData, getShopping().value, vip.value, vipPrivilege) && itemData.unit.spec!= null) {
                    //如果商品价格计算后没有匹配到规格，需要规格计价的商品调用商品单位转换确保价格正确。
                    itemData.unit = bi_item_unit(itemData,itemData.unit.unit_id)
                }
            }
            // Unless called for a quantity add or subtract, the selection is reset to the last
            // line.
            if (!isAddOrSub){
                getShopping().value?.forEachIndexed { index, bi_item ->
                    if (index == getShopping().value!!.size-1){
                        mPrevious = index
                        bi_item.checkBox = true
                    }else{
                        bi_item.checkBox = false
                    }
                }
            }
            onNotifyShoppingData()
        }
    }

    /**
     * 所有订单中规格计算
     */
    fun wholeOrderSpecOperation(success: () -> Unit){
        // The cart reference is captured before launching; the finally block republishes it and
        // calls `success` whether or not the task failed.
        val orderData = getShopping().value
        launchOnUITryCatch(wholeOrderSpecOperationTask( orderData, this), finallyBlock = {
            getShopping().value = orderData
            onUpdateDataUI()
            success.invoke()
        })

    }

    /**
     * 所有订单中需要规格送的商品确认赠送
     */
    fun wholeOrderGiveSpecOperation(data:  List<SpecWholeGiveBean>, success: () -> Unit){
        // Runs the give task on the IO dispatcher, then republishes the cart so gift lines appear
        // and totals include them.
        launchOnUITryCatch({
            withContext(Dispatchers.IO){
                wholeOrderGiveSpecOperationTask(this@SaleViewModel, data)
            }
            getShopping().value = getShopping().value
            onUpdateDataUI()
            success.invoke()
        })

    }

    /**
     * Appends the output lines of each give rule to the live cart; nothing is added when the cart
     * is null.
     */
    internal fun specGiveOperation(list : List<SpecWholeGiveBean>){
        val orderData = getShopping().value
        list.forEach {
            val outList = it.dataOutput()
            if (!CheckUtil.isEmpty(outList) && orderData != null){
                orderData.addAll(outList)
            }
        }
    }

    /**
     * 所有订单中需要规格送的商品操作
     */
    fun wholeOrderSpecGive(noSpec : () -> Unit, specGive: ( List<SpecWholeGiveBean>)->Unit){
        // Works out which give rules apply on the IO dispatcher. An empty result calls `noSpec`;
        // otherwise the list goes to `specGive` for confirmation.
        launchOnUITryCatch({
            val orderData = getShopping().value
            val list : List<SpecWholeGiveBean> = withContext(Dispatchers.IO){
                wholeOrderSpecGiveData( orderData, this@SaleViewModel)
            }
            if (list.isEmpty())
                noSpec.invoke()
            else
                specGive.invoke(list)

        })
    }

    /**
     * Scales every line by the ratio of the target total to the original total. For example, an
     * original 200.0 set to 150.0 gives 0.75, so a line with `pos_prc` 40 becomes 30. Payment data
     * must already hold `orgAmount`; null throws. Line specs are dropped and `prcType` becomes 2.
     */
    fun onAllChangePrice(allPrc: Double) {
        if (!CheckUtil.isEmpty(getShopping().value)) {
            val actAmt = allPrc
            val data = getPaymentData().value
            val orgAmt = data?.orgAmount
            val discount: Double = actAmt / orgAmt!!
            for (data in getShopping().value!!) {
                data.unit.isALL = true
                data.unit.sale_prc =
                    data.unit.pos_prc * discount
                data.unit.prcType = 2
                data.unit.spec = null
            }
            onNotifyShoppingData()

            LogSaveUtil.save(LogMessage("21","整单改价"))
        }
    }

    /**
     * Sets each line to `pos_prc * rate`, for example 10.0 × 0.8 = 8.0, marks it as a whole-order
     * price with `prcType` 1 and drops its spec.
     */
    fun onAllDiscount(rate: Double) {
        if (!CheckUtil.isEmpty(getShopping().value)) {
            for (data in getShopping().value!!) {
                data.unit.spec = null
                data.unit.isALL = true
                data.unit.sale_prc =
                    data.unit.pos_prc * rate
                data.unit.prcType = 1
            }
            onNotifyShoppingData()

            LogSaveUtil.save(LogMessage("02","整单打折"))
        }
    }

    /**
     * Recomputes payment totals from the cart on every change and pushes them to the customer
     * display and LED.
     */
    fun onUpdateDataUI() {

        var payFee = 0.0        //收银
        var discountPrice = 0.0 //优惠
        var orgAmt = 0.0        //原价
        var quantity = 0.0      //数量
        var count = 0.0         //数量


        getShopping().value?.forEach {
            if (it.mWeigh == null) {
                var makeFee = 0.0 //口味费
                //是否为菜单管理商品计算菜品口味费
                if (it.item_flag == 5 && !CheckUtil.isEmpty(it.makeInfo)) {
                    // Taste surcharge per the existing comment's types. For example, with amount 2
                    // and `sale_prc` 10, `add_type` 1 with value 3 adds 3, type 2 adds 6 and type
                    // 3 with 0.1 adds 2.
                    for (i in it.makeInfo!!) {
                        //是否品种口味 1：固定金额 2：按数量元/份 3:百分比
                        when (i.add_type) {
                            1 -> {
                                makeFee += i.add_value
                            }

                            2 -> {
                                makeFee += it.amount * i.add_value
                            }

                          3 -> {
                                makeFee += it.amount * it.unit.sale_prc * i.add_value
                            }
                        }
                    }
                }
                // Each line's payable and original amounts go through
                // `MyDataConvert.DoubleToDouble2` before being accumulated.
                payFee =
                    MyDataConvert.DoubleToDouble2(it.unit.sale_prc * it.amount + makeFee)!!.plus(payFee)
                orgAmt = MyDataConvert.DoubleToDouble2(it.unit.pos_prc * it.amount)!!.plus(orgAmt)

                //口味商品的标准数量
                val cyItem =
                    DaoUtils.getCyItemInfoManager().queryByItemId(it.item_id)

                // Weighed items and menu items whose menu info has `weigh_flag` 1 count as one
                // unit each, whatever their amount; other lines count by amount.
                val oneOfMenuItem =
                    it.item_flag == 5 && cyItem != null && cyItem.weigh_flag == 1
                if (it.item_flag == 1 || oneOfMenuItem) {
                    quantity += 1
                } else {
                    quantity += it.amount
                }
            } else {
                // Weighed lines always count as one. With weigh type "0" and `prcType` 0 the
                // scale's `sum` is used directly as both payable and original amount; otherwise
                // unit price times amount is used.
                quantity += 1
                //按重量
                if (it.mWeigh.type == "0" && it.unit.prcType == 0) {
                    payFee += it.mWeigh.sum
                    orgAmt += it.mWeigh.sum
                } else {
                    payFee =
                        MyDataConvert.DoubleToDouble2(it.unit.sale_prc * it.amount)!!.plus(payFee)
                    orgAmt =
                        MyDataConvert.DoubleToDouble2(it.unit.pos_prc * it.amount)!!.plus(orgAmt)
                }
            }
            //计算优惠
            if (it.item_flag != 3){
                // Lines with `item_flag` 3 add no discount, and weighed lines priced by `sum` add
                // zero. Otherwise the discount is (pos - sale) × amount, for example (10 - 8) × 2
                // = 4.
                discountPrice += if (it.mWeigh != null && it.mWeigh.type == "0" && it.unit.prcType == 0){
                    it.mWeigh.sum - it.mWeigh.sum
                }else{
                    it.unit.pos_prc * it.amount - it.unit.sale_prc * it.amount
                }
            }
            // `count` sums raw amounts of every line, unlike `quantity`, which counts weighed
            // lines as one.
            count += it.amount
        }

        // Reuses the existing payment object when present, so fields this method does not set keep
        // their values.
        val paymentData = getPaymentData().value ?: SalePayData()
        with(paymentData) {
            amount = payFee //实际价格
            number = quantity //操作商品数量
            orgAmount = orgAmt //原价
            discountedPrice = discountPrice //优惠
            this.count = count //商品总数
        }

        getPaymentData().value = paymentData

        //显示在客显上
        showGuest(quantity, payFee, orgAmt)

        //发送数据到LED屏
        sentMsgToLed(payFee, Constant.SETTING_DIGITAL_LIANDI)
    }

    /**
     * Skipped unless the customer display parameter is on; the shown discount is the original
     * total minus the payable total.
     */
    private fun showGuest(number: Double, allAmt: Double, orgAmt: Double) {
        //显示在客显上
        if (Parameters.ISGUESTSHOW) {
            val data = getShopping().value ?: emptyList<bi_item>()
            Event.GuestShowEventBus.getInstance(
                data,
                vip.value?.vip_name,
                number,
                allAmt,
                (orgAmt - allAmt),
                mPrevious
            )
        }
    }

    /**
     * Toggles gift state on the selected or given line. A line already at `prcType` -1 gets its
     * normal unit back; otherwise it becomes a free line with price 0 and no spec.
     */
    fun onGive(position: Int? = null, error: (String) -> Unit){
        val item = getPreviousItem(position)
        if (item == null) {
            error.invoke("请先添加商品！")
        } else {
            LogSaveUtil.save(LogMessage("11","前台赠送"))

            //需要将item以新单位返回
            if (item.unit.prcType == -1) { //-1赠送
                item.unit = bi_item_unit(item, item.unit.unit_id)
            } else {
                item.unit.prcType = -1
                item.unit.sale_prc = 0.0
                item.unit.spec = null
            }
            onNotifyShoppingData()

            LogSaveUtil.save(LogMessage("24","赠送结束"))

        }
    }

    /**
     * Runs the fuzzy search task on the IO dispatcher; errors go to `error` and `function` always
     * runs at the end.
     */
    fun onBlurrySearchDetails(
        keyWord: String,
        error: (String) -> Unit,
        noItem: (String) -> Unit,
        function: () -> Unit,
        isCustomKeyboard: Boolean = false,
        isWeighing: Boolean = false
    ){
        MyLog.i("模糊搜索")
        launchOnUITryCatch({
            withContext(Dispatchers.IO){
                BlurrySearchDetailsTask(this@SaleViewModel, keyWord, isCustomKeyboard, isWeighing)(this)
            }
        }, BlurrySearchDetailsErrorHandler(error), BlurrySearchDetailsFinalizer(function)
        )
    }

    /**
     * Last code entered for accurate search; `barcodeToShopping` and `dealItemScanCode` read it,
     * and the latter resets it to null.
     */
    internal var scanCode : String? = null

    /**
     * Resolves a typed or scanned code in a fixed order: weighing code, exact item search,
     * auxiliary barcode, search-type match, spec pack, and finally the `newItem` callback to offer
     * creating a product.
     */
    fun onAccurateSearchDetails(
        keyWord: String,
        isOneToShopping: Boolean,
        newItem: (String) -> Unit,
        error: (String) -> Unit,
        function: () -> Unit
    ) {
        launchOnUITryCatch({
            scanCode = keyWord
            //先判断称重码的格式
            val weighingItem = WeighingUtil.isWeighingItem(keyWord)
            if (weighingItem != null) {
                addShopping(weighingItem)
            } else {
                val itemList =
                    DaoUtils.getmBiTItemInfoManger().queryByItemAccurateSearch(keyWord)
                // No exact match, so auxiliary barcodes are tried next.
                if (CheckUtil.isEmpty(itemList)) {                               //搜索商品集合为空，通过搜索辅助条码进行搜索
                    val barCodes = DaoUtils.getBiBarcodeManager().queryByBarCode(keyWord)

                    if (CheckUtil.isEmpty(barCodes)) {                           //condition0:辅助条码搜索为空
                        val itemByType = DaoUtils.getmBiTItemInfoManger().queryByItemSearchType(keyWord)
                        // Search-type matches only act when `isOneToShopping` is true. A single
                        // match is added unless it is a weighed item (`item_flag` 1); several
                        // matches replace the grid. An empty result, or `isOneToShopping` false,
                        // falls through to the spec-pack lookup.
                        if (!CheckUtil.isEmpty(itemByType) && isOneToShopping) {
                            if (itemByType.size == 1) {
                                if (itemByType[0].item_flag == 1) {
                                    MyToast.showError("称重商品无法直接加入购物车")
                                } else {
                                    setUnitValue(itemByType[0])
                                    addShopping(itemByType[0])
                                }
                            } else {
                                offset = 0
                                mMaxCount = itemByType.size
                                getItems().postValue(itemByType)
                            }
                        } else {
                            val specItem =
                                SpecPackManager.getInstance().specToItemSale(keyWord, vip.value)
                            // A spec pack found by code takes the member price when a member is
                            // present and its `vip_prc` is non-zero.
                            if (specItem != null) {
                                //会员特价处理
                                if (vip.value != null && specItem.unit.vip_prc!= 0.0){
                                    specItem.unit.sale_prc = specItem.unit.vip_prc
                                }
                                addShopping(specItem)

                            } else {                                                       //condition1:规格商品搜索为空，拿去询问是否添加新商品
                                newItem.invoke(keyWord)
                            }

                        }
                    } else if (!CheckUtil.isEmpty(barCodes)) {                   // condition2:辅助条码搜索不为空。
                        // One auxiliary barcode adds its item in the barcode's unit; several build
                        // a grid of cloned items, one per barcode unit, for manual choice.
                        if (barCodes.size == 1) {                                // 辅助条码唯一
                            barcodeToShopping(barCodes[0])
                        } else {                                                 // 辅助条码不唯一

                            val itemData = mutableListOf<bi_item>()

                            barCodes.forEach {
                                val item = DaoUtils.getmBiTItemInfoManger().queryByItemNo(it.item_id).clone()
                                item.unit = bi_item_unit(item,it.unit_id)
                                itemData.add(item)
                            }
                            // 辅助条码不止一条 =>显示集合让用户手动选择
                            offset = 0
                            mMaxCount = itemData.size
                            getItems().postValue(itemData)
                        }
                    } else error.invoke("辅助条码重复，不唯一")
                } else if (itemList.size == 1) {                             // condition3:正常搜索到一个商品
                    // A single exact match: weighed items (flag 1) are shown in the grid with an
                    // error, flag 3 items go to `mUnPicItem`, and anything else is cloned and
                    // added.
                    when (itemList[0].item_flag) {
                        1 -> {
                            error.invoke("称重商品无法直接加入购物车")
                            mMaxCount = itemList.size
                            getItems().value = itemList
                        }
                        3 -> {
                            getUnPicItem().value = itemList[0]
                        }
                        else -> {
                            val item = itemList[0].clone()
                            if (setUnitValue(item))
                            addShopping(item)
                        }
                    }

                } else {                                                     // condition3:正常搜索到多个商品=>显示集合让用户手动选择
                    // Several exact matches are shown in the grid for manual choice.
                    error.invoke("$keyWord 查询出多个商品，请手动选择！")
                    mMaxCount = itemList.size
                    getItems().value = itemList
                }
            }


        },
            AccurateSearchDetailsErrorHandler(error),
            AccurateSearchDetailsFinalizer(function)
        )
    }

    fun dePayCode(keyWord: String) : Boolean{
        return VPayPayCodeUtil.isPayCode(keyWord)
    }

    /**
     * 辅助条码处理，辅助码转换为当前商品
     */
    private fun barcodeToShopping(barCodes: bi_barcode) {
        val item =
            DaoUtils.getmBiTItemInfoManger().queryByItemNo(barCodes.item_id).clone()
        item.unit = bi_item_unit(item, barCodes.unit_id)
        item.assistBarcode = scanCode
        addShopping(item)
    }


    /**
     * 添加需要搜索的clsId
     */
    internal fun addClsId(lists: ArrayList<Int>, cls_id: Int) {
        lists.add(cls_id)
        val clsList = DaoUtils.getmBiTItemClsManager().queryParentNo(cls_id)
        if (clsList != null && clsList.isNotEmpty()) {
            clsList.forEach { cls ->
                addClsId(lists, cls.cls_id)
            }
        }

    }


    /**
     * Starts a new grid query from `builder`: resets the page, stores the total count and posts
     * the first page.
     */
    internal fun queryDetail() {
        offset = 0
        mMaxCount = DaoUtils.getmBiTItemInfoManger().queryBySize(builder)
        val detail = DaoUtils.getmBiTItemInfoManger()
            .queryByOffset(builder, offset)
        getItems().postValue(detail)
    }


    /**
     * Moves the selection up one row; nothing happens at the top row or with an empty cart.
     */
    fun onKeyCodeUp(){
        val data = getShopping().value
        if (!CheckUtil.isEmpty(data)&& mPrevious != 0){
            data!![mPrevious].checkBox = false
            mPrevious -= 1
            data[mPrevious].checkBox = true
            getShopping().value = data
            previous.value = mPrevious
        }
    }

    /**
     * Moves the selection down one row; nothing happens at the last row.
     */
    fun onKeyCodeDown(){
        val data = getShopping().value
        if (!CheckUtil.isEmpty(data)&& mPrevious != data!!.size-1){
            data[mPrevious].checkBox = false
            mPrevious += 1
            data[mPrevious].checkBox = true

            getShopping().value = data
            previous.value = mPrevious
        }
    }

    /**
     * Replaces the item's unit with one built from its own `unit_id`; always returns true.
     */
    internal fun setUnitValue(item: bi_item): Boolean {
        item.unit = bi_item_unit(item, item.unit_id)
        return true
    }

    /**
     * 无需限档的单位转换
     */
    private fun setNotPriceUnitValue(item: bi_item,changePrice: Double? = null): Boolean {
        item.unit = bi_item_unit(item, item.unit_id, changePrice = changePrice)
        return true
    }
    
    /**
     * Saves the current cart as a pending order. The header is filled from the member, clerk and
     * payment data before the sale is cleared; payment data must be present, since its fields are
     * read with `!!`.
     */
    fun onPendingOrder( success: (pos_master, Boolean) -> Unit) {
        launchOnUITryCatch({
            val sheet_no = SheetNoManager.getInstance().pendingOrderSheetNo()
            val posMaster =
                pos_master()
            with(posMaster) {
                vip_id = getVIP().value?.vip_id ?: 0
                yyy_no = if (getYYY().value == null) "" else getYYY().value?.oper_no
                org_amt = getPaymentData().value!!.orgAmount
                real_amt = getPaymentData().value!!.amount
                number =
                    getPaymentData().value!!.number.toInt()
                this.sheet_no = sheet_no
                // The dining header is attached and given the pending sheet number, so both
                // records share that number.
                cyPosMaster = getCyMaster().value
                cyPosMaster?.sheet_no = sheet_no
            }
            val shoppingList = getShopping().value ?: emptyList()
            val isCyItem = SaleOperatingUtil.isHaveDishes(shoppingList)
            SaleOperatingUtil.onPendingOrder(posMaster, shoppingList, vip.value, isCyItem)
            // Clears the sale, then advances the table number as a pending order (`isGuaDan`
            // true), and only then tells the caller.
            onOpenNewOrder()
            onTableNumberAdd(0,true)
            success.invoke(posMaster, isCyItem)

        }, {
            errToast?.invoke("挂单失败："+it.message)
            it.printStackTrace()
        })
    }


    /**
     * 会员带入
     */
    fun convenientReadVip(cardCode: String,finally: () -> Unit) {
        launchOnUITryCatch({
            loadingShow?.invoke("会员登录中")
            val data = ReqGetVipListEntry()
            data.encry_code = cardCode
            val result = HttpUtil.readVip(data)
            if (!CheckUtil.isEmpty(result?.data as? List<*>)) {
                val vip = (result?.data as List<vip_info>)[0]
                val branch = GetVipTypeBranch(vip.viptype_id)
                val matchVipType = HttpUtil.getTypeBranchAsync(branch)
                if (VipFilterUtil.filter(matchVipType?.data as? List<*>, Parameters.BranchNo)){
                    if (vip.vip_status == 1) {
                        setVipInfo(vip)
                    }else{
                        MyToast.showWarning("当前会员卡不可用！请检查会员卡状态")
                    }

                }else{
                    MyToast.showWarning("会员 "+vip.vip_name+" 无法在此机构使用！")
                }

            } else {
                MyToast.showWarning("会员不存在!")
            }
            loadingHide?.invoke()
            finally.invoke()
        })
    }

    //取单
    fun onTakeOrder(sheetNo: String) {
        launchOnUITryCatch(TakeOrderLoader(sheetNo, this)::invoke, {
                e: Throwable ->
            errToast?.invoke("取单失败:${e.message}")
        }, TakeOrderNoop()::invoke)
    }

    /**
     * 微信会员号获取
     */
    fun wxOpenIdQueryVip(checkNet : Boolean,openId: String,
                         showLoading: (String) -> Unit,
                         hideLoading: () -> Unit,
                         error: (String) -> Unit,
                         vipBind : (String) -> Unit,
                         success: () -> Unit){
        // Nothing happens when `checkNet` is true.
        if (checkNet) return
        launchOnUITryCatch(
            { wxOpenIdQueryVipQuery(showLoading,openId,this@SaleViewModel,success,vipBind,error) },
            { wxOpenIdQueryVipFailure(it, error) },{ wxOpenIdQueryVipHideLoading(hideLoading) }
        )
    }


    fun vipBindOpenId(checkNet : Boolean,
                      phone : String,
                      openId: String,
                      nickname: String,
                      showLoading: (String) -> Unit,
                      hideLoading: () -> Unit,
                      error: (String) -> Unit){
        // Nothing happens when `checkNet` is true; failure and loading handling are shared with
        // `wxOpenIdQueryVip`.
        if (checkNet) return
        launchOnUITryCatch(
            vipBindOpenIdTask(showLoading,openId,this,phone,nickname,checkNet,error),
            { wxOpenIdQueryVipFailure(it, error) },{ wxOpenIdQueryVipHideLoading(hideLoading) }
        )
    }

    /**
     * 创建会员
     */
    internal fun addVip(checkNet : Boolean,vip1: AddVip, error: (String) -> Unit){
        // Nothing happens when `checkNet` is true.
        if (checkNet) return
        launchOnUITryCatch(
            addVipTask(vip1, this, error),
            MoreDetailsErrorHandler(error)::invoke,NewOrderNoop()::invoke
        )
    }

    /**
     * 查询会员
     */
    fun queryVip(checkNet : Boolean) {
        // Refreshes the current member from the server by its `vip_no`; nothing happens without a
        // member or when `checkNet` is true.
        if (checkNet) return
        val oldVip = vip.value
        if (oldVip != null) {
            launchOnUITryCatch({
                loadingShow?.invoke("查询中")
                val data = GetVipByPhoneAndVipNoData()
                data.viporphone = oldVip.vip_no
                val ret = HttpUtil.readVipByPhoneAndVipNo(data)
                if (!CheckUtil.isEmpty(ret?.data as? List<*>)) {
                    // The refreshed record replaces the current one only when the call reports
                    // result 0 and the member's status is 1.
                    if (ret != null && ret.result == 0) {
                        val data1 = ret.data!!
                        val vips = data1[0]
                        if (vips.vip_status == 1) {
                            setVipInfo(vips)

                        }
                        else
                        {
                            MyToast.showWarning("当前会员卡不可用！请检查会员卡状态")
                        }
                    } else {
                        errToast?.invoke(ret!!.resultNote)
                    }
                }
            }, {
                    e: Throwable ->
                e.printStackTrace()
                errToast?.invoke(e.message.toString())
            }, {
                loadingHide?.invoke()
            })
        }
    }

    /**
     * Loads member privileges first; `vip` is set in the finally block, so the member is applied
     * even if the privilege load fails.
     */
    fun setVipInfo(vipInfo: vip_info) {
        launchOnUITryCatch(VipPrivilegeLoader(vipInfo, this)::invoke, finallyBlock = {
            vip.value = vipInfo
        })
    }


    /**
     * Uploads the finished sale and resets the screen. Whether a member was present is captured
     * before launching, since later steps clear `vip`.
     */
    fun toPaySettlement(paymentEvent: EventFront.PaymentEvent, payDetail: List<pos_pay>, finally: () -> Unit){
        val vip = (getVIP().value != null)
        launchOnUITryCatch({

            // Picks the channel label sent with the upload; when several channel checks match, the
            // later assignment wins.
            var dataChannel = "威支付快速支付！"

            if (ChannelUtils.isVD() && Parameters.whetherUseOtherFastPay()){
                dataChannel = "第三方快速支付（${Parameters.otherPayBean.tpc_name}）！"
            }
            if (ChannelUtils.isJD()){
                dataChannel = "京东快速支付！"
            }
            if (ChannelUtils.isJiaLian()){
                dataChannel = "嘉联快速支付！"
            }

            loadingShow?.invoke("交易数据上传中。。。")
            // The member path hands reset work to a callback, while the non-member path clears the
            // sale right after the upload call.
            if (vip) {
                PosUpDataManager.upVipMasterPosFun(paymentEvent, payDetail.toMutableList(), dataChannel,toPaySettlementCallback(this@SaleViewModel))
            } else {
                PosUpDataManager.upMasterPosFun(paymentEvent, payDetail.toMutableList(), dataChannel)
                onOpenNewOrder()
            }

            val payDetailData =
                PayDetailData(
                    paymentEvent.amount,
                    0.0,
                    0.0,
                    paymentEvent.amount
                )

            // Stores the amount as the previous order's payment detail for other screens and
            // observers.
            SaleOrderData.previousOrder = payDetailData
            getPayDetailData().value = payDetailData

            // `resultCode` 1 makes `onTableNumberAdd` advance the table number after a paid sale.
            onTableNumberAdd(1)

            finally.invoke()

            MyToast.showSuccess("交易成功")


        }, toPaySettlementError(),{
            loadingHide?.invoke()
        })
    }

    /**
     * Sends the amount only when the configured display type equals `lcdType`; callers pass
     * different constants for a per-item price and for the order total.
     */
    private fun sentMsgToLed(amt: Double, lcdType: Int) {
        if (Parameters.hardwareDisplay == lcdType)
            Event.sendLedCustomerDisplay.getInstance(amt, 0)
    }

    /**
     * Projects the stock needed as 1.0 plus the base-unit quantity of every cart line with the
     * same `item_id`. For example, 2 in the cart with factor 1 gives 3, which passes against a
     * stock of 5. Above stock it always warns; mode "1" still returns true, while other modes
     * return false.
     */
    private fun whetherStock(item: bi_item): Boolean {
        var isOutOfStock = true
        var stockNumber = 1.0
        getShopping().value?.forEach {
            if (item.item_id == it.item_id)
                stockNumber += allNumber(it)
        }
        if (stockNumber > stock) {
            if (sys == "1"){
                MyToast.showWarning("库存不足，当前库存数为${MyDataConvert.DoubleToDouble2(stock)}！")
                isOutOfStock = true
            }else{
                MyToast.showWarning("库存不足，当前库存数为${MyDataConvert.DoubleToDouble2(stock)}！")
                isOutOfStock = false
            }
        }
        return isOutOfStock
    }

    /**
     * Asks the server for the item's stock in this branch's warehouse. A success without quantity
     * reports 50000.0. A failed call reports 50000.0 unless the mode is "0", in which case
     * `success` is never called and the item is not added.
     */
    fun reqStock(item: bi_item?, success: (Double) -> Unit){
        launchOnUITryCatch({
            loadingShow?.invoke("请求库存中")
            val search = StockSearch()
            search.branch_no = Parameters.getBranchWarehouse()
            search.item_id = item?.item_id
            val stock = HttpUtil.onQuarryItemStockAsync(search)
            if (stock?.result == 0){
                if (stock.data.qty == null) {
                    errToast?.invoke(stock.resultNote.toString())
                    success.invoke(50000.0)
                }else {
                    stock.data.qty?.let { success.invoke(it) }
                }
            }else{
                errToast?.invoke(stock?.resultNote.toString())
                if (sys != "0"){
                    success.invoke(50000.0)
                }
            }
        }, {
                e: Throwable ->
            e.printStackTrace()
            errToast?.invoke(e.message.toString())
        }, {
            loadingHide?.invoke()
        })
    }

    /**
     * Checks a requested quantity plus the item's cart quantity against `stock`. Mode "0" returns
     * false when it is exceeded, mode "1" only warns, and a null `number` or mode "2" always
     * returns true.
     */
    fun whetherSale(item: bi_item? , number: Double?): Boolean {
        when(sys){
            "0" -> {
                if (number !== null){
                    var stockNumber: Double = number
                    getShopping().value?.forEach {
                        if (item != null && item.item_id == it.item_id)
                            stockNumber += allNumber(it)
                    }
                    if (stockNumber > stock){
                        MyToast.showWarning("库存不足，当前库存为${MyDataConvert.DoubleToDouble2(stock)}")
                        return false
                    }
                }

            }
            "1" -> {
                if (number !== null){
                    var stockNumber: Double = number
                    getShopping().value?.forEach {
                        if (item != null && item.item_id == it.item_id)
                            stockNumber += allNumber(it)
                    }
                    if (stockNumber > stock){
                        MyToast.showWarning("库存不足，当前库存为${MyDataConvert.DoubleToDouble2(stock)}")
                    }
                }
            }
            "2" -> {}
        }
        return true
    }

    /**
     * Loads the stock control mode from branch setting 50038; a missing setting keeps the current
     * value, which starts as "2".
     */
    fun requireSys() {
        val systemBranch = DaoUtils.getSystemBranchManager().loadById(50038)
        if (systemBranch != null)
            sys = systemBranch.var_value

    }

    /**
     * Tags the item's scan code first, then decides whether to ask for stock. Mode "2", menu items
     * (flags 5 and 6), flag 7, no network or refund mode skip the stock request and reset the
     * limit to 50000.0.
     */
    fun addShopping(item: bi_item?, weigh: Double? = null){
        dealItemScanCode(item)
        if (sys == "2"||item?.item_flag ==5 || item?.item_flag ==6 || !NetWorkUtil.isNetworkConnected() || item?.item_flag ==7 || Parameters.ISRefund){
            stock = 50000.0
            // Online menu items are first checked with `queryCyWithOut`, and the callback decides
            // whether to add them.
            if ((item?.item_flag ==5 || item?.item_flag ==6) && NetWorkUtil.isNetworkConnected()){
                queryCyWithOut(item!!, addShoppingCallback(item, this, weigh))
            }else{
                addItemToShopping(item,weigh)
            }

        }else{
            reqStock(item) { stock ->
                this.stock = stock
                addItemToShopping(item,weigh)
            }
        }

    }

    /**
     * Same gate as `addShopping` without flag 7: skipped cases call `function`, and checked cases
     * store the queried stock and call `success`.
     */
    fun addItem(item: bi_item?, success: () -> Unit, function: () -> Unit){
        if (sys == "2"||item?.item_flag ==5 || item?.item_flag ==6 || !NetWorkUtil.isNetworkConnected() || Parameters.ISRefund){
            function.invoke()
        }else{
            reqStock(item) { stock ->
                this.stock = stock
                success.invoke()
            }
        }
    }

    /**
     * Quantity in base units: `unit_factor` × amount, for example 12 × 2 = 24, or the raw amount
     * when the line has no unit.
     */
    private fun allNumber(item: bi_item):Double{
        return if (item.unit != null){ item.unit.unit_factor * item.amount }else{ item.amount }
    }

    //判断商品是否可进行打折或改价
    fun whetherDiscount(isAllItem: Boolean, type: Int): Boolean{
        val boolean =  if (isAllItem){
            if (getShopping().value == null){
                return false
            }else{
                if (type == 0){
                    getShopping().value!!.forEach { if (it.zk_flag!="1") return false }
                    return true
                }else{
                    getShopping().value!!.forEach{ if (it.chgprc_flag!="1") return false }
                    return true
                }
            }

        }else{
            if (type == 0){
                getShopping().value?.getOrNull(mPrevious)?.zk_flag
            }else{
                getShopping().value?.getOrNull(mPrevious)?.chgprc_flag
            } == "1"
        }

        return boolean
    }

    /**
     * Asks the server about the menu item. A success that returns data reports false with its
     * `flow_id` (99999 when absent); anything else reports true and 99999. `success` is called
     * once on either path.
     */
    fun queryCyWithOut(item: bi_item, success: (Boolean,flowId: Int) -> Unit) {
        var whetherCan = true
        var flowIdRes = 99999
        launchOnUITryCatch({
            loadingShow?.invoke("查询中......")
            try {
                val data = GetCyWithoutData()
                data.item_id = item.item_id
                data.branch_jg = Parameters.getBranchNo()
                val ret = HttpUtil.onGetCyWithOutAsync(data)
                if (ret!=null && ret.result == 0){
                    if (ret.data!=null) {
                        whetherCan = false
                        flowIdRes =  ret.data.flow_id ?: 99999
                    }
                }else{
                    MyToast.showError(ret?.resultNote)
                }
                success.invoke(whetherCan,flowIdRes)
            } catch (e: Exception) {
                MyToast.showError(e.toString())
                success.invoke(whetherCan,flowIdRes)
                loadingHide?.invoke()
            }
            loadingHide?.invoke()
        })
    }

    /**
     * 是否多规格时弹窗
     *返回是否弹窗
     */
    private fun viewChangeNumberDialog(item: bi_item):Boolean {
        val systemBranch = DaoUtils.getSystemBranchManager().loadById(40060)
        val multiUnit = systemBranch?.var_value?:"0"//是否显示多单位 是否多规格时弹窗
        return multiUnit == "1"&&item.bi_item_prcList.size>1
    }

    /**
     * Runs the task that handles AI matching results for the given tag and list.
     */
    fun aiGoodsShow(matching: String,list: List<String>,isEmpty: Boolean){
        launchOnUITryCatch(aiGoodsShowTask(list,this,matching,isEmpty))
    }


    //识别商品
    internal var aiIdentify = false
    /**
     * Set when a weighed item is picked from the grid; `aiMark` needs both this and `aiIdentify`.
     */
    internal var aiSearch = false

    fun clearVip(){
        vip.value = null
        vipPrivilege = null
        MyLog.i("清空会员信息")
    }

    /**
     * Consumes `scanCode`: it records which code matched the item (barcode, sub-number, raw
     * weighing code, or a fallback by flag) and then resets it, so a later manual add is not
     * tagged with an old scan.
     */
    private fun dealItemScanCode(item : bi_item?) : bi_item?{
        scanCode?.let {
            when (it) {
                item?.item_barcode -> {
                    item?.scanCode = item?.item_barcode
                }

                item?.item_subno -> {
                    item?.scanCode = item?.item_subno
                }
                else -> {
                    // A weighing code is kept as scanned; otherwise weighed flags 1 and 2 use the
                    // sub-number, and other items use the auxiliary barcode or the item barcode.
                    if (WeighingUtil.judgeWeightCode(scanCode?:"")) {
                        item?.scanCode  = scanCode
                    } else {
                        when(item?.item_flag){
                            1,2 -> item?.scanCode  = item?.item_subno
                            else -> item?.scanCode  = item?.assistBarcode  ?: item?.item_barcode
                        }
                    }
                }
            }
            scanCode = null
        }
        return item
    }

    /**
     * Sends feedback only when both the identify and search flags are set, passing the stored AI
     * selection preference to the task.
     */
    private fun aiMark(item : bi_item?){
        MyLog.i("aiIdentify = $aiIdentify   aiSearch = $aiSearch")
        val intIsAiSelect = SPUtil.getInstance().getInt("sputil_ai_select", 0)
        if (aiIdentify && aiSearch) {
            launchOnUITryCatch(aiMarkTask(intIsAiSelect,this,item))
        }
    }

    /**
     * 衣码反馈
     */
    internal fun aiMarkYM(item: bi_item){
        // The product code is the barcode, or the sub-number when the barcode is empty.
        var aiCommodityNumber = if (CheckUtil.isEmpty(item.item_barcode)) item.item_subno else item.item_barcode
        WmSDK.getInstance().setFeedBack(mMatchingTag,aiCommodityNumber,item.item_name,false)
    }

    /**
     * 悠悠反馈
     */
    internal fun aiMarkYoYo(item: bi_item){
        val request = AiMarkRequest()
        request.matchingTag = mMatchingTag
        request.plu = if (CheckUtil.isEmpty(item.item_barcode)) item.item_subno else item.item_barcode //商品编码
        request.type = MarkTypeEnum.MarkSearch //反馈结果
        // The amount and prices are scaled and truncated to integers. For example, amount 0.5 at
        // price 12.0 gives weight 500, price 1200 and total 600.
        request.weight = (item.amount * 1000).toInt() //重量
        request.price = (item.unit.sale_prc * 100).toInt() //单价
        request.amount  = (item.amount * item.unit.sale_prc * 100).toInt() //总价
        request.priceUnit  =  PriceUnitTypeEnum.WeightType//定价类型
        request.barCode = item.item_barcode //原始条码
        request.operatorName = Parameters.OperId//操作员名
        YoYoUtils.aiMark(request)
    }

    /**
     * Reads the upload and AI selection preferences at call time and passes them to the save task.
     */
    fun aiSaveStudyData(){
        val isUploadScales = SPUtil.getInstance().getBoolean("sputil_ai_scale", false)
        val intIsAiSelect = SPUtil.getInstance().getInt("sputil_ai_select", 0)
        launchOnUITryCatch(aiSaveStudyDataTask(isUploadScales,intIsAiSelect))
    }

    /**
     * Sorts in place with `sortItemComparator`; lists of size 0 or 1, or null, are left untouched.
     */
    fun sortItem(list: MutableList<bi_item>?){
        if (list !=null&&list.size>1)
            list.sortWith(sortItemComparator())
    }

}
