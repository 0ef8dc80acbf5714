/*
 * Drives an item picker screen: it builds category or supplier nodes for the tree, sets a greenDAO
 * QueryBuilder for the chosen filter (category subtree, supplier, search text or all items), and
 * pages bi_item rows into mDetail. initQuery resets paging and the row count, falls back to a
 * barcode lookup when a search finds nothing, and, unless inventory or time-discount mode is on,
 * inserts extra rows for each item's other packaging units. Selected rows live in mSelectedDetail
 * keyed by "item_id@unit_id", so freshly loaded rows are swapped for already selected instances,
 * and total() sums quantity and amount from that map. The mode flags and threeBranchNo are read
 * inside initQuery and the unit expansion, so they need to be set before a query runs; onSaveData
 * writes the selection as JSON to a timestamp-named file.
 */
package com.lorrelin.documents.ui.addDetail

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.FileSaveUtil
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.data.icPiMasterData.ChangeDetailData
import com.lorrelin.documents.util.InventoryUtil
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.LogSaveUtil
import com.lorrelin.wesley_ui.treeListView.Node

import java.util.Collections

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.greenrobot.greendao.query.QueryBuilder

class AddDetailViewModel:BaseViewModel(){
    /**
     * Flat node list; category nodes carry their parent_id so the tree view can link them,
     * supplier nodes do not.
     */
    private val mMain = MutableLiveData<List<Node>>()
    private val mDetail = MutableLiveData<List<bi_item>>()

    /**
     * 没货商品情况下，快速新建商品信息
     */
    private val quickNewItem = MutableLiveData<Boolean>()

    /**
     * 所有已选择商品
     */
    private val mSelectedDetail = linkedMapOf<String, bi_item>()

    /**
     * 全不显示没有库存商品标记
     */
    private var hidNotStock = false

    /**
     *  是否为盘点
     */
    private var isInventory = false
    fun setHidNotStock(data:Boolean){
        hidNotStock = data
    }
    fun setIsInventory(data:Boolean){
        isInventory = data
    }
    /**
     *  是否为促销
     */
    private var isTimeDiscount = false
    fun setTimeDiscount(data: Boolean){
        isTimeDiscount = data
    }

    /**
     * 加载更多的计数
     */
    private var offset: Int = 0

    /**
     * Row count reported to the UI: queryBySize of the builder plus any extra unit rows added by
     * loadMoreUnit; onShowSelectedDetail overwrites it with the selection size.
     */
    private var mMaxCount: Int = 0

    /**
     * Both totals are recomputed only by total(), from the selected items.
     */
    private val allNumber = MutableLiveData<Double>()
    private val allAmount = MutableLiveData<Double>()

    fun setDetail(data: List<bi_item>) {
        mDetail.value = data
    }
    fun getDetail(): MutableLiveData<List<bi_item>> {
        return mDetail
    }
    fun getAllNumber(): MutableLiveData<Double> {
        return allNumber
    }
    fun getAllAmount(): MutableLiveData<Double> {
        return allAmount
    }
    /**
     * 获取主要数据
     * type 为true时，为物品分类，其他情况为供应商分类
     */
    fun onMainType(type:Boolean,error:(data:String)->Unit){
        // The second block receives the thrown error and hands its message to the caller's error
        // callback.
        launchOnUITryCatch({
            if (type){
                toClsType()
            }else{
                // Every supplier node gets parent id "0", so the supplier list has no nesting.
                toSupType()
            }
        },{
            error(it.message.toString())
        },{

        })
    }

