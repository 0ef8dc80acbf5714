/*
 * A dialog for editing one inventory-entry detail line: quantity, price, memo and unit. Before
 * showing it, callers pass the item with intentItem, its list position with intentPostion, and a
 * confirm callback. setUiBeforShow fills the fields from the item, loads the item's units through
 * PrcManager and highlights the current unit. Tapping a unit updates the displayed unit data and
 * stores a pending bi_item_unit. Editing quantity or price recalculates the total. Confirm writes
 * the pending unit onto the item, passes the position and a ChangeDetailData to the callback, then
 * dismisses.
 */
package com.lorrelin.documents.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.R
import com.lorrelin.documents.adapter.DataChangeAdapter
import com.lorrelin.documents.data.icPiMasterData.ChangeDetailData
import com.lorrelin.documents.data.inventory.InventEnterQueryDetails
import com.lorrelin.sqllibrary.data.ItemUnitData
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.manager.PrcManager

class DataChangeInventDialog(mContext: Context) : BaseDialog<DataChangeInventDialog>(mContext) {

    private var mItem: InventEnterQueryDetails? = null   //入库单详情单个数据
    /**
     * Receives mItemPosition and the result of getResItem; while it is null, the confirm button
     * neither reports anything nor dismisses the dialog.
     */
    private var onComfirmClickListener: ((Int, ChangeDetailData) -> Unit)? = null
    private var mItemPosition = 0

    private val adapterDetail: DataChangeAdapter by lazy {   //规格适配器
        DataChangeAdapter()

    }

    private var mUnitList: List<ItemUnitData> = arrayListOf()
    /**
     * Starts as the item's current unit and is replaced on each tap; getResItem reads the unit
     * name, factor and id from here.
     */
    private var mSelectUnit: ItemUnitData?=null
    private var mPickedUnit: bi_item_unit?=null   //选中的新单位，确定时才给商品

    override fun setLayoutRes(): Int = R.layout.documents_dialog_data_change
    override fun findView(rootView: View?) {}
    override fun initWidth(): Float = 0.6f
    override fun initHeight(): Float = 0.75f

    private var makeDate = ""
    private var voidDate = ""

