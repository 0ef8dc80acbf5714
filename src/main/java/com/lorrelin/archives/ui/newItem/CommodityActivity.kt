package com.lorrelin.archives.ui.newItem

import android.widget.Button
import android.widget.EditText
import com.lorrelin.archives.R
import com.lorrelin.archives.data.AddItem
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.data.request.Archives_BarCode
import com.lorrelin.corelibrary.util.MyToast

/**
 * 商品档案：填货号、商品名、单位、条码、售价后新增商品
 */
class CommodityActivity : BaseMvvmActivity<NewItemViewModel>() {

    override fun setLayoutRes(): Int = R.layout.activity_commodity

    override fun init() {
        findViewById<Button>(R.id.commodity_save).setOnClickListener { save() }
    }

    private fun text(id: Int): String = findViewById<EditText>(id).text.toString().trim()

    /** 与 BasicFragment.getBasicData 同样的次序检查：货号、商品名、单位、条码 */
    private fun save() {
        val data = AddItem()
        data.item_subno = text(R.id.commodity_subno)
        data.item_name = text(R.id.commodity_name)
        data.unit_name = text(R.id.commodity_unit)
        data.item_barcode = text(R.id.commodity_barcode)
        when {
            data.item_subno!!.isEmpty() -> return MyToast.showError("请输入商品货号！")
            data.item_name!!.isEmpty() -> return MyToast.showError("请输入商品名！")
            data.unit_name!!.isEmpty() -> return MyToast.showError("请输入单位名称！")
            data.item_barcode!!.isEmpty() -> return MyToast.showError("请输入条形码！")
        }
        data.pos_prc = text(R.id.commodity_prc).toDoubleOrNull() ?: 0.0
        data.barlist = mutableListOf(Archives_BarCode().apply { unit_name = data.unit_name; item_barcode = data.item_barcode })
        mViewModel?.onUpAddItem(isNetWork(), null, data, { onShowLoading(it) }, { onHideLoading() }, { showError(it) })
    }

    override fun startObserve() {
        mViewModel?.liveData?.observe(this) {
            if (it != null && it.result == 0) MyToast.showSuccess("商品新增成功") else showError(it?.resultNote)
        }
    }
}