    fun getMain(): MutableLiveData<List<Node>> {
        return mMain
    }
    /**
     * 物品分类
     */
     fun toClsType(){
        val mCls = DaoUtils.getmBiTItemClsManager().queryNotRXAll()
        val mNode = mutableListOf<Node>()
        mCls.forEach {
            // Ids are turned into strings, so node ids and parent ids are compared as text.
            mNode.add(Node(it.cls_id.toString(),it.parent_id.toString(),it.cls_name,it.cls_no))
        }
        mMain.value = mNode
    }
    /**
     * 供应商分类
     */
    fun toSupType(){
        val mSup = DaoUtils.getmBiSupManager().queryNormalBiSup()
        val mNode = mutableListOf<Node>()
        mSup.forEach {
            // Supplier id becomes the node id; onDetailSupType later takes that string as supId.
            mNode.add(Node(it.sup_id.toString(),"0",it.sup_name,it.sup_no))
        }
        mMain.value = mNode
    }

    /**
     * 获取详细数据
     */
    fun onDetailClsType(data: Node, error: (data: String) -> Unit) {
        launchOnUITryCatch({
            val clsId = arrayListOf<String>()
            // Collects the tapped node and all its descendants, so items filed under subcategories
            // are listed too.
            addClsId(clsId,data)
            toClsDetail(clsId)
        },{
            error(it.message.toString())
        },{

        })
    }
    fun onDetailSupType(data:String,error:(data:String)->Unit){
        launchOnUITryCatch({
            toSupDetail(data)
        },{
            error(it.message.toString())
        },{

        })
    }

    private fun toClsDetail(data: List<String>) {
        // Replaces the shared builder; initQuery then applies the stock filter and loads the first
        // page.
        builder = DaoUtils.getmBiTItemInfoManger().queryByItemClsId(data)
        initQuery()
    }

    /**
     * 按供应商查询商品
     */
    private fun toSupDetail(supId: String) {
        builder = DaoUtils.getmBiTItemInfoManger().queryByItemSupId(supId)
        initQuery()
    }

    /**
     * 组合要查询的全部分类
     */
    private fun addClsId(lists:ArrayList<String>,data: Node) {
        lists.add(data.id)
        // A leaf adds only its own id; other nodes recurse into every child.
        if(data.isLeaf){
            return
        }
        val list = data.childrenNodes
        list.forEach {
            addClsId(lists,it)
        }
    }

    /**
     * 初始化数据，并显示
     */
    fun initDetail(error:(data:String)->Unit) {
        launchOnUITryCatch({
            loadingShow?.invoke("加载中")
            // The query runs on the IO dispatcher; initQuery publishes through postValue, which
            // may be called from a background thread.
            withContext(Dispatchers.IO) {
                builder = DaoUtils.getmBiTItemInfoManger().getAllItem()
                initQuery()
            }
        },{
            it.printStackTrace()
            error(it.message.toString())
        },{
            // Hides the loading indicator in the final block, after success or failure.
            loadingHide?.invoke()
        })
    }

    fun onGetMoreDetails(loadMoreComplete:()->Unit,error:(data:String)->Unit){
        launchOnUITryCatch({
            // initQuery loads offset 0, so the first load-more call asks for offset 1.
            offset += 1
            val mLoaData = DaoUtils.getmBiTItemInfoManger().queryByOffset(
                builder,
                offset
            )

            //处理商品多单位，盘点和促销不需要
            if (!isInventory&&!isTimeDiscount){
                // Extra unit rows are added to mMaxCount so the count keeps pace with the rows
                // actually shown.
                mMaxCount += loadMoreUnit(mLoaData)
            }

            //设置显示
            setSelectedData(mLoaData)
            (mDetail.value as MutableList<bi_item>?)?.addAll(mLoaData)
        },{
            error(it.message.toString())
        },{
            loadMoreComplete()
        })
    }
    //搜索功能
    fun onSearchDetails(data:String,error:(data:String)->Unit,finally:()->Unit){
        launchOnUITryCatch({
            builder = DaoUtils.getmBiTItemInfoManger().queryByItemSearch(data)
            // isSearch and the text let initQuery try a barcode match and raise quickNewItem when
            // nothing is found.
            initQuery(true,data)
        },{
            error(it.message.toString())
        },{
            finally()
        })
    }

