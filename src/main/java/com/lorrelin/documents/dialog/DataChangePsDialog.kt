/*
 * Shows a dialog for editing one order line, either a purchase line or an extraction line, and
 * returns the edited quantity, price, amount, gift quantity, dates, memo and unit through a
 * callback. The caller sets the line with setItem and the callback with setOnComfirmClickListener
 * before setUiBeforShow runs. setUiBeforShow wires the buttons and text watchers, then fills the
 * form according to the line's type. Clicking a unit in the horizontal unit list asks the server
 * for that unit's delivery price and updates the selected unit and the price fields; when the
 * price field reads zero, a locally stored price scaled by unit factor is used instead. Quantity
 * and price edits keep the amount equal to their product, and one shared coroutine job runs the
 * price query, cancelled by a new click or by stopping the dialog.
 */
package com.lorrelin.documents.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.R
import com.lorrelin.documents.adapter.DataChangeAdapter
import com.lorrelin.documents.data.GetPsPrcBean
import com.lorrelin.documents.data.icPiMasterData.ChangeDetailData
import com.lorrelin.documents.data.icPiMasterData.IcPiDetailsBean
import com.lorrelin.documents.data.ictq.IcTqCreDetailBean
import com.lorrelin.documents.http.HttpUtil
import com.lorrelin.sqllibrary.data.ItemUnitData
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.manager.PrcManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters

import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

//修改详情弹窗并进行配送调价
class DataChangePsDialog<T>(mContext: Context) : BaseDialog<DataChangePsDialog<T>>(mContext) {

    /**
     * The line being edited. setUiBeforShow and getReqData branch on whether it is an
     * IcPiDetailsBean or an IcTqCreDetailBean, and a line of any other type leaves the form
     * unfilled.
     */
    private var mItem: T? = null

    /**
     * Receives the result of getResItem on confirm. While it is null, the confirm button does
     * nothing and the dialog stays open.
     */
    private var onComfirmClickListener: ((ChangeDetailData) -> Unit)? = null
    private val adapterDetail by lazy { DataChangeAdapter() }
    /**
     * Units of the current item as loaded from PrcManager. Adapter positions index into this list,
     * and each entry's click flag marks the unit shown as selected.
     */
    private var mUnitList: MutableList<ItemUnitData> = ArrayList()
    /**
     * Unit that the returned data is built from. It starts as the line's own unit and changes only
     * after a successful price query for a clicked unit.
     */
    private var mSelectUnit: ItemUnitData? = null

    /**
     * Production and expiry dates as text. voidDate is filled from the line's valid_date, while
     * makeDate changes only when a production date is picked. Each date picker checks the picked
     * date against the other date before storing it.
     */
    private var makeDate = ""
    private var voidDate = ""
    /**
     * Stores the line and returns this for chaining. It must be called before setUiBeforShow,
     * which chooses how to fill the form by the stored type.
     */
    fun setItem(item: T?): DataChangePsDialog<T> {
        this.mItem = item as T
        return this
    }

    /**
     * Hides the gift quantity row. give_qty_et is still filled from the line and still read by
     * getResItem, so the returned gift quantity is whatever that field holds.
     */
    fun noGiveQty(): DataChangePsDialog<T> {
        findViewById<LinearLayout>(R.id.ll_item_give_num).visibility = View.GONE
        return this
    }

