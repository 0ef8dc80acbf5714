/*
 * Lets the user pick a stored product to link to one takeout food entry. The caller passes the
 * food list, the entry's position and the category tree before the dialog shows, because
 * setUiBeforShow reads them to build the views and load the first candidates. Every query runs in
 * a coroutine on Dispatchers.Default and posts its result to itemAdapter on the main thread.
 * Tapping a category or searching replaces the candidate list, and tapping a row's check marks it
 * as the single selection. Save copies that product's fields into the chosen food entry, hands the
 * whole list to the callback and dismisses the dialog.
 */
package com.lorrelin.front.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.front.R
import com.lorrelin.front.R.id
import com.lorrelin.front.adapter.TakeOutRelationPosItemAdapter
import com.lorrelin.front.data.takeOutFood.WaiMaiFoodItem
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.wesley_ui.treeListView.Node
import com.lorrelin.wesley_ui.treeListView.TreeListAdapter
import com.lorrelin.wesley_ui.treeListView.TreeListViewAdapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Width and height come from initWidth and initHeight; findView is left empty because views are
 * looked up by id inside each method.
 */
class TakeOutRelationItemDialog (mContext: Context) : BaseDialog<TakeOutRelationItemDialog>(mContext) {
    /**
     * Set through setOnClickListener; save invokes it only when itemList is non-null.
     */
    private var onDetermineClickListener: ((data: List<WaiMaiFoodItem>) -> Unit)? = null
    private var adapterCls: TreeListAdapter? = null
    /**
     * Read once in setUiBeforShow, so setCls must be called before the dialog is shown.
     */
    private var clsList: MutableList<Node> = mutableListOf()
    //跟值
    private var itemList: List<WaiMaiFoodItem>? = null
    //item序号
    private var itemListPosition: Int? = null
    //选中的item
    private var item: bi_item? = null
    //协程Job
    private var job: Job? = null
    internal val itemAdapter: TakeOutRelationPosItemAdapter by lazy { TakeOutRelationPosItemAdapter()}
    override fun setLayoutRes(): Int =
        R.layout.front_dialog_take_out_select_item

    /**
     * Save writes into the entry at itemListPosition in place, so the caller's own objects are
     * changed.
     */
    fun setItemList(data:List<WaiMaiFoodItem>?){
      itemList =data
    }
    fun setCls(data:MutableList<Node>){
        clsList =data
    }
    fun setItemListPosition(data:Int?){
        itemListPosition =data
    }
    override fun setUiBeforShow() {
        //设置recyclerview
        findViewById<RecyclerView>(id.take_out_relation_detail_rl)
            .layoutManager = LinearLayoutManager(mContext,RecyclerView.VERTICAL,false)
        findViewById<RecyclerView>(id.take_out_relation_detail_rl).adapter = itemAdapter
        // Single selection: every checkBox flag is cleared before the tapped row is set, so at
        // most one row is checked and item always holds the last row tapped.
        itemAdapter.setOnItemChildClickListener { _, view, position ->
            if(view.id==id.take_out_relation_isCheck){
               for(i in itemAdapter.data){
                   i.checkBox=false
               }
                itemAdapter.data[position].checkBox = true
                item = itemAdapter.data[position]
                itemAdapter.notifyDataSetChanged()
            }
        }
        // The tree adapter renders clsList into the ListView; taps on nodes reload products by
        // category, and check changes are ignored.
        adapterCls = TreeListAdapter(findViewById(id.take_Out_cls_lv),
            mContext, clsList, 10, true)
        findViewById<ListView>(id.take_Out_cls_lv).adapter = adapterCls
        adapterCls?.setOnTreeNodeClickListener(object : TreeListViewAdapter.OnTreeNodeClickListener{
            override fun onClick(node: Node, position: Int) {
                 onDetailClsType(node)
            }

            override fun onCheckChange(node: Node, position: Int, checkedNodes: List<Node>) {
            }

        })
        findViewById<Button>(id.take_out_relation_save).setOnClickListener(View.OnClickListener {
            save()
        })
        // The initial candidates load after the listeners are wired, so results posted later land
        // in an adapter that already has its click handling.
        loadingData()

        findViewById<Button>(id.take_out_relation_search_bt).setOnClickListener(View.OnClickListener {
            queryItem()
        })
    }