    // 物品信息查询条件
    var builder:QueryBuilder<bi_item>? = null
    /**
     * Uses the builder set by the caller; data is non-null only on the search path.
     */
    private fun initQuery(isSearch:Boolean?=false,
                          data:String?=null){
        //是否隐藏没有库存商品
        if (hidNotStock){
            // The stock filter is applied to the builder each time initQuery runs while
            // hidNotStock is set.
            builder = DaoUtils.getmBiTItemInfoManger().hidNotStockBuilder(builder)
        }

        // The quick-create flag is cleared at the start of every query and set again only by an
        // empty search.
        quickNewItem.postValue(false)
        offset = 0
        // A count of zero triggers the barcode fallback below.
        mMaxCount = DaoUtils.getmBiTItemInfoManger().queryBySize(builder)
        //没有数据的时候，再添加处理条码信息
        if (mMaxCount==0){
            if (data!=null){
                val code = DaoUtils.getBiBarcodeManager().queryByBarCode(data)
                //存在条码时，转换成商品信息
                if (code!=null){
                    val codeList = mutableListOf<bi_item>()
                    for (barcode in code){
                        // Each barcode row yields a clone() of the item found by barcode.item_id
                        // with its unit set to the barcode's unit_id, so one item can appear once
                        // per matching barcode.
                        val mItem = DaoUtils.getmBiTItemInfoManger().queryByItemNo(barcode.item_id).clone()
                        mItem.unit = bi_item_unit(mItem,barcode.unit_id)
                        codeList.add(mItem)
                    }
                    //处理商品多单位，盘点和促销不需要
                    if (!isInventory&&!isTimeDiscount){
                        mMaxCount += loadMoreUnit(codeList)
                    }

                    //设置显示
                    setSelectedData(codeList)

                    // Returns early so the empty builder is not queried again.
                    mDetail.postValue(codeList)
                    return
                }else{
                    //判断是否为搜索，为搜索人员提供新建快速追加商品
                    if (isSearch==true){
                        quickNewItem.postValue(true)
                    }
                }
            }else{
                //判断是否为搜索，为搜索人员提供新建快速追加商品
                if (isSearch==true){
                    quickNewItem.postValue(true)
                }
            }
        }
        
        // Still runs when the count was zero and no barcode matched, posting an empty first page.
        val mLoaData = DaoUtils.getmBiTItemInfoManger().queryByOffset(
            builder,
            offset
        )

        //处理商品多单位，盘点和促销不需要
        if (!isInventory&&!isTimeDiscount){
            mMaxCount += loadMoreUnit(mLoaData)
        }

        //设置显示
        setSelectedData(mLoaData)

        mDetail.postValue(mLoaData)
    }

    //加载更多商品的包装
    private fun loadMoreUnit(mLists:MutableList<bi_item>):Int{
        //获取初始的值，计算添加的数据而已
        val a = mLists.size
        // n is the insertion point in the growing mLists; the loop walks a copy so inserting does
        // not disturb iteration. Example: [A, B] where A has two other units: at A n=1, insert
        // gives [A, A2, A3, B] and n=3; at B n=4, nothing added; returns 4-2=2.
        var n = 0
        val copy = mLists.toMutableList()
        for (pos in copy){
            n++
            val m = itemMoreUnit(pos)
            if (!CheckUtil.isEmpty(m)){
                mLists.addAll(n, m!!)
                n += m.size
            }
        }
        return mLists.size - a
    }