    /**
     * Wires every control and then fills the form. The text watchers are added before toIcPi or
     * toIoTq runs, so setting number_et and prc_et there recomputes the amount. The later setText
     * on sum_et then puts the line's stored amount back.
     */
    override fun setUiBeforShow() {
        isCanceleOnTouchOut(true)
        //取消
        findViewById<Button>(R.id.cancel_bt).setOnClickListener {
            dismiss()
        }
        //生产时间
        findViewById<TextView>(R.id.make_date_tv).setOnClickListener {
            // Opens the picker at the date currently shown. A picked production date is kept only
            // if TimeUtil.isLaterThan(voidDate, date) holds; otherwise a warning is shown and both
            // makeDate and the label stay unchanged.
            TimeSelectDialog(mContext)
                .setInitDateTime(findViewById<TextView>(R.id.make_date_tv).text.toString())
                .setOnClickListener { date ->
                    //生产日期不能大于有效日期
                    if (!TimeUtil.isLaterThan(voidDate, date)) {
                        MyToast.showWarning("生产日期不允许大于有效日期")
                        return@setOnClickListener
                    }
                    makeDate = date
                    findViewById<TextView>(R.id.make_date_tv)?.text = date
                }.show()
        }

        //有效期
        findViewById<TextView>(R.id.void_date_tv).setOnClickListener {
            // Mirrors the production date check. A picked expiry date is dropped with a warning
            // when TimeUtil.isLaterThan(makeDate, date) holds, and voidDate and the label are left
            // unchanged.
            TimeSelectDialog(mContext)
                .setInitDateTime(findViewById<TextView>(R.id.void_date_tv).text.toString())
                .setOnClickListener { date ->
                    if (TimeUtil.isLaterThan(makeDate, date)) {
                        MyToast.showWarning("有效日期不允许小于生产日期")
                        return@setOnClickListener
                    }
                    voidDate = date
                    findViewById<TextView>(R.id.void_date_tv)?.text = date
                }.show()
        }


        //确定
        findViewById<Button>(R.id.data_change_confirm_bt).setOnClickListener {
            // The result is built from the form at click time, so it reflects every edit and the
            // last successfully queried unit.
            if (onComfirmClickListener != null) {
                onComfirmClickListener?.invoke(getResItem())
                dismiss()
            }
        }

        // Each change to quantity or price rewrites the amount through toCalcuPrc, so a hand-typed
        // amount is overwritten by the next quantity or price change.
        findViewById<EditText>(R.id.number_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                toCalcuPrc()
            }

            override fun afterTextChanged(s: Editable) {}
        })

        findViewById<EditText>(R.id.prc_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                toCalcuPrc()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        when {
            mItem is IcPiDetailsBean -> {   //采购商品
                toIcPi()
            }
            mItem is IcTqCreDetailBean -> { //提取商品
                toIoTq()
            }
        }
    }


