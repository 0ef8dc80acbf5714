/*
 * Edits one unit of a multi-unit item. setData fills the fields from a UnitData and setPostion
 * records its list index. The two listeners report back: confirm builds a UnitData that carries
 * that index, and the delete button passes only the index. The setters return the dialog, so calls
 * can be chained before show.
 */
package com.lorrelin.archives.dialog

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.EditText
import com.lorrelin.archives.R
import com.lorrelin.archives.data.UnitData
import com.lorrelin.archives.util.Convert
import com.lorrelin.corelibrary.util.MyToast

/** 一个单位的名称、内装数、条码和各价格：确定回调新的 UnitData，删除回调它的位置 */
class MorePrcDialog(context: Context) : Dialog(context) {
    private var data = UnitData()
    private var postion = 0
    private var listener: ((UnitData) -> Unit)? = null
    private var delListener: ((Int) -> Unit)? = null
    /**
     * Order matters here: index i of this list matches the i-th price in setData and p[i] in
     * confirm, namely in, pos, vip, pf, oto and ps.
     */
    private val prcIds = listOf(R.id.prc_in_et, R.id.prc_pos_et, R.id.prc_vip_et, R.id.prc_pf_et, R.id.prc_oto_et, R.id.prc_ps_et)

    init {
        setContentView(R.layout.archives_dialog_more_prc)
        findViewById<Button>(R.id.prc_ok_bt).setOnClickListener { confirm() }
        // Delete reports the stored index and closes the dialog even when no delete listener is
        // set.
        findViewById<Button>(R.id.prc_del_bt).setOnClickListener { delListener?.invoke(postion); dismiss() }
    }

    private fun et(id: Int) = findViewById<EditText>(id)

    fun setTitle(title: String): MorePrcDialog = apply { super.setTitle(title) }

    fun setData(data: UnitData): MorePrcDialog = apply {
        this.data = data
        val u = data.unitPrc
        et(R.id.prc_unit_et).setText(u.unit_name)
        et(R.id.prc_factor_et).setText(u.unit_factor.toString())
        et(R.id.prc_barcode_et).setText(data.barCode.item_barcode)
        listOf(u.in_prc, u.pos_prc, u.vip_prc, u.pf_prc, u.oto_prc, u.ps_prc).forEachIndexed { i, p -> et(prcIds[i]).setText(Convert.toDouConvertStr(p)) }
    }

    fun setPostion(postion: Int): MorePrcDialog = apply { this.postion = postion }

    fun setItemOnClickListener(listener: (UnitData) -> Unit) {
        this.listener = listener
    }

    fun setDelPostionOnClickListener(listener: (Int) -> Unit) {
        this.delListener = listener
    }

    /** 单位名称、内装数不能为空；其他价格（other_prc1..9）、单位ID沿用原数据 */
    private fun confirm() {
        val name = et(R.id.prc_unit_et).text.toString().trim()
        val factor = et(R.id.prc_factor_et).text.toString().trim()
        if (name.isEmpty()) return MyToast.showError("单位名称不能为空")
        if (factor.isEmpty()) return MyToast.showError("内装数不能为空")
        val ret = UnitData()
        // This is the same Archives_UnitPrc object that was passed to setData, so the edits below
        // also change the caller's UnitData and keep its other prices and unit id.
        ret.unitPrc = data.unitPrc
        ret.unitPrc.unit_name = name
        ret.unitPrc.unit_factor = Convert.toStringConvertInt(factor)
        val p = prcIds.map { Convert.toStrConvertDou(et(it).text.toString()) }
        ret.unitPrc.in_prc = p[0]; ret.unitPrc.pos_prc = p[1]; ret.unitPrc.vip_prc = p[2]
        ret.unitPrc.pf_prc = p[3]; ret.unitPrc.oto_prc = p[4]; ret.unitPrc.ps_prc = p[5]
        // barCode is a fresh Archives_BarCode, so only unit_name and item_barcode are filled; the
        // barcode text is not checked and can be empty.
        ret.barCode.unit_name = name
        ret.barCode.item_barcode = et(R.id.prc_barcode_et).text.toString().trim()
        ret.dataPostion = postion
        listener?.invoke(ret)
        dismiss()
    }
}