    //生成商品各个包装条码
    //参数：原本的商品信息
    //返回：不含原始数据，只有多余的数据
    private fun itemMoreUnit(item: bi_item): List<bi_item>? {
        // Price rows of the item, one per unit; no rows or a single row means there is nothing to
        // expand and null is returned.
        val list = DaoUtils.getBiItemPrcManager().queryByItemId(item.item_id)
        if (CheckUtil.isEmpty(list) || list.size==1){
            return null
        }else{
            val lists = ArrayList<bi_item>()
            list.forEach {
                // Skips the item's own unit, so the result holds only the additional rows.
                if (it.unit_id!=item.unit_id){
                    val mItem = item.clone()
                    val mBiBarcode = DaoUtils.getBiBarcodeManager().queryByIntemIdAndUnitId(mItem.item_id,it.unit_id)
                    // A unit with no barcode row leaves item_barcode null.
                    mItem.item_barcode = mBiBarcode?.item_barcode

                    //有三级机构编号时带上编号
                    if (threeBranchNo!=null){
                        mItem.unit = bi_item_unit(mItem,it.unit_id,threeBranchNo!!)
                    }else{
                        mItem.unit = bi_item_unit(mItem,it.unit_id)
                    }
                    //包装没有售价时，按基本单位售价乘换算系数计算
                    if (mItem.unit.pos_prc==0.0){
                        mItem.unit.pos_prc = MyDataConvert.DoubleToDouble2(bi_item_unit(item,item.unit_id).pos_prc*it.unit_factor)
                    }

                    lists.add(mItem)
                }
            }
            return lists
        }
    }


    /**
     * 选择商品功能
     */

    private val selectDetail: Collection<bi_item> get() = mSelectedDetail.values

    /**
     * 没有库存物品鉴别
     */
    fun getQuickNewItem(): MutableLiveData<Boolean> {
        return quickNewItem
    }
    /**
     * 选择物品总数
     */
    fun getSelectSize(): Int {
        return mSelectedDetail.size
    }
    /**
     * 获取目录现有最大size
     */
    fun getDetailMaxCount(): Int {
        return mMaxCount
    }

    private var threeBranchNo:String? = null
    fun setThreeBranchNo(data:String?){
        threeBranchNo = data
    }

    /**
     * 明细插入数据前，因单位处理，需判断是否已存在数据
     */
    private fun setSelectedData(mLists: List<bi_item>){
        for (pos in mLists) {
            // Every loaded row starts with amount 0; a row already selected is then replaced
            // below, so the selected instance keeps its own values.
            pos.amount = 0.0
            //没有包装信息时，按商品单位生成
            if (pos.unit==null){
                //有三级机构编号时带上编号
                if (threeBranchNo!=null){
                    pos.unit = bi_item_unit(pos,pos.unit_id,threeBranchNo!!)
                }else{
                    pos.unit = bi_item_unit(pos,pos.unit_id)
                }
            }
            // Same key format as addItem and delItem: item id and unit id joined by "@".
            val item = mSelectedDetail["${pos.item_id}@${pos.unit.unit_id}"]
            if (item != null) {
                // Swaps every element equal to pos for the selected instance, so the row keeps its
                // checkbox and quantities; mLists must be a mutable list at runtime.
                Collections.replaceAll(mLists,pos,item)
                continue
            }
            // Rows not in the selection are shown unchecked.
            pos.isCheckBox = false
        }
    }

    /**
     * 是否全选时
     */
    fun onChangeChecked(checked: Boolean) {
        launchOnUITryCatch({
            val detaiLs = getDetail().value
            // Select-all covers only the rows currently loaded in mDetail, not the whole query
            // result.
            detaiLs?.forEach {
                it.isCheckBox = checked
                //最后再统计，这里不需要统计
                onCheckData(it, false)
            }
            // Totals are computed once after the loop, since each onCheckData call passed isTotal
            // = false.
            total()
            // Setting the value again notifies observers of the checkbox changes.
            mDetail.value = detaiLs
        },{

        },{

        })

    }

    /**
     * Checked rows are added and unchecked rows removed; a null item only recomputes totals when
     * isTotal is true.
     */
    fun onCheckData(data: bi_item?, isTotal: Boolean = true) {
        if (data != null) {
            if (data.isCheckBox) {
                addItem(data)
            } else {
                delItem(data)
            }
        }
        if (isTotal) total()
    }