    override fun setUiBeforShow() {
        isCanceleOnTouchOut(true)

        findViewById<TextView>(R.id.tv_title).text=mItem?.item_name   //品种标题

        findViewById<EditText>(R.id.number_et).text = Editable.Factory.getInstance().newEditable(mItem?.real_qty.toString())
        findViewById<EditText>(R.id.prc_et).text = Editable.Factory.getInstance().newEditable(mItem?.prc.toString())
        findViewById<EditText>(R.id.sum_et).text = Editable.Factory.getInstance().newEditable(mItem?.amt.toString())

        // Birth and valid timestamps are shown to the minute; makeDate and voidDate are kept only
        // for display in this dialog.
        makeDate = TimeUtil.stampToDate(mItem?.birth_date, "yyyy-MM-dd HH:mm")
        findViewById<TextView>(R.id.make_date_tv).text = makeDate
        voidDate = TimeUtil.stampToDate(mItem?.valid_date, "yyyy-MM-dd HH:mm")
        findViewById<TextView>(R.id.void_date_tv).text = voidDate

        findViewById<EditText>(R.id.memo_et).text = Editable.Factory.getInstance().newEditable(mItem?.detail_memo.toString())

        mSelectUnit= PrcManager.getItemUnit(mItem!!.item_id,mItem!!.unit_id)

        findViewById<TextView>(R.id.base_unit_tv).text = mSelectUnit?.unit_name //基准单位
        findViewById<TextView>(R.id.base_unit_fator_tv).text = mSelectUnit?.unit_fator.toString()//换算系数

        findViewById<TextView>(R.id.base_pos_prc_tv).text =  MyDataConvert.doubleToString(mSelectUnit!!.pos_prc)    //市场价
        findViewById<TextView>(R.id.base_in_prc_tv).text = MyDataConvert.doubleToString(mSelectUnit!!.in_prc)       //采购均价

        // One span laid out horizontally gives a single scrolling row of unit chips.
        findViewById<RecyclerView>(R.id.rl_unit).layoutManager = GridLayoutManager(mContext, 1, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rl_unit).adapter = adapterDetail
        MyLog.i("打印："+Gson().toJson(mItem))
        mUnitList = PrcManager.getAllUnitList(mItem!!.item_id)
        // Flags only the unit whose id matches the item's; with unit ids 1, 2, 3 and item unit 2,
        // only index 1 is marked.
        for (i in mUnitList.indices){
            mUnitList[i].isClick = mItem!!.unit_id==mUnitList[i].unit_id
        }

        adapterDetail.setNewData(mUnitList)

        //规格选中监听
        adapterDetail.setOnItemChildClickListener { adapter, view, position ->
            for (i in mUnitList.indices) {
                // Clearing every flag before setting the tapped one keeps exactly one unit
                // highlighted after the list is resubmitted.
                mUnitList[i].isClick = false
            }
            mUnitList[position].isClick = true
            adapterDetail.setNewData(mUnitList)

            mSelectUnit =mUnitList[position]
            //基准单位赋值
            findViewById<TextView>(R.id.base_unit_tv).text=mUnitList[position].unit_name   //基准单位
            findViewById<TextView>(R.id.base_unit_fator_tv).text=mUnitList[position].unit_fator.toString() //换算系数

            if (mItem!=null){
                val mUnit=bi_item_unit()
                mUnit.unit_id=mSelectUnit!!.unit_id
                mUnit.unit_factor=mSelectUnit!!.unit_fator
                mUnit.unit_name=mSelectUnit!!.unit_name
                mUnit.in_prc=mSelectUnit!!.in_prc
                mUnit.pos_prc=mSelectUnit!!.pos_prc
                mUnit.vip_prc=mSelectUnit!!.vip_prc
                // The selected unit's fields are copied into a new bi_item_unit, which reaches the
                // item only on confirm, so cancel leaves mItem as it was.
                mPickedUnit=mUnit
            }



        }

        //退出事件
        findViewById<Button>(R.id.data_cancel_bt).setOnClickListener {
            this@DataChangeInventDialog.dismiss()         //已退出对话框状态显示
        }

        //确定按钮监听
        findViewById<Button>(R.id.data_change_confirm_bt).setOnClickListener {
            onComfirmClickListener?.run {
                // The pending unit is applied before the callback runs, so the caller sees the new
                // unit on mItem; with no tap, mItem.unit is left unchanged.
                mPickedUnit?.let { mItem!!.unit=it }
                this(mItemPosition,getResItem())
                this@DataChangeInventDialog.dismiss()         //已退出对话框状态显示
            }
        }

        // The watchers are attached only after the fields are filled, so the stored amt shown in
        // sum_et is not overwritten by a recalculation when the dialog opens.
        findViewById<EditText>(R.id.number_et).addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable) {

            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Each edit to quantity recomputes the total immediately.
                toCalcuPrc() //计算总额
            }
        })

        findViewById<EditText>(R.id.prc_et).addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Price edits trigger the same recalculation as quantity edits.
                toCalcuPrc() //计算总额
            }
        })
    }

    /**
     * 拼接返回Item数据
     */
    private fun getResItem():ChangeDetailData{
        val item= ChangeDetailData()
        // Only quantity, memo and unit go into the result; the edited price and total are not
        // copied.
        item.qty=MyDataConvert.StringToDouble(findViewById<EditText>(R.id.number_et).text.toString().trim()).toDouble()
        item.detail_memo=findViewById<EditText>(R.id.memo_et).text.toString()
        item.unit_name=mSelectUnit?.unit_name
        item.unit_factor=mSelectUnit!!.unit_fator
        item.unit_id=mSelectUnit!!.unit_id
        return item
    }


    /**
     * 传入Item Data
     */
    fun intentItem(mItem: InventEnterQueryDetails?): DataChangeInventDialog {
        this.mItem = mItem
        return this
    }

    /**
     * Computes total = price × quantity from the two fields; for example, price 2.5 and quantity 4
     * write 10 to sum_et. sum_et has no watcher, so this write triggers no further recalculation.
     */
    private fun toCalcuPrc() {
        val price = MyDataConvert.StringToDouble(findViewById<EditText>(R.id.prc_et).text.toString().trim()).toDouble()

        val number =MyDataConvert.StringToDouble(findViewById<EditText>(R.id.number_et).text.toString().trim()).toDouble()

        val sum = price * number// 这边只算了一个单位的数目，自己可以测出其他的单位。

        findViewById<EditText>(R.id.sum_et).setText(Editable.Factory.getInstance().newEditable(MyDataConvert.doubleToString(sum)))

    }

    /**
     * 传入Item Position
     */
    fun intentPostion(position: Int): DataChangeInventDialog {
        // The position is not used inside the dialog; it is handed back unchanged to the confirm
        // callback.
        this.mItemPosition = position
        return this
    }

    /**
     * 设置确定
     * 注意调用就在dimiss了
     */
    fun setOnComfirmClickListener(onClickListener: (Int, ChangeDetailData) -> Unit): DataChangeInventDialog {
        // The dialog dismisses itself after calling this listener, so the listener does not need
        // to close it.
        this.onComfirmClickListener = onClickListener
        return this
    }

}
