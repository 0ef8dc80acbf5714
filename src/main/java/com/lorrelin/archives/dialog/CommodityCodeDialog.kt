/*
 * Edits the list of barcodes for one commodity. The caller loads existing entries with setNewData
 * and sets the current size and unit with setSizeAndName. The user types codes into
 * code_dialog_ed, and getBarcodeList returns what the adapter finally holds. Rows added here are
 * removed at once, while the caller's rows go to the delete listener and are removed through
 * deleteResult.
 */
package com.lorrelin.archives.dialog

import android.content.Context
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.lorrelin.archives.R
import com.lorrelin.archives.adapter.CommodityCodeAdapter
import com.lorrelin.archives.data.Barlist
import com.lorrelin.archives.util.MyItemDecoration
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.MyToast
import kotlinx.android.synthetic.main.archives_commodity_code_dialog.*

class CommodityCodeDialog(context: Context) : BaseDialog<CommodityCodeDialog>(context) {

    // Backing list that the adapter shares: addBarcode appends to it and setNewData replaces it.
    private var barList:MutableList<Barlist> = mutableListOf()
    private val adapter by lazy { CommodityCodeAdapter(barList) }
    private var unitId: Int? = null
    private var unitName = ""

    init {
        this.isCanceleOnTouchOut(false)
        code_dialog_recycler.addItemDecoration(MyItemDecoration.getRecyclerViewDivider(context,
                R.drawable.archives_recyclerview_divider))
        code_dialog_recycler.layoutManager = LinearLayoutManager(context)
        code_dialog_recycler.adapter = adapter
        // Rows flagged isAdd were created by addBarcode and are dropped directly, while any other
        // row passes its barcode and position to deleteListener and stays in the list.
        adapter.setOnItemChildClickListener { adapter, view, i ->
            if (this.adapter.data.size <= i)return@setOnItemChildClickListener
            if (this.adapter.data[i].isAdd) {
                this.adapter.remove(i)
            } else {
                deleteListener?.invoke(this.adapter.data[i].item_barcode, i)
            }
        }
        code_dialog_close.setOnClickListener { dismiss() }
        // Both save buttons add the typed code, but this one also dismisses and the other keeps
        // the dialog open for the next code.
        code_dialog_save_close.setOnClickListener { addBarcode(code_dialog_ed.text.toString(),true) }
        code_dialog_save_add.setOnClickListener { addBarcode(code_dialog_ed.text.toString(),false) }

    }


    override fun setLayoutRes(): Int {
        return R.layout.archives_commodity_code_dialog
    }

    private fun addBarcode(code:String,close:Boolean){
        if(code.isNotEmpty()){
            // A duplicate stops here, since checkingBarcode has already shown the error toast.
            if(checkingBarcode(barList,code))return
            // Takes unitName and unitId as last set by setSizeAndName, so they are empty and null
            // if it was never called; true marks the row as added here.
            barList.add(Barlist(code,unitName,unitId,true))
            adapter.setNewData(barList)
            code_dialog_ed.setText("")
            if(close)dismiss()
        }else{
            MyToast.showInfo("请输入商品条码")
        }
    }

    /**
     * 检查商品条码
     */
    private fun checkingBarcode(datas:List<Barlist>,code:String):Boolean{
        // Linear scan on item_barcode. An empty list or no match returns false, and the first
        // match shows the toast and returns true.
        if(datas.isNotEmpty()){
            for(data in datas){
                if(data.item_barcode == code){
                    MyToast.showError("多条码不能重复")
                    return true
                }
            }
        }else{
            return false
        }
        return false
    }

    fun setSizeAndName(size:Double,unit:String,unitId:Int?){
        code_dialog_size.text = size.toString()
        code_dialog_unit.text = unit
        this.unitId = unitId
        this.unitName = unit
    }

    private var deleteListener: ((String, Int) -> Unit)? = null

    fun setDeleteListener(listener:(String,Int)->Unit){
        this.deleteListener = listener
    }

    fun setNewData(data:List<Barlist>?){
        this.barList =  data as MutableList<Barlist>? ?: mutableListOf()
        adapter.setNewData(this.barList)
    }

    fun deleteResult(index:Int){
        adapter.remove(index)
    }

    fun getBarcodeList():List<Barlist>{
        return adapter.data
    }


    // return@forEach only ends the current lambda call, so every row whose non-null unit_id equals
    // unitId gets the new name.
    fun updateUnitName(name:String,unitId:Int){
        adapter.data.forEach {
            Log.d("tag","unitId = $unitId   ,   it.unit_id = ${it.unit_id}")
            if(it.unit_id != null && it.unit_id  == unitId){
                it.unit_name =name
                return@forEach
            }
        }
    }

    override fun setUiBeforShow() {
    }
    override fun initWidth(): Float {
        return 0.6f
    }
    override fun initHeight(): Float {
        return 0.6f
    }
    override fun findView(rootView: View?) {
    }

}