    private fun total() {
        var number = 0.0
        var amount = 0.0
        for (pos in selectDetail) {
            // Example: an item with prc 3.0 and docAmount 4 adds 4 to the number and 12.0 to the
            // amount.
            number = pos.docAmount + number
            amount = pos.prc*pos.docAmount + amount
        }
        allNumber.value = number
        allAmount.value = amount
    }

    private fun addItem(data: bi_item?) {
        if (data != null) {
            // Re-adding the same item and unit replaces the entry, so the map holds one row per
            // item-unit pair.
            mSelectedDetail["${data.item_id}@${data.unit.unit_id}"] = data
        }
    }

    private fun delItem(data: bi_item?) {
        if (data != null) {
            mSelectedDetail.remove("${data.item_id}@${data.unit.unit_id}")
        }
    }

    fun onShowSelectedDetail() {
        val list = mutableListOf<bi_item>()
        for (pos in selectDetail) {
            list.add(pos)
        }
        val integer = list.size
        // The count is set to the selection size so it matches the selection-only list.
        mMaxCount = integer
        mDetail.value = list
    }

    fun onSaveData(context: Context,success:(data:String)->Unit,noIvent:(data:List<bi_item>)->Unit,error:(data:String)->Unit){
        launchOnUITryCatch({
            val selectDetail = selectDetail
            if (selectDetail.isEmpty()){
                // An empty selection only shows a toast; none of the callbacks is called.
                MyToast.showInfo("请先添加商品信息")
            }else{
                val items = mutableListOf<bi_item>()
                val iterator = selectDetail.iterator()
                while (iterator.hasNext()) {
                    items.add(iterator.next())
                }

                //是否为盘点
                if (isInventory){
                    // In inventory mode an empty result from InventoryUtil.onHandle allows saving;
                    // otherwise the returned items go to noIvent and nothing is saved.
                    val ivent = InventoryUtil.onHandle(items)
                    if (CheckUtil.isEmpty(ivent)){
                        toSave(items,context,success, error)
                    }else{
                        noIvent(ivent)
                    }
                }else{
                    toSave(items,context,success, error)
                }
            }
        },{
            error(it.message.toString())
        },{

        })
    }

    private fun toSave(mLists: List<bi_item>,context: Context,success:(data:String)->Unit,error:(data: String)->Unit){
        // Saves the selected items in map insertion order, that is, the order they were first
        // checked.
        val json = Gson().toJson(mLists)
        // The timestamp to the millisecond serves as the file name and is passed to success.
        val fileName = TimeUtil.getTime("yyyyMMddHHmmssSSS")
        if (FileSaveUtil.saveFile(json, fileName,context)) {
            success.invoke(fileName)
        }else{
            error.invoke("数据保存失败！")
            // A failed write is reported to the caller and also written to the log store.
            LogSaveUtil.save(LogMessage("28","数据保存失败"))
        }
    }

    /**
     * 调整商品，明细更新到当前页面
     * param: type -- 为0时修改单位的 in_prc，其他情况修改对应包装的 ps_prc
     */
    fun changeItem(position:Int,resItem: ChangeDetailData?,type:Int?=0){
        // position must be a valid index of the displayed list, and resItem must not be null,
        // since the !! throws otherwise.
        val list = mDetail.value?: listOf()
        list[position].amount = resItem!!.qty
        // Only type 0 changes the unit's in_prc. Any other value, null included, sets ps_prc on
        // the price rows whose unit_id matches the item's unit.
        if (type!=0){
            val listPrc = list[position].bi_item_prcList
            listPrc.forEach {
                if (it.unit_id==list[position].unit.unit_id){
                    //同步修改价格
                    it.ps_prc = resItem.prc
                }
            }
        }else{
            // Type 0 changes in_prc on the item's own unit object instead of the price list.
            list[position].unit.in_prc = resItem.prc
        }
    }

}
