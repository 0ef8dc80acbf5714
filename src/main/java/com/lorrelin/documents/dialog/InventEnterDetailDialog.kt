/*
 * Shows an inventory count adjustment dialog for one item, where the counted quantity can be
 * edited directly or as whole pieces plus a loose remainder under a chosen unit. Callers chain
 * intentItem, intentPostion, setInputType and setOnComfirmClickListener before the dialog is
 * shown, because setUiBeforShow reads them to fill the fields and needs a non-null item. The
 * quantity, piece and loose fields are kept in step by calculateByEnterNum, calculateByPieceNum
 * and calculateByScatteredNum. Each of these detaches the shared text watchers before writing and
 * reattaches them afterwards. On confirm, the picked unit is applied to the item, and a
 * ChangeDetailData built from the fields is passed to the listener with the item position.
 */
package com.lorrelin.documents.dialog

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.R
import com.lorrelin.documents.adapter.DataChangeAdapter
import com.lorrelin.documents.data.icPiMasterData.ChangeDetailData
import com.lorrelin.documents.data.inventory.InventEnterQueryDetails
import com.lorrelin.documents.view.DataChangeNumberView
import com.lorrelin.sqllibrary.data.ItemUnitData
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.manager.PrcManager
import java.lang.reflect.Method

/**
 *
 * - 盘点调整框
 */
class InventEnterDetailDialog(mContext: Context) : BaseDialog<InventEnterDetailDialog>(mContext) {

    /**
     * Adapter for the horizontal unit picker; it is created on first use in setUiBeforShow.
     */
    private val adapterDetail: DataChangeAdapter by lazy { DataChangeAdapter() }

    /**   待选择的单位 */
    private var mUnitList: List<ItemUnitData> = ArrayList()

    /**
     * Unit currently shown, whose factor drives every piece and loose calculation and whose id,
     * name and factor go into the confirmed result; it starts as the item's own unit and changes
     * on each unit click.
     */
    private var mSelectUnit: ItemUnitData? = null

    /** 选中的新单位，确定时才给商品 */
    private var mPickedUnit: bi_item_unit? = null

    /** 开始编辑零散前的零散数 */
    private var scatteredNum: Double? = null

    /** 输入件数和数量的监听  */
    private var numTextWatcher: TextWatcher? = null
    /**
     * Both watchers are created once in addTextChangedListener and then repeatedly detached and
     * reattached, so that programmatic setText calls do not re-trigger the calculations.
     */
    private var pieceTextWatcher: TextWatcher? = null

    /** 输入零散  */
    private var inputScatter: Boolean = false

    /** 是否可以输入负数  */
    private var inputMinus: Boolean = false

    /**
     * Set by intentItem; setUiBeforShow dereferences it with !!, so it must be non-null before the
     * dialog is shown.
     */
    private var mItem: InventEnterQueryDetails? = null
    /**
     * Passed back unchanged as the first argument of the confirm listener.
     */
    private var mItemPosition: Int = 0

    private var onComfirmClickListener: ((Int, ChangeDetailData) -> Unit)? = null

    /**
     * Views are looked up by id each time they are used, so nothing is cached here.
     */
    override fun findView(rootView: View) {
    }

    override fun setLayoutRes(): Int {
        return R.layout.documents_dialog_invent_enter_detail
    }

    /**
     * Builder-style setter returning this so that calls can be chained before show.
     */
    fun intentItem(mItem: InventEnterQueryDetails?): InventEnterDetailDialog {
        this.mItem = mItem
        return this
    }

    fun intentPostion(position: Int): InventEnterDetailDialog {
        this.mItemPosition = position
        return this
    }

    override fun initWidth(): Float {
        return 0.6f
    }

    override fun initHeight(): Float {
        return 0.75f
    }