/*-----------提取订单商品-----------*/
    private fun toIoTq() {
        // Fills the form from an extraction line. The fields are set in this order so that the
        // amount the watchers compute from quantity and price is finally replaced by the stored
        // amt.
        findViewById<EditText>(R.id.give_qty_et).setText(
            (mItem as IcTqCreDetailBean).give_qty.toString()
        )
        findViewById<TextView>(R.id.tv_title).text =
            (mItem as IcTqCreDetailBean).item_name
        findViewById<EditText>(R.id.number_et).setText(
            (mItem as IcTqCreDetailBean).qty.toString()
        )
        findViewById<EditText>(R.id.prc_et).setText(
            (mItem as IcTqCreDetailBean).prc.toString()
        )
        findViewById<EditText>(R.id.sum_et).setText(
            (mItem as IcTqCreDetailBean).amt.toString()
        )
        // The expiry date is shown to the minute, and getResItem converts the label text back into
        // a timestamp with TimeUtil.date2TimeStamp2. The production date label is not filled here.
        voidDate = TimeUtil.stampToDate((mItem as IcTqCreDetailBean).valid_date, "yyyy-MM-dd HH:mm")
        findViewById<TextView>(R.id.void_date_tv).text = voidDate
        findViewById<EditText>(R.id.memo_et).setText(
            (mItem as IcTqCreDetailBean).detail_memo
        )
        // The line's own unit becomes the initial selection. PrcManager.getItemUnit must find it,
        // because pos_prc is read from it with !! just below.
        mSelectUnit = PrcManager.getItemUnit(
            (mItem as IcTqCreDetailBean).item_id,
            (mItem as IcTqCreDetailBean).unit_id
        )
        findViewById<TextView>(R.id.base_unit_tv).text = mSelectUnit?.unit_name
        findViewById<TextView>(R.id.base_unit_fator_tv).text = mSelectUnit?.unit_fator.toString()
        findViewById<TextView>(R.id.base_pos_prc_tv).text = // 当前商品单位零售价
            MyDataConvert.doubleToString(mSelectUnit!!.pos_prc)
        //商品原价
        findViewById<TextView>(R.id.base_ps_prc_tv).text = (mItem as IcTqCreDetailBean).prc.toString()

        // A span count of 1 with horizontal orientation lays the units out in one scrolling row.
        findViewById<RecyclerView>(R.id.rl_unit)
            .layoutManager = GridLayoutManager(mContext, 1, GridLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rl_unit).adapter = adapterDetail
        // Each unit is flagged as selected when its unit_id equals the line's unit_id, so the
        // line's current unit is the one highlighted.
        mUnitList = PrcManager.getAllUnitList((mItem as IcTqCreDetailBean).item_id)
        for (i in mUnitList.indices) {
            mUnitList[i].setClick(
                (mItem as IcTqCreDetailBean).unit_id == mUnitList[i].unit_id
            )
        }
        adapterDetail.setNewData(mUnitList)
        // Clicking a unit queries its delivery price. Any query still running is cancelled first,
        // so only the reply for the latest click is applied.
        adapterDetail.setOnItemChildClickListener { _, _, position ->
            job?.cancel()
            // Runs on the main dispatcher, so the view updates below happen on the UI thread.
            job = CoroutineScope(Dispatchers.Main).launch {
                try {
                    findViewById<ProgressBar>(R.id.progressBar1).visibility = View.VISIBLE
                    val result = HttpUtil.getPsPrcAsync(getReqData(mItem, mUnitList[position].unit_id))
                    MyLog.i("商品取配送价格返回数据：${result}")
                    // A result of 0 is the success case. Any other result, or a null reply, shows
                    // resultNote and leaves the selection and prices as they were.
                    if (result != null && result.result == 0) {

                        // Selection flags move only after success, so a failed query keeps the
                        // previous unit highlighted and mSelectUnit unchanged.
                        for (i in mUnitList.indices) {
                            mUnitList[i].setClick(false)
                        }
                        mUnitList[position].setClick(true)
                        adapterDetail.setNewData(mUnitList)
                        mSelectUnit = mUnitList[position]
                        findViewById<TextView>(R.id.base_unit_tv).text = mUnitList[position].unit_name
                        findViewById<TextView>(R.id.base_unit_fator_tv).text =
                            mUnitList[position].unit_fator.toString()
                        findViewById<TextView>(R.id.base_pos_prc_tv).text =
                            MyDataConvert.doubleToString(mUnitList[position].pos_prc)
                        // When the server returns rows, the first row's ps_prc becomes both the
                        // shown delivery price and the editable price. With no rows, prc_et keeps
                        // its previous value for the zero check below.
                        if (!CheckUtil.isEmpty(result.data)) {
                            findViewById<TextView>(R.id.base_ps_prc_tv).text =
                                MyDataConvert.doubleToString(result.data[0].ps_prc)
                            //商品单位配送单价
                            findViewById<EditText>(R.id.prc_et).setText(
                                MyDataConvert.doubleToString(
                                    result.data[0]
                                        .ps_prc
                                )
                            )
                        }
                        //配送价格为0，默认使用基础单价（单价换算）
                        if ((findViewById<EditText>(R.id.prc_et).text).toString().toDouble() == 0.0) {
                            // Zero fallback: the locally stored delivery price is looked up for
                            // the line's original unit, not the clicked one. It is divided by that
                            // unit's factor to get a price per base unit, then scaled by the
                            // clicked unit's factor. Example: a stored ps_prc of 12 for a unit of
                            // factor 6 gives a basePrc of 2, and clicking a unit of factor 24 sets
                            // the price to 48.
                            val bean = DaoUtils.getBiItemPrcManager()
                                .queryByItemIdAndUnit(
                                    (mItem as IcTqCreDetailBean).item_id,
                                    (mItem as IcTqCreDetailBean).unit_id
                                )
                            val basePrc = bean.ps_prc / PrcManager.getItemUnit(
                                (mItem as IcTqCreDetailBean).item_id,
                                (mItem as IcTqCreDetailBean).unit_id
                            )!!.unit_fator
                            //商品单位配送单价
                            findViewById<EditText>(R.id.prc_et).setText(
                                MyDataConvert.doubleToString(
                                    basePrc * mUnitList[position].unit_fator
                                )
                            )
                            findViewById<TextView>(R.id.base_ps_prc_tv).text =
                                MyDataConvert.doubleToString(
                                    basePrc * mUnitList[position].unit_fator
                                )
                        } else if (!CheckUtil.isEmpty(result.data)) {
                            // Reached only when the price is nonzero and rows exist; it writes the
                            // server's first-row price to both fields again.
                            findViewById<TextView>(R.id.base_ps_prc_tv).text =
                                MyDataConvert.doubleToString(result.data[0].ps_prc)
                            //商品单位配送单价
                            findViewById<EditText>(R.id.prc_et).setText(
                                MyDataConvert.doubleToString(
                                    result.data[0]
                                        .ps_prc
                                )
                            )
                        }
                        // Recomputes the amount from the final price and the current quantity.
                        // Only this extraction path then writes the clicked unit back onto the
                        // line itself, right after a successful query and before any confirm.
                        toCalcuPrc()
                        //将选择的商品单位直接返回
                        (mItem as IcTqCreDetailBean).setUnit(bi_item_unit().apply {
                            // The field names differ between the two types: unit_fator on
                            // ItemUnitData is copied into unit_factor here.
                            unit_id = mSelectUnit!!.unit_id
                            unit_factor = mSelectUnit!!.unit_fator
                            unit_name = mSelectUnit!!.unit_name
                            in_prc = mSelectUnit!!.in_prc
                            pos_prc = mSelectUnit!!.pos_prc
                            vip_prc = mSelectUnit!!.vip_prc

                        })
                    } else {
                        // For a null reply, this shows the text null.
                        MyToast.showError(result?.resultNote.toString())
                    }
                } catch (e: SocketTimeoutException) {
                    e.printStackTrace()
                    MyToast.showError("查询超时，无法连接到服务器！")
                } catch (e: CancellationException) {
                    // Rethrowing lets the coroutine finish as cancelled, so the progress bar line
                    // after the try is skipped.
                    throw e
                } catch (e: Exception) {
                    e.printStackTrace()
                    MyToast.showError(e.message)
                }
                // Runs after a success, a server error or a caught exception, and hides the
                // progress bar shown at the start.
                findViewById<ProgressBar>(R.id.progressBar1).visibility = View.INVISIBLE
            }
        }
    }
    /**
     * Price query started by the most recent unit click in either path. It is shared so that a new
     * click or onStop can cancel it.
     */
    private var job: Job? = null
    override fun onStop() {
        super.onStop()
        // Cancels a pending query when the dialog stops, so its reply is not applied afterwards.
        job?.cancel(CancellationException("价格查询退出"))
    }