    /**
     * 加载数据
     */
    private fun loadingData(){
        // With no position or no list, spuCode stays null and fuzzyQuery receives null. Otherwise
        // a food_name such as "宫保鸡丁饭" is cut to "宫保鸡" by take(3), and a shorter name is used
        // whole.
        var spuCode:String? = null
        if(itemListPosition != null&&itemList!= null){
            spuCode = itemList?.get(itemListPosition!!.toInt())?.food_name
        }
        // The Job is kept only for this initial load; the other queries launch without one.
        job = CoroutineScope(Dispatchers.Default).launch {
            // 按名称前三个字模糊匹配，无结果时显示全部商品
            var data = DaoUtils.getmBiTItemInfoManger().fuzzyQuery(spuCode?.take(3),-1,0)
            // An empty fuzzy result falls back to every item, so the list is never left blank just
            // because the name did not match.
            if(CheckUtil.isEmpty(data)){
                data = DaoUtils.getmBiTItemInfoManger().queryAll(DaoUtils.getmBiTItemInfoManger().getAllItem())
            }
            launch(Dispatchers.Main) {
                itemAdapter.setNewData(data)
            }
        }
    }
    /**
     * 商品类型点击事件
     */
   fun onDetailClsType(data:Node){
       try{
           CoroutineScope(Dispatchers.Default).launch {
               val lists = ArrayList<String>()
               // Collects the tapped node and all its descendants, so choosing a parent category
               // also shows items filed under its subcategories.
               addClsId(lists,data)
               val wher = DaoUtils.getmBiTItemInfoManger().queryByItemClsId(lists)
               val mLists = DaoUtils.getmBiTItemInfoManger().queryAll(wher)
               launch(Dispatchers.Main) {
                   itemAdapter.setNewData(mLists)
               }
           }
       }catch (e:Exception){
           e.printStackTrace()
           MyToast.showError(e.toString())
       }
   }
    /**
     * Depth-first, parent before children. A node A with a leaf child B and a child C that holds D
     * yields [A, B, C, D].
     */
    private fun addClsId(lists:ArrayList<String>,data: Node){
        lists.add(data.id)
        if(data.isLeaf){
            return
        }else{
            for(i in data.childrenNodes){
                addClsId(lists,i)
            }
        }
    }
    private fun save(){
        // Nothing is written back and the dialog stays open until a row has been checked.
        if(item==null){
            MyToast.showWarning("请选择商品！")
            return
        }
        if(itemListPosition!=null&&itemList!= null){
            // Each field is copied from the selected bi_item. item_no takes the item id as text
            // and item_unit takes the unit name as text.
            itemList?.get(itemListPosition!!.toInt())?.item_name=item?.item_name
            itemList?.get(itemListPosition!!.toInt())?.item_barcode=item?.item_barcode
            itemList?.get(itemListPosition!!.toInt())?.item_no=item?.item_id.toString()
            itemList?.get(itemListPosition!!.toInt())?.item_size=item?.item_size
            itemList?.get(itemListPosition!!.toInt())?.item_subno=item?.item_subno
            itemList?.get(itemListPosition!!.toInt())?.item_unit=item?.unit?.unit_name.toString()
        }
        itemList?.let { onDetermineClickListener?.invoke(it) }
        dismiss()
    }
    /**
     * Returns this so the call can be chained when the dialog is built.
     */
    fun setOnClickListener(onDetermineClickListener: (data: List<WaiMaiFoodItem>) -> Unit): TakeOutRelationItemDialog {
        this.onDetermineClickListener = onDetermineClickListener
        return this
    }
    /**
     * 中英简码模糊查询
     */
    private fun queryItem(){
        // When CheckUtil reports the field empty, the search runs with an empty string.
        var value = if(CheckUtil.isEmpty(findViewById<EditText>(id.take_out_relation_search_et))) "" else findViewById<EditText>(
            id.take_out_relation_search_et).text.toString()
        CoroutineScope(Dispatchers.Default).launch {
            // Lookup order: first a fuzzy query by value; only if that is empty, a barcode query
            // through fuzzyQuery1.
            var items = DaoUtils.getmBiTItemInfoManger().fuzzyQuery(value, -1, 0)
            if(!CheckUtil.isEmpty(items)){
                launch(Dispatchers.Main) {
                    itemAdapter.setNewData(items)
                }
                return@launch
            }
            if(!CheckUtil.isEmpty(items)){
                return@launch
            }
            var itemBars = DaoUtils.getmBiTItemInfoManger().fuzzyQuery1(value,0)
            // When neither query matches, the empty first result is shown, which clears the list.
            if(CheckUtil.isEmpty(itemBars)){
                launch(Dispatchers.Main) {
                    itemAdapter.setNewData(items)
                }
                return@launch
            }
            val list: MutableList<bi_item> = ArrayList()
            // 按条码查到的商品，带上条码对应的单位
            for(i in itemBars){
                withContext(Dispatchers.IO){
                    DaoUtils.getmBiTItemInfoManger().queryByItemNo(i.item_id)
                }?.let {
                    var items1 = withContext(Dispatchers.IO){
                        DaoUtils.getmBiTItemInfoManger().queryByItemNo(i.item_id).clone()
                    }
                    items1.unit = bi_item_unit(items1,i.unit_id)
                    list.add(items1)
                }
            }
            launch(Dispatchers.Main) {
                itemAdapter.setNewData(list)
            }
         }
        // The search text was read before the coroutine started, so clearing the field here does
        // not change the query that is running.
        findViewById<EditText>(R.id.take_out_relation_search_et).setText("")
    }
    override fun findView(rootView: View?) {
    }


    /**
     * Passed to BaseDialog as the dialog's width factor; initHeight supplies the matching height
     * factor.
     */
    override fun initWidth(): Float {
        return 0.75f
    }

    override fun initHeight(): Float {
        return 0.75f
    }
}