    /**
     * Fills the views from mItem, wires the unit picker, the buttons and the fields, and then runs
     * the first calculation; it relies on intentItem and setInputType having already been called.
     */
    override fun setUiBeforShow() {
        isCanceleOnTouchOut(true)
        // Only widens the input type to signed decimals; when inputMinus is false the layout's own
        // input type stays.
        if (inputMinus) {
            findViewById<EditText>(R.id.item_num_et).inputType =
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
        findViewById<TextView>(R.id.tv_title).text = mItem?.item_name
        findViewById<EditText>(R.id.item_num_et).setText("${mItem?.real_qty}")
        findViewById<EditText>(R.id.memo_et).setText(mItem?.detail_memo)
        // Looks up the item's current unit by item id and unit id; this becomes the starting
        // mSelectUnit.
        mSelectUnit = PrcManager.getItemUnit(mItem!!.item_id, mItem!!.unit_id)
        findViewById<TextView>(R.id.base_unit_tv).text = mSelectUnit?.unit_name
        findViewById<TextView>(R.id.base_unit_fator_tv).text = "${mSelectUnit?.unit_fator}"
        findViewById<TextView>(R.id.item_stock_num).text =
            MyDataConvert.doubleToString(mItem?.stock_qty ?: 0.0)
        // Uses the lookup that takes only the item id, whose unit name is shown in the second unit
        // label.
        findViewById<TextView>(R.id.base_unit_tv1).text =
            PrcManager.getItemUnit(mItem!!.item_id).unit_name

        findViewById<RecyclerView>(R.id.rl_unit).layoutManager =
            GridLayoutManager(mContext, 1, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rl_unit).adapter = adapterDetail
        MyLog.i("打印：" + Gson().toJson(mItem))

        mUnitList = PrcManager.getAllUnitList(mItem!!.item_id)
        val length = mUnitList.size
        // Marks only the list entry whose unit_id matches the item's unit, so the picker opens
        // with the current unit highlighted.
        for (i in 0 until length) {
            mUnitList[i].isClick = mItem!!.unit_id == mUnitList[i].unit_id
        }
        // 默认选中原有单位

        adapterDetail.setNewData(mUnitList)
        // Clearing every flag before setting the clicked one keeps exactly one unit highlighted,
        // and setNewData redraws the list with the new flags.
        adapterDetail.setOnItemChildClickListener { _, _, position ->
            for (i in 0 until mUnitList.size) {
                mUnitList[i].isClick = false
            }
            mUnitList[position].isClick = true
            adapterDetail.setNewData(mUnitList)
            // 切换单位后同步商品单位并重新计算
            mSelectUnit = mUnitList[position]
            findViewById<TextView>(R.id.base_unit_tv).text = mUnitList[position].unit_name
            findViewById<TextView>(R.id.base_unit_fator_tv).text =
                "${mUnitList[position].unit_fator}"
            // The newly chosen unit, with its factor and prices, is kept for the item until confirm,
            // so cancel leaves the item as it was.
            if (mItem != null) {
                val unit = bi_item_unit()
                unit.unit_id = mSelectUnit!!.unit_id
                unit.unit_factor = mSelectUnit!!.unit_fator
                unit.unit_name = mSelectUnit!!.unit_name
                unit.in_prc = mSelectUnit!!.in_prc
                unit.pos_prc = mSelectUnit!!.pos_prc
                unit.vip_prc = mSelectUnit!!.vip_prc
                mPickedUnit = unit
            }

            // Leaves loose editing mode so that a half-edited loose value is not applied under the
            // new factor; calculateAll then re-splits the current quantity, for example quantity
            // 25 switching from factor 12 to factor 6 gives 4 pieces and 1 loose.
            inputScatter = false
            findViewById<TextView>(R.id.input_scattered_tv).text = "编辑零散"
            findViewById<EditText>(R.id.scattered_num_et).setBackgroundResource(R.drawable.documents_shape_edit_text_grey)
            findViewById<EditText>(R.id.scattered_num_et).isEnabled = false
            findViewById<EditText>(R.id.scattered_num_et).isEnabled = false
            calculateAll()
        }

        findViewById<Button>(R.id.data_change_cancel_bt).setOnClickListener { dismiss() }
        findViewById<Button>(R.id.data_change_confirm_bt).setOnClickListener {
            // With no listener set, the confirm button does nothing and the dialog stays open.
            if (onComfirmClickListener != null) {
                if (inputScatter) { // 最后一步的强制计算，防止编辑零散后，部分数据未保存
                    calculateByScatteredNum()
                }
                // The picked unit is written to the item only here, so cancelling after switching
                // units leaves the item's unit unchanged.
                mPickedUnit?.let { mItem?.setUnit(it) }
                onComfirmClickListener?.invoke(mItemPosition, getResItem())
                dismiss()
            }
        }
        findViewById<TextView>(R.id.input_scattered_tv).setOnClickListener {
            if (inputScatter) {// 若正在编辑零散，点击按钮，则表示保存
                findViewById<TextView>(R.id.input_scattered_tv).text = "编辑零散"
                calculateByScatteredNum()
                findViewById<EditText>(R.id.scattered_num_et).setBackgroundResource(R.drawable.documents_shape_edit_text_grey)
                findViewById<EditText>(R.id.scattered_num_et).isEnabled = false
            } else {// 不再编辑零散，点击按钮，则表示编辑
                findViewById<TextView>(R.id.input_scattered_tv).text = "保存零散"
                findViewById<EditText>(R.id.scattered_num_et).setBackgroundResource(R.drawable.documents_shape_edit_text)
                findViewById<EditText>(R.id.scattered_num_et).requestFocus()
                findViewById<EditText>(R.id.scattered_num_et).selectAll()
                // Records the loose value before editing begins so that calculateByScatteredNum
                // can add only the change; an empty field leaves the previous record in place.
                if (!CheckUtil.isEmpty(findViewById<EditText>(R.id.scattered_num_et))) {
                    scatteredNum = MyDataConvert.StringToDouble(findViewById<EditText>(R.id.scattered_num_et).text.toString())
                }
                findViewById<EditText>(R.id.scattered_num_et).isEnabled = true
            }
            // Flipped after either branch, so each click alternates between edit and save.
            inputScatter = !inputScatter
        }

        // Order matters: watchers are attached first, calculateAll then derives pieces and loose
        // from the starting quantity, and the focus listeners and keyboard suppression route input
        // to the on-screen keypad.
        addTextChangedListener()
        calculateAll()
        getFouCus()
        forbidKeyBoard()
    }

    /**
     * Builds the confirm result from the quantity and memo fields and from mSelectUnit;
     * mSelectUnit must be non-null here, or the !! on factor or id throws.
     */
    private fun getResItem(): ChangeDetailData {
        val result = ChangeDetailData()
        // An empty field, a lone "." or a lone sign leaves qty at the ChangeDetailData default. Any other text
        // goes to parseDouble, which throws NumberFormatException if the text is not numeric.
        if (".".equals(findViewById<EditText>(R.id.item_num_et).text.toString()) || "" == findViewById<EditText>(R.id.item_num_et).text.toString()
            || "-" == findViewById<EditText>(R.id.item_num_et).text.toString() || "-." == findViewById<EditText>(R.id.item_num_et).text.toString()) {

        } else {
            // The quantity saved is the total in the selected unit as typed or recalculated, not
            // the piece or loose values.
            result.setQty(java.lang.Double.parseDouble(findViewById<EditText>(R.id.item_num_et).text.toString()))
        }
        result.detail_memo = findViewById<EditText>(R.id.memo_et).text.toString()
        result.unit_name = mSelectUnit?.unit_name
        result.unit_factor = mSelectUnit?.unit_fator!!
        result.unit_id = mSelectUnit?.unit_id!!
        return result
    }

    /**
     * 零散数 = 件数 × 数量
     */
    private fun toCalcuPrc() {
        val piece =
            MyDataConvert.StringToDouble(findViewById<EditText>(R.id.piece_et).text.toString().trim())
        val org_qty =
            MyDataConvert.StringToDouble(findViewById<EditText>(R.id.item_num_et).text.toString().trim())
        findViewById<EditText>(R.id.scattered_num_et).setText(
            Editable.Factory.getInstance()
                .newEditable(MyDataConvert.doubleToString((piece * org_qty)))
        )
    }

    fun setOnComfirmClickListener(onClickListener: ((Int, ChangeDetailData) -> Unit)): InventEnterDetailDialog {
        this.onComfirmClickListener = onClickListener
        return this
    }

    fun setInputType(inputMinus: Boolean): InventEnterDetailDialog {
        this.inputMinus = inputMinus
        return this
    }

    /**
     * 按所选单位的换算系数刷新件数和零散：系数为 1 时件数固定为 0.0，零散等于数量
     *
     */
    private fun calculateAll() {
        // Exact comparison: only a factor of exactly 1.0 locks the piece field; a null unit takes
        // the else branch, where calculateByEnterNum treats a missing factor as 1.
        if (mSelectUnit?.unit_fator == 1.0) {
            findViewById<EditText>(R.id.piece_et).isEnabled = false
            // Watchers are detached so that writing 0.0 into the piece field does not run
            // calculateByPieceNum and rewrite the quantity.
            removeAllTextChangeListener()
            findViewById<EditText>(R.id.piece_et).setText("0.0")
            findViewById<EditText>(R.id.piece_et).setBackgroundResource(R.drawable.documents_shape_edit_text_grey)
            findViewById<EditText>(R.id.scattered_num_et).setText(
                Editable.Factory.getInstance()
                    .newEditable(findViewById<EditText>(R.id.item_num_et).text.toString().trim())
            )
            addTextChangedListener()
        } else {
            findViewById<EditText>(R.id.piece_et).isEnabled = true
            findViewById<EditText>(R.id.piece_et).setBackgroundResource(R.drawable.documents_shape_edit_text)
            calculateByEnterNum()
        }
    }

    /**
     * Creates each watcher on first call only, then attaches both to their fields; every call
     * should follow a removal, because a TextView keeps a list of watchers and attaching one twice
     * would run it twice.
     */
    private fun addTextChangedListener() {
        if (numTextWatcher == null) {
            numTextWatcher = object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    calculateByEnterNum()
                }
            }
        }
        if (pieceTextWatcher == null) {
            pieceTextWatcher = object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable) {
                    calculateByPieceNum()
                }
            }
        }
        // The profit-and-loss labels are refreshed here, so they update after every recalculation
        // that reattaches the watchers.
        findViewById<EditText>(R.id.item_num_et).addTextChangedListener(numTextWatcher)
        findViewById<EditText>(R.id.piece_et).addTextChangedListener(pieceTextWatcher)
        // Difference between counted quantity and stock quantity, for example counted 30 against
        // stock 25 shows 5.
        findViewById<TextView>(R.id.item_profit_and_loss).text =
            MyDataConvert.doubleToString(
                MyDataConvert.StringToDouble(findViewById<EditText>(R.id.item_num_et).text.toString()) - (mItem?.stock_qty
                    ?: 0.0)
            )
        // Reads back the formatted difference text and multiplies it by org_prc, so any rounding
        // done by doubleToString also affects the amount; for example 5 × 2.0 shows 10.
        findViewById<TextView>(R.id.item_profit_and_loss_amt).text =
            MyDataConvert.doubleToString(
                MyDataConvert.StringToDouble(findViewById<TextView>(R.id.item_profit_and_loss).text.toString()) * (mItem?.org_prc
                    ?: 0.0)
            )
    }

    private fun removeTextChangedListener(et: EditText, textWatcher: TextWatcher) {
        et.removeTextChangedListener(textWatcher)
    }

    /**
     * 输入数量时，一定要改变其关联的数值
     */
    private fun calculateByEnterNum() {
        removeAllTextChangeListener()
        // A null unit counts as factor 1: the whole quantity is loose and the piece count is 0.0.
        if ((mSelectUnit?.unit_fator ?: 1.0) == 1.0) {
            findViewById<EditText>(R.id.scattered_num_et).setText(
                Editable.Factory.getInstance()
                    .newEditable(findViewById<EditText>(R.id.item_num_et).text.toString().trim())
            )
            findViewById<EditText>(R.id.piece_et).setText(
                Editable.Factory.getInstance()
                    .newEditable("0.0")
            )
        } else {
            // Example: quantity 25 with factor 12 gives loose 25 % 12 = 1 and pieces (25 − 1) / 12
            // = 2.
            val scatter_num =
                MyDataConvert.StringToDouble(findViewById<EditText>(R.id.item_num_et).text.toString().trim()) % (mSelectUnit?.unit_fator
                    ?: 1.0)
            val piece_num =
                (MyDataConvert.StringToDouble(findViewById<EditText>(R.id.item_num_et).text.toString().trim()) - scatter_num) / (mSelectUnit?.unit_fator
                    ?: 1.0)
            findViewById<EditText>(R.id.scattered_num_et).setText(
                Editable.Factory.getInstance()
                    .newEditable(MyDataConvert.doubleToString(scatter_num))
            )
            findViewById<EditText>(R.id.piece_et).setText(
                Editable.Factory.getInstance()
                    .newEditable(MyDataConvert.doubleToString(piece_num))
            )
        }
        addTextChangedListener()
    }

    /**
     * Rebuilds the total from the piece field and the current loose value; for example 3 pieces at
     * factor 12 plus 1 loose gives 37. The loose field itself is not changed.
     */
    private fun calculateByPieceNum() {
        removeAllTextChangeListener()
        val pieceNum =
            MyDataConvert.StringToDouble(findViewById<EditText>(R.id.piece_et).text.toString().trim())
        val totalWithoutPieceNum = pieceNum * (mSelectUnit?.unit_fator ?: 1.0)
        val scatterNum =
            MyDataConvert.StringToDouble(findViewById<EditText>(R.id.scattered_num_et).text.toString().trim())
        val totalNum = totalWithoutPieceNum + scatterNum
        findViewById<EditText>(R.id.item_num_et).setText(
            Editable.Factory.getInstance().newEditable(MyDataConvert.doubleToString(totalNum))
        )
        addTextChangedListener()
    }

    /**
     * 根据编辑后的零散数重新计算数量、件数和零散
     */
    private fun calculateByScatteredNum() {
        // Nothing to do when the loose value equals the one recorded at the start of editing; with
        // no record, it always recalculates.
        if (this.scatteredNum != null && this.scatteredNum == MyDataConvert.StringToDouble(
                findViewById<EditText>(R.id.scattered_num_et).text.toString().trim()
            )
        ) {
            return
        }

        removeAllTextChangeListener()
        val totalNum =
            MyDataConvert.StringToDouble(findViewById<EditText>(R.id.item_num_et).text.toString().trim())
        val scatterNum =
            MyDataConvert.StringToDouble(findViewById<EditText>(R.id.scattered_num_et).text.toString().trim())
        val newTotalNum = totalNum + scatterNum
        // A missing starting loose value counts as 0, so the whole typed loose value is added to
        // the total.
        val totalNumWithoutScattered = newTotalNum - (scatteredNum ?: 0.0)
        findViewById<EditText>(R.id.item_num_et).setText(
            Editable.Factory.getInstance()
                .newEditable(MyDataConvert.doubleToString(totalNumWithoutScattered))
        )
        var newScatterNum = MyDataConvert.StringToDouble(
            findViewById<EditText>(R.id.item_num_et)
                .text.toString().trim()
        ) % (mSelectUnit?.unit_fator ?: 1.0)
        // With a factor of 1 there are no pieces to update, and the loose value is set to the
        // whole new total.
        if (mSelectUnit?.unit_fator != 1.0) {
            val newPieceNum =
                (MyDataConvert.StringToDouble(findViewById<EditText>(R.id.item_num_et).text.toString().trim()) - newScatterNum) / (mSelectUnit?.unit_fator ?: 1.0)
            findViewById<EditText>(R.id.piece_et).setText(
                Editable.Factory.getInstance()
                    .newEditable(MyDataConvert.doubleToString(newPieceNum))
            )
        } else {
            newScatterNum = MyDataConvert.StringToDouble(findViewById<EditText>(R.id.item_num_et).text.toString().trim())
        }
        findViewById<EditText>(R.id.scattered_num_et).setText(
            Editable.Factory.getInstance()
                .newEditable(MyDataConvert.doubleToString(newScatterNum))
        )
        addTextChangedListener()
    }

    /**
     * Null checks are needed because the watchers exist only after the first
     * addTextChangedListener call.
     */
    private fun removeAllTextChangeListener() {
        if (pieceTextWatcher != null) {
            removeTextChangedListener(findViewById<EditText>(R.id.piece_et), pieceTextWatcher!!)
        }
        if (numTextWatcher != null) {
            removeTextChangedListener(findViewById<EditText>(R.id.item_num_et), numTextWatcher!!)
        }
    }

    /**
     * When any of the three numeric fields gains focus, the DataChangeNumberView keypad is pointed
     * at that field, so its keys write there.
     */
    private fun getFouCus() {
        findViewById<EditText>(R.id.piece_et).onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus)
                    findViewById<DataChangeNumberView>(R.id.data_change_kb).setView(findViewById(R.id.piece_et))
            }
        findViewById<EditText>(R.id.item_num_et).onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus)
                    findViewById<DataChangeNumberView>(R.id.data_change_kb).setView(findViewById(R.id.item_num_et))
            }
        findViewById<EditText>(R.id.scattered_num_et).onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus)
                    findViewById<DataChangeNumberView>(R.id.data_change_kb).setView(findViewById(R.id.scattered_num_et))
            }
    }


    /**
     * Hides the system soft keyboard for the window and turns off showing it on focus for the
     * three numeric fields, so that only the in-dialog keypad is used.
     */
    private fun forbidKeyBoard() {
        val window = window
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // setShowSoftInputOnFocus is reached by reflection; if the lookup or a call fails, the
        // exception is printed and any remaining fields keep their default behaviour.
        try {
            val cls = EditText::class.java
            val method: Method
            method = cls.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType)
            method.isAccessible = true
            method.invoke(findViewById<EditText>(R.id.piece_et), false)
            method.invoke(findViewById(R.id.item_num_et), false)
            method.invoke(findViewById(R.id.scattered_num_et), false)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