/*-----------采购订单商品-----------*/
    private fun toIcPi() {
        // Purchase-line counterpart of toIoTq, with the same filling order and the same unit click
        // handling. Unlike that path, a successful query does not call setUnit on the line, so the
        // new unit reaches the caller only through getResItem.
        findViewById<EditText>(R.id.give_qty_et).setText(
            (mItem as IcPiDetailsBean).give_qty.toString()
        )
        findViewById<TextView>(R.id.tv_title).text =
            (mItem as IcPiDetailsBean).item_name
        findViewById<EditText>(R.id.number_et).setText(
            (mItem as IcPiDetailsBean).qty.toString()
        )
        findViewById<EditText>(R.id.prc_et).setText(
            (mItem as IcPiDetailsBean).prc.toString()
        )
        findViewById<EditText>(R.id.sum_et).setText(
            (mItem as IcPiDetailsBean).amt.toString()
        )
        voidDate = TimeUtil.stampToDate((mItem as IcPiDetailsBean).valid_date, "yyyy-MM-dd HH:mm")
        findViewById<TextView>(R.id.void_date_tv).text = voidDate
        findViewById<EditText>(R.id.memo_et).setText(
            (mItem as IcPiDetailsBean).detail_memo
        )
        mSelectUnit = PrcManager.getItemUnit(
            (mItem as IcPiDetailsBean).item_id,
            (mItem as IcPiDetailsBean).unit_id
        )
        findViewById<TextView>(R.id.base_unit_tv).text = mSelectUnit?.unit_name
        findViewById<TextView>(R.id.base_unit_fator_tv).text = mSelectUnit?.unit_fator.toString()
        findViewById<TextView>(R.id.base_pos_prc_tv).text = // 当前商品单位零售价
            MyDataConvert.doubleToString(mSelectUnit!!.pos_prc)
        //商品原价
        findViewById<TextView>(R.id.base_ps_prc_tv).text = (mItem as IcPiDetailsBean).prc.toString()

        findViewById<RecyclerView>(R.id.rl_unit)
            .layoutManager = GridLayoutManager(mContext, 1, GridLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rl_unit).adapter = adapterDetail
        mUnitList = PrcManager.getAllUnitList((mItem as IcPiDetailsBean).item_id)
        for (i in mUnitList.indices) {
            mUnitList[i].setClick(
                (mItem as IcPiDetailsBean).unit_id == mUnitList[i].unit_id
            )
        }
        adapterDetail.setNewData(mUnitList)
        adapterDetail.setOnItemChildClickListener { _, _, position ->
            job?.cancel()
            job = CoroutineScope(Dispatchers.Main).launch {
                try {
                    findViewById<ProgressBar>(R.id.progressBar1).visibility = View.VISIBLE
                    val result = HttpUtil.getPsPrcAsync(getReqData(mItem, mUnitList[position].unit_id))
                    MyLog.i("商品取配送价格返回数据：${result}")
                    if (result != null && result.result == 0) {

                        for (i in mUnitList.indices) {
                            mUnitList[i].setClick(false)
                        }
                        mUnitList[position].setClick(true)
                        adapterDetail.setNewData(mUnitList)
                        mSelectUnit = mUnitList[position]
                        findViewById<TextView>(R.id.base_unit_tv).text = mUnitList[position].unit_name
                        findViewById<TextView>(R.id.base_unit_fator_tv).text =
                            mUnitList[position].unit_fator.toString()
                        findViewById<TextView>(R.id.base_pos_prc_tv).text =
                            MyDataConvert.doubleToString(mUnitList[position].pos_prc)
                        if (!CheckUtil.isEmpty(result.data)) {
                            findViewById<TextView>(R.id.base_ps_prc_tv).text =
                                MyDataConvert.doubleToString(result.data[0].ps_prc)
                            //商品单位配送单价
                            findViewById<EditText>(R.id.prc_et).setText(
                                MyDataConvert.doubleToString(
                                    result.data[0]
                                        .ps_prc
                                )
                            )
                        }
                        //配送价格为0，默认使用基础单价（单价换算）
                        if ((findViewById<EditText>(R.id.prc_et).text).toString().toDouble() == 0.0) {
                            // The zero-price fallback works as in the extraction path, scaling the
                            // local price, taken back to one base unit, by the clicked unit's factor.
                            val bean = DaoUtils.getBiItemPrcManager()
                                .queryByItemIdAndUnit(
                                    (mItem as IcPiDetailsBean).item_id,
                                    (mItem as IcPiDetailsBean).unit_id
                                )
                            val basePrc = bean.ps_prc / PrcManager.getItemUnit(
                                (mItem as IcPiDetailsBean).item_id,
                                (mItem as IcPiDetailsBean).unit_id
                            )!!.unit_fator
                            //商品单位配送单价
                            findViewById<EditText>(R.id.prc_et).setText(
                                MyDataConvert.doubleToString(
                                    basePrc * mUnitList[position].unit_fator
                                )
                            )
                            findViewById<TextView>(R.id.base_ps_prc_tv).text =
                                MyDataConvert.doubleToString(
                                    basePrc * mUnitList[position].unit_fator
                                )
                        } else if (!CheckUtil.isEmpty(result.data)) {
                            findViewById<TextView>(R.id.base_ps_prc_tv).text =
                                MyDataConvert.doubleToString(result.data[0].ps_prc)
                            //商品单位配送单价
                            findViewById<EditText>(R.id.prc_et).setText(
                                MyDataConvert.doubleToString(
                                    result.data[0]
                                        .ps_prc
                                )
                            )
                        }
                        toCalcuPrc()

                    } else {
                        MyToast.showError(result?.resultNote.toString())
                    }
                } catch (e: SocketTimeoutException) {
                    e.printStackTrace()
                    MyToast.showError("查询超时，无法连接到服务器！")
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    e.printStackTrace()
                    MyToast.showError(e.message)
                }
                findViewById<ProgressBar>(R.id.progressBar1).visibility = View.INVISIBLE
            }
        }
    }

    //设置配送参数
    private fun getReqData(item: T?, unitId: Int): GetPsPrcBean {
        // Builds the delivery price request for one item: the branch from Parameters plus a single
        // entry pairing the line's item_id with the clicked unitId. An item of any other type
        // yields an empty list.
        val bean = GetPsPrcBean()
        bean.branch_jg = Parameters.getBranchNo()
        val list = ArrayList<GetPsPrcBean.ItemlistBean>()
        when {
            item is IcPiDetailsBean -> {   //采购商品
                list.add(
                    GetPsPrcBean.ItemlistBean(
                        (item as IcPiDetailsBean).item_id,
                        unitId
                    )
                )
            }
            item is IcTqCreDetailBean -> { //提取商品
                list.add(
                    GetPsPrcBean.ItemlistBean(
                        (item as IcTqCreDetailBean).item_id,
                        unitId
                    )
                )

            }
        }
        if (!CheckUtil.isEmpty(bean.itemlist)) bean.itemlist = ArrayList()
        bean.itemlist = list
        return bean
    }

    /**
     * Layout for this dialog; every id looked up in this class comes from it.
     */
    override fun setLayoutRes(): Int {
        return R.layout.documents_dialog_data_change_ps
    }

    //返回修改的内容
    private fun getResItem(): ChangeDetailData {

        // Collects the form into the returned data. Numbers are trimmed and parsed through
        // MyDataConvert.StringToDouble, and dates are converted from the label text back to
        // timestamps. The unit fields come from mSelectUnit, which must be non-null here.
        val detailBean = ChangeDetailData()

        detailBean.qty = MyDataConvert.StringToDouble(findViewById<EditText>(R.id.number_et).text.toString().trim())
        detailBean.prc = MyDataConvert.StringToDouble(findViewById<EditText>(R.id.prc_et).text.toString().trim())
        detailBean.amt = MyDataConvert.StringToDouble(findViewById<EditText>(R.id.sum_et).text.toString().trim())
        detailBean.give_qty = MyDataConvert.StringToDouble(findViewById<EditText>(R.id.give_qty_et).text.toString().trim())
        detailBean.birth_date = TimeUtil.date2TimeStamp2(
            findViewById<TextView>(R.id.make_date_tv).text.toString().trim()
        )
        detailBean.setValid_date(
            TimeUtil.date2TimeStamp2(
                findViewById<TextView>(R.id.void_date_tv).text.toString().trim()
            )
        )
        // The memo is returned untrimmed, unlike the numeric and date fields.
        detailBean.detail_memo = findViewById<EditText>(R.id.memo_et).text.toString()
        detailBean.unit_name = mSelectUnit?.unit_name
        detailBean.unit_factor = mSelectUnit!!.unit_fator
        detailBean.unit_id = mSelectUnit?.unit_id!!
        return detailBean
    }

    /**
     * The amount is price times quantity, both parsed through MyDataConvert.StringToDouble; for
     * example, price 2.5 and quantity 4 give 10, formatted by doubleToString. Writing sum_et does
     * not trigger this again, because only number_et and prc_et carry watchers.
     */
    internal fun toCalcuPrc() {
        val prc = MyDataConvert.StringToDouble((findViewById<EditText>(R.id.prc_et).text).toString().trim())
        val num = MyDataConvert.StringToDouble((findViewById<EditText>(R.id.number_et).text).toString().trim())
        findViewById<EditText>(R.id.sum_et).setText(Editable.Factory.getInstance().newEditable(MyDataConvert.doubleToString(prc * num)))
    }

    /**
     * Sets the confirm callback and returns this for chaining. Without it, the confirm button does
     * nothing.
     */
    fun setOnComfirmClickListener(onClickListener: ((ChangeDetailData) -> Unit)): DataChangePsDialog<T> {
        onComfirmClickListener = onClickListener
        return this
    }

    /**
     * Fractions handed to BaseDialog for the dialog's height and width.
     */
    override fun initHeight(): Float {
        return 0.75f
    }

    override fun initWidth(): Float {
        return 0.6f
    }

    override fun findView(rootView: View?) {
    }


}
