/*
 * Collects the basic record of a commodity (code, name, class, brand, supplier, base unit with its
 * prices, barcode and flags) together with extra units and their barcodes, and turns it into an
 * AddItem through getBasicData. init loads brand, supplier and class rows through DaoUtils into
 * picker lists, wires each picker and button to its dialog, and binds NewItemMoreUnitAdapter to
 * the extra-unit rows. showData fills the form from a saved CommodityDetails and switches to
 * update mode. In update mode, deleting a unit or barcode is handed to the DeleteListener, and the
 * host calls refreshData afterwards to apply the removal. initData empties the form and lists for
 * the next entry.
 */
package com.lorrelin.archives.ui.newItem.fragment

import android.widget.Button
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.archives.R
import com.lorrelin.archives.adapter.NewItemMoreUnitAdapter
import com.lorrelin.archives.data.AddItem
import com.lorrelin.archives.data.CommodityDetails
import com.lorrelin.archives.data.UnitData
import com.lorrelin.archives.dialog.ItemClsDialog
import com.lorrelin.archives.dialog.MorePrcDialog
import com.lorrelin.archives.dialog.MultiCodeDialog
import com.lorrelin.archives.dialog.RadioStringDialog
import com.lorrelin.archives.dialog.SupSelectDialog
import com.lorrelin.archives.util.Convert
import com.lorrelin.archives.util.MyItemDecoration
import com.lorrelin.corelibrary.base.BaseFragment
import com.lorrelin.corelibrary.data.request.Archives_BarCode
import com.lorrelin.corelibrary.data.request.Archives_UnitPrc
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.sqllibrary.data.bi.bi_brand
import com.lorrelin.sqllibrary.data.bi.bi_cls
import com.lorrelin.sqllibrary.data.bi.bi_item_prc
import com.lorrelin.sqllibrary.data.bi.bi_sup
import com.lorrelin.sqllibrary.data.bi.bi_unit
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.wesley_ui.compose.ComposeLayout
import com.lorrelin.wesley_ui.treeListView.Node

@Deprecated("之前的基本信息fragment")
class BasicFragment : BaseFragment() {

    /**
     * Supplier rows from queryNormalBiSup; index i matches listSup[i], and SupSelectDialog is
     * built from this list.
     */
    private var biSups: List<bi_sup> = ArrayList<bi_sup>()
    /**
     * Assigned only in getValue; reading it before init runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var biClss: List<bi_cls>
    /**
     * Same order as listBrand, so itemBrand can take biBrands[postion] with the index the brand
     * dialog returns.
     */
    private var biBrands: List<bi_brand> = ArrayList<bi_brand>()
    /**
     * Chosen main supplier; getBasicData refuses to build while it is null. showData sets it to a
     * bi_sup that carries only sup_id, and sup_id is the only field getBasicData reads.
     */
    private var mBiSup: bi_sup? = null
    /**
     * Chosen brand, which is optional; getBasicData reads only brand_id, and only when this is
     * non-null.
     */
    private var mBiDrand: bi_brand? = null
    /**
     * Barcode returned by the base-unit dialog in unitSetting; getBasicData takes the barcode from
     * the barCode_cl field instead.
     */
    private var basicBar: Archives_BarCode? = null
    /**
     * Holds other_prc1..9 of the base unit, which no form field shows. unitSetting and
     * getBasicData read it with !!, so it is kept non-null from init onwards.
     */
    private var basicUnit: Archives_UnitPrc? = null
    /**
     * Built in init; every later use goes through adapter!!, so those calls need init to have run
     * first.
     */
    private var adapter: NewItemMoreUnitAdapter? = null
    /**
     * Row whose deletion was sent to the listener in update mode; it waits here until the host
     * calls refreshData(0).
     */
    private var deleteIndex = 0

    /**
     * Chosen class node; only its id is read, parsed to Int for cls_id.
     */
    private var mNode: Node? = null
    private var listener: DeleteListener? = null

    /**
     * Created on the first toMultiCode call and then reused. refreshData(1) dereferences it with
     * !!, so that call needs the dialog to exist.
     */
    private var barcodeDialog: MultiCodeDialog? = null
    private lateinit var basicUnitList: ArrayList<Archives_UnitPrc>       //基本单位及多单位信息
    /**
     * Filled by showData and passed to MultiCodeDialog; getBasicData merges it with each extra
     * unit's barcode.
     */
    private lateinit var basicBarList: ArrayList<Archives_BarCode>        //条码信息
    /**
     * Rows that the adapter shows and that toEdit edits by position; getBasicData copies their
     * unitPrc into unitlist.
     */
    private lateinit var unitDataList: ArrayList<UnitData>               //多单位价格信息
    private val listBrand = ArrayList<String>()
    private val listCls = ArrayList<Node>()
    private val listSup = ArrayList<String>()
    /**
     * Commodity kinds. The position in this list is the item_flag value, so flags run from 0 to 4.
     */
    private val listPro = arrayListOf<String>()
    /**
     * Position in listPro chosen in itemNature or restored by showData; sent as item_flag.
     */
    private var itemType = 0
    /**
     * Set to true only by showData; initData leaves it unchanged. While true, deletions go through
     * listener instead of happening locally.
     */
    private var isUpdate = false
    /**
     * item_id of the record loaded by showData; passed to every DeleteListener call.
     */
    private var itemId = 0

    override fun setLayoutRes(): Int {
        return R.layout.archives_fragment_basic
    }

    /**
     * Appends to the three picker lists without clearing them; init calls it once. Each class
     * becomes a Node whose id and parent id are the numeric ids turned into strings, which is why
     * getBasicData can later parse the id back with toInt.
     */
    private fun getValue() {
        biBrands = DaoUtils.getmBiBrandManager().queryAll()
        for (i in biBrands!!.indices) {
            listBrand.add(biBrands[i].brand_name)
        }
        biSups = DaoUtils.getmBiSupManager().queryNormalBiSup()
        for (i in biSups!!.indices) {
            listSup.add(biSups!![i].sup_name)
        }
        biClss = DaoUtils.getmBiTItemClsManager().queryNotRXAllCommodity()
        for (cls in biClss) {
            listCls.add(
                Node(
                    cls.cls_id.toString(),
                    cls.parent_id.toString(),
                    cls.cls_name,
                    cls.cls_no
                )
            )
        }
    }

    /**
     * The order of listPro entries is fixed, because showData and itemNature treat a position in
     * it as item_flag.
     */
    override fun init() {
        listPro.add("普通商品")
        listPro.add("称重商品")
        listPro.add("计份商品")
        listPro.add("不定价商品")
        listPro.add("费用")
        getValue()
        basicUnitList = ArrayList()
        basicBarList = ArrayList()
        unitDataList = ArrayList()
        // Empty objects stand in until showData or unitSetting replaces them. This lets
        // getBasicData read extra prices on a new item without a null check.
        basicUnit = Archives_UnitPrc()
        basicBar = Archives_BarCode()
        requireView().findViewById<RecyclerView>(R.id.basic_rl).layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        adapter = NewItemMoreUnitAdapter()
        // A row's barcode button opens the barcode dialog for that row's unit, its factor and the
        // item size from the form. The edit button opens that row's price dialog.
        adapter!!.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.multicode_bt -> {
                    val unitName = unitDataList!![position].unitPrc.unit_name
                    val unitFactor: String = unitDataList!![position].unitPrc.unit_factor.toString()
                    val unitSize: String = requireView().findViewById<ComposeLayout>(R.id.itemSize_cl).text!!
                    toMultiCode(
                        unitName,
                        unitFactor,
                        unitSize
                    )
                }
                R.id.edit_bt -> {
                    toEdit(position)
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.basic_rl).addItemDecoration(
            MyItemDecoration.getRecyclerViewDivider(
                mActivity, R.drawable.archives_recyclerview_divider
            )
        )
        requireView().findViewById<RecyclerView>(R.id.basic_rl).setAdapter(adapter)
        // The class, brand, supplier and kind fields each open a picker dialog, and the picker
        // writes its choice back into the field.
        requireView().findViewById<ComposeLayout>(R.id.itemType_cl).setItemOnClickListener {
            itemCls()
        };
        requireView().findViewById<ComposeLayout>(R.id.itemBrand_cl).setItemOnClickListener {
            itemBrand()
        };
        requireView().findViewById<ComposeLayout>(R.id.itemSupplier_cl).setItemOnClickListener {
            itemSupplier()
        };
        requireView().findViewById<ComposeLayout>(R.id.itemNature_cl).setItemOnClickListener {
            itemNature()
        };
        requireView().findViewById<Button>(R.id.moreSetting_bt).setOnClickListener {
            unitSetting()
        };
        requireView().findViewById<Button>(R.id.newUnit_bt).setOnClickListener {
            newMoreUnit()
        };
        // Opens the barcode dialog for the base unit, using the name and count typed in the form.
        // toMultiCode rejects either one when empty.
        requireView().findViewById<Button>(R.id.moreCode_bt).setOnClickListener {
            toMultiCode(
                requireView().findViewById<ComposeLayout>(R.id.unit_cl).text!!,
                requireView().findViewById<ComposeLayout>(R.id.number_cl).text!!,
                requireView().findViewById<ComposeLayout>(R.id.itemSize_cl).text!!
            )
        }
        // The base unit's inner count starts at 1.
        requireView().findViewById<ComposeLayout>(R.id.number_cl).setText("1")
    }

    /**
     * Must run after init, because it uses adapter!! and listPro. A null argument leaves
     * everything as is. Otherwise it fills every field and switches to update mode. Rows and
     * barcodes are appended to whatever the lists already hold.
     */
    fun showData(data: CommodityDetails?) {
        if (data == null) return

        isUpdate = true
        itemId = data.item_id

        requireView().findViewById<ComposeLayout>(R.id.itemCode_cl).setText(data.item_subno)
        requireView().findViewById<ComposeLayout>(R.id.itemName_cl).setText(data.item_name)
        requireView().findViewById<ComposeLayout>(R.id.itemType_cl).setText(data.cls_name)
        requireView().findViewById<ComposeLayout>(R.id.itemBrand_cl).setText(data.brand_name)
        requireView().findViewById<ComposeLayout>(R.id.itemSupplier_cl).setText(data.sup_name)
        requireView().findViewById<ComposeLayout>(R.id.itemSize_cl).setText(data.item_size)
        requireView().findViewById<ComposeLayout>(R.id.itemPY_cl).setText(data.item_py)
        requireView().findViewById<ComposeLayout>(R.id.itemAlias_cl).setText(data.item_jc)
        requireView().findViewById<ComposeLayout>(R.id.itemOrigin_cl).setText(data.item_place)
        itemType = data.item_flag
        // data.item_flag indexes listPro, so a value outside 0..4 throws IndexOutOfBoundsException
        // here.
        requireView().findViewById<ComposeLayout>(R.id.itemNature_cl)
            .setText(listPro[data.item_flag])
        requireView().findViewById<ComposeLayout>(R.id.unit_cl).setText(data.unit_name)
        requireView().findViewById<ComposeLayout>(R.id.number_cl).setText(data.unit_factor.toString())
        requireView().findViewById<ComposeLayout>(R.id.inPrc_cl).setText(data.in_prc.toString())
        requireView().findViewById<ComposeLayout>(R.id.vipPrc_cl).setText(data.vip_prc.toString())
        requireView().findViewById<ComposeLayout>(R.id.wholesalePrc_cl).setText(data.pf_prc.toString())
        requireView().findViewById<ComposeLayout>(R.id.prc_cl).setText(data.pos_prc.toString())
        requireView().findViewById<ComposeLayout>(R.id.onlinePrc_cl).setText(data.oto_prc.toString())
        requireView().findViewById<ComposeLayout>(R.id.deliveryPrc_cl).setText(data.ps_prc.toString())
        requireView().findViewById<ComposeLayout>(R.id.barCode_cl).setText(data.item_barcode)

        // A box is ticked only when its flag equals the string "1"; any other value leaves it
        // clear.
        requireView().findViewById<CheckBox>(R.id.isDiscount_cb).isChecked =
            data.zk_flag.equals("1")
        requireView().findViewById<CheckBox>(R.id.isChangePrice_cb).isChecked =
            data.chgprc_flag.equals("1")
        requireView().findViewById<CheckBox>(R.id.isStock_cb).isChecked =
            data.stock_flag.equals("1")
        requireView().findViewById<CheckBox>(R.id.isBranchPriceChange_cb).isChecked =
            data.prcgrant_flag.equals("1")
        requireView().findViewById<CheckBox>(R.id.isShelfLife_cb).isChecked =
            data.valid_flag.equals("1")
        requireView().findViewById<CheckBox>(R.id.isOnlineSales_cb).isChecked =
            data.oto_flag.equals("1")
        requireView().findViewById<CheckBox>(R.id.isSign_cb).isChecked =
            data.tj_flag.equals("1")
        requireView().findViewById<CheckBox>(R.id.isSerialNumber_cb).isChecked =
            data.sn_flag.equals("1")

        // The base unit's extra prices have no field, so basicUnit keeps them for getBasicData.
        basicUnit = Archives_UnitPrc()
        basicUnit!!.other_prc1 = data.other_prc1
        basicUnit!!.other_prc2 = data.other_prc2
        basicUnit!!.other_prc3 = data.other_prc3
        basicUnit!!.other_prc4 = data.other_prc4
        basicUnit!!.other_prc5 = data.other_prc5
        basicUnit!!.other_prc6 = data.other_prc6
        basicUnit!!.other_prc7 = data.other_prc7
        basicUnit!!.other_prc8 = data.other_prc8
        basicUnit!!.other_prc9 = data.other_prc9
        // Every unit except the base unit, whose unit_id equals data.unit_id, becomes an
        // extra-unit row. The base unit is already shown in the form fields. No barcode is set on
        // these rows; saved barcodes go to basicBarList below.
        for (unit in data.unitlist) {
            if (unit.unit_id == data.unit_id) continue
            val unitData = UnitData()
            val arcUnitPrc = Archives_UnitPrc()
            arcUnitPrc.unit_id = unit.unit_id
            arcUnitPrc.disp_prc = unit.disp_prc
            arcUnitPrc.in_prc = unit.in_prc
            arcUnitPrc.other_prc1 = unit.other_prc1
            arcUnitPrc.other_prc2 = unit.other_prc2
            arcUnitPrc.other_prc3 = unit.other_prc3
            arcUnitPrc.other_prc4 = unit.other_prc4
            arcUnitPrc.other_prc5 = unit.other_prc5
            arcUnitPrc.other_prc6 = unit.other_prc6
            arcUnitPrc.other_prc7 = unit.other_prc7
            arcUnitPrc.other_prc8 = unit.other_prc8
            arcUnitPrc.other_prc9 = unit.other_prc9
            arcUnitPrc.oto_prc = unit.oto_prc
            arcUnitPrc.pf_prc = unit.pf_prc
            arcUnitPrc.pos_prc = unit.pos_prc
            arcUnitPrc.ps_prc = unit.ps_prc
            arcUnitPrc.unit_factor = unit.unit_factor
            arcUnitPrc.unit_name = unit.unit_name
            arcUnitPrc.vip_prc = unit.vip_prc
            unitData.unitPrc = arcUnitPrc
            unitDataList.add(unitData)
        }
        adapter!!.setNewData(unitDataList)

        // Only the barcode and its unit name are copied for each saved barcode.
        for (bar in data.barlist) {
            val archives_bar = Archives_BarCode()
            archives_bar.item_barcode = bar.item_barcode
            archives_bar.unit_name = bar.unit_name
            basicBarList.add(archives_bar)
        }

        // Only ids are restored. The Node gets parent "0" and empty names because getBasicData
        // reads nothing but its id.
        mBiDrand = bi_brand()
        mBiDrand!!.brand_id = data.brand_id
        mBiSup = bi_sup()
        mBiSup!!.sup_id = data.sup_id
        mNode = Node(data.cls_id.toString(), "0", "", "")
    }

    /**
     * Called by the host once a deletion sent through DeleteListener is done. 0 drops the row
     * remembered in deleteIndex, and 1 makes the barcode dialog reload. Any other value does
     * nothing.
     */
    fun refreshData(type: Int) {
        when (type) {
            0 ->                 //删除了多单位
                adapter!!.remove(deleteIndex)
            1 -> barcodeDialog!!.refreshData()
        }
    }

    /**
     * Returns the first entry whose unit_id matches, or a new empty bi_item_prc when none does or
     * the list is null or empty. Example: for unit_ids [3, 5], unitId 5 gives the second entry and
     * 7 gives a fresh object.
     */
    private fun getPrc(
        dataList: List<bi_item_prc>?,
        unitId: Int
    ): bi_item_prc {
        var prcRet = bi_item_prc()
        if (dataList.isNullOrEmpty()) return prcRet

        for (i in dataList.indices) {
            if (unitId == dataList[i].unit_id) {
                prcRet = dataList[i]
                break
            }
        }
        return prcRet
    }

    /**
     * Same lookup as getPrc, but returns the unit name, or an empty string when nothing matches.
     */
    private fun getUnit(dataList: List<bi_unit>?, unitId: Int): String {
        var unitRet = ""
        if (dataList.isNullOrEmpty()) return unitRet

        for (i in dataList.indices) {
            if (unitId == dataList[i].unit_id) {
                unitRet = dataList[i].unit_name
                break
            }
        }
        return unitRet
    }

    /**
     * Name and inner count must be non-empty. The dialog is built once and reused; each call labels
     * it with the unit that opens it, so a barcode added there is recorded under that unit.
     */
    private fun toMultiCode(
        unitName: String,
        unitNumber: String,
        unitSize: String
    ) {
        if (CheckUtil.isEmpty(unitName)) {
            MyToast.showError("单位名称不能为空")
            return
        }
        if (CheckUtil.isEmpty(unitNumber)) {
            MyToast.showError("内装数不能为空")
            return
        }
        // setBarList runs only when the dialog is created, so later openings keep working on
        // basicBarList. Only the name, count and size labels change.
        if (barcodeDialog != null) {
            barcodeDialog!!.setUnitName(unitName).setUnitNumber(unitNumber).setUnitSize(unitSize).show()
            return
        }
        barcodeDialog = MultiCodeDialog(mActivity!!)
            .setBarList(basicBarList)
            .setUnitName(unitName)
            .setUnitNumber(unitNumber)
            .setUnitSize(unitSize)
        // In update mode the dialog's refresh is left to the host's refreshData(1) once it has
        // deleted the barcode; with no listener set, nothing happens. For a new item the dialog
        // refreshes at once.
        barcodeDialog!!.setDeleteBarcodeListener(object : MultiCodeDialog.DeleteBarcodeListener {
            override fun onDelete(barcode: String) {
                if (isUpdate){
                    if (listener != null){
                        listener!!.deleteBarcode(itemId, barcode)
                    }
                    return
                }

                barcodeDialog!!.refreshData()
            }
        })
        barcodeDialog!!.show()
    }

    /**
     * Builds a new dialog for each edit. On save, the returned UnitData replaces the entry at its
     * dataPostion, keeping the row order. On delete, an unsaved item loses the row at once. A
     * saved item keeps the row until the host calls refreshData(0).
     */
    private fun toEdit(postion: Int) {
        val morePrcDialog = MorePrcDialog(mActivity!!).setTitle("多单位编辑")
        val editDialog = morePrcDialog.setData(unitDataList[postion]).setPostion(postion)
        editDialog.setItemOnClickListener {
            unitDataList.removeAt(it.dataPostion)
            unitDataList.add(it.dataPostion,it)
            adapter!!.notifyDataSetChanged()
        }
        editDialog.setDelPostionOnClickListener { position ->
            if (isUpdate){
                deleteIndex = position
                if (listener != null){
                    listener!!.deleteUnit(itemId, unitDataList[position].unitPrc.unit_id)
                }
                return@setDelPostionOnClickListener
            }

            unitDataList.removeAt(position)
            adapter!!.notifyDataSetChanged()
        }
        editDialog.show()
    }

    /**
     * The chosen position becomes itemType, and through it item_flag.
     */
    private fun itemNature() {
        val radioDialog = RadioStringDialog(mActivity!!, listPro)
            .setTitle("选择商品性质")
        radioDialog.setItemOnClickListener { postion ->
            itemType = postion
            requireView().findViewById<ComposeLayout>(R.id.itemNature_cl).setText(listPro[postion])
        }
        radioDialog.show()
    }

    private var supSelectDialog: SupSelectDialog? = null

    /**
     * Built once, with biSups as they are on first use, and shown again on later taps.
     */
    private fun itemSupplier() {
        if (supSelectDialog != null) {
            supSelectDialog!!.show()
            return
        }
        supSelectDialog = SupSelectDialog(mActivity!!, biSups)
        supSelectDialog!!.setOnItemClickListener {
            requireView().findViewById<ComposeLayout>(R.id.itemSupplier_cl).setText(it.sup_name)
            mBiSup = it
        }
        supSelectDialog!!.show()
    }

    /**
     * The brand name and the bi_brand row are taken from the same position, since listBrand and
     * biBrands share order.
     */
    private fun itemBrand() {
        val radioDialog = RadioStringDialog(mActivity!!, listBrand)
            .setTitle("选择商品品牌")
        radioDialog.setItemOnClickListener { postion ->
            val composeLayout = requireView().findViewById<ComposeLayout>(R.id.itemBrand_cl)
            composeLayout.setText(listBrand[postion])
            mBiDrand = biBrands!![postion]
        }
        radioDialog.show()
    }

    /**
     * A new class tree dialog is built on each tap from listCls.
     */
    private fun itemCls() {
        val itemClsDialog = ItemClsDialog(mActivity!!)
        itemClsDialog.setData(listCls)
            .setOnClickListener { node ->
                mNode = node
                requireView().findViewById<ComposeLayout>(R.id.itemType_cl).setText(node.name)
            }
            .show()
    }

    /**
     * Builds a UnitData from the base-unit fields in the form and lets the dialog edit it. On
     * confirm, the result is written back to the fields and to basicUnit and basicBar.
     */
    private fun unitSetting() {
        val arcUnitPrc = Archives_UnitPrc()
        arcUnitPrc.unit_name = requireView().findViewById<ComposeLayout>(R.id.unit_cl).text
        arcUnitPrc.unit_factor =
            Convert.toStringConvertInt(requireView().findViewById<ComposeLayout>(R.id.number_cl).text)
        arcUnitPrc.in_prc =
            Convert.toStrConvertDou(requireView().findViewById<ComposeLayout>(R.id.inPrc_cl).text)
        arcUnitPrc.vip_prc =
            Convert.toStrConvertDou(requireView().findViewById<ComposeLayout>(R.id.vipPrc_cl).text)
        arcUnitPrc.pf_prc =
            Convert.toStrConvertDou(requireView().findViewById<ComposeLayout>(R.id.wholesalePrc_cl).text)
        arcUnitPrc.pos_prc =
            Convert.toStrConvertDou(requireView().findViewById<ComposeLayout>(R.id.prc_cl).text)
        arcUnitPrc.oto_prc =
            Convert.toStrConvertDou(requireView().findViewById<ComposeLayout>(R.id.onlinePrc_cl).text)
        arcUnitPrc.ps_prc =
            Convert.toStrConvertDou(requireView().findViewById<ComposeLayout>(R.id.deliveryPrc_cl).text)
        // Extra prices have no form field, so they are taken from basicUnit for the dialog to show
        // and edit.
        arcUnitPrc.other_prc1 = basicUnit!!.other_prc1
        arcUnitPrc.other_prc2 = basicUnit!!.other_prc2
        arcUnitPrc.other_prc3 = basicUnit!!.other_prc3
        arcUnitPrc.other_prc4 = basicUnit!!.other_prc4
        arcUnitPrc.other_prc5 = basicUnit!!.other_prc5
        arcUnitPrc.other_prc6 = basicUnit!!.other_prc6
        arcUnitPrc.other_prc7 = basicUnit!!.other_prc7
        arcUnitPrc.other_prc8 = basicUnit!!.other_prc8
        arcUnitPrc.other_prc9 = basicUnit!!.other_prc9
        val archivesBarCode = Archives_BarCode()
        archivesBarCode.item_barcode = requireView().findViewById<ComposeLayout>(R.id.barCode_cl).text
        archivesBarCode.unit_name = requireView().findViewById<ComposeLayout>(R.id.unit_cl).text
        val unitDataRet = UnitData()
        unitDataRet.unitPrc = arcUnitPrc
        unitDataRet.barCode = archivesBarCode
        val morePrcDialog = MorePrcDialog(mActivity!!).setTitle("基本单位设置")
            .setData(unitDataRet)
        // basicUnit is replaced by the dialog's unitPrc, so extra prices edited here are the ones
        // getBasicData sends.
        morePrcDialog.setItemOnClickListener { data ->
            basicUnit = data.unitPrc
            basicBar = data.barCode
            requireView().findViewById<ComposeLayout>(R.id.barCode_cl)
                .setText(basicBar!!.item_barcode)
            requireView().findViewById<ComposeLayout>(R.id.unit_cl)
                .setText(basicUnit!!.unit_name)
            requireView().findViewById<ComposeLayout>(R.id.number_cl)
                .setText(basicUnit!!.unit_factor.toString())
            requireView().findViewById<ComposeLayout>(R.id.inPrc_cl)
                .setText(Convert.toDouConvertStr(basicUnit!!.in_prc))
            requireView().findViewById<ComposeLayout>(R.id.vipPrc_cl)
                .setText(Convert.toDouConvertStr(basicUnit!!.vip_prc))
            requireView().findViewById<ComposeLayout>(R.id.wholesalePrc_cl)
                .setText(Convert.toDouConvertStr(basicUnit!!.pf_prc))
            requireView().findViewById<ComposeLayout>(R.id.prc_cl)
                .setText(Convert.toDouConvertStr(basicUnit!!.pos_prc))
            requireView().findViewById<ComposeLayout>(R.id.onlinePrc_cl)
                .setText(Convert.toDouConvertStr(basicUnit!!.oto_prc))
            requireView().findViewById<ComposeLayout>(R.id.deliveryPrc_cl)
                .setText(Convert.toDouConvertStr(basicUnit!!.ps_prc))
        }
        morePrcDialog.show()
    }

    /**
     * Each confirmed dialog appends one row, and the adapter is given the whole list again.
     */
    private fun newMoreUnit() {
        val morePrcDialog = MorePrcDialog(mActivity!!).setTitle("新增多单位")
        morePrcDialog.setItemOnClickListener { data ->
            unitDataList.add(data)
            adapter!!.setNewData(unitDataList)
        }
        morePrcDialog.show()
    }

    /**
     * Checks run in a fixed order, and only the first failure shows a toast before null is
     * returned. Example: with no supplier and an empty name, only the supplier message appears.
     * Prices come from the form fields and extra prices from basicUnit.
     */
    fun getBasicData(): AddItem? {
        var data: AddItem? = null
        var isError = false

        val itemCode = requireView().findViewById<ComposeLayout>(R.id.itemCode_cl).text
        val itemName = requireView().findViewById<ComposeLayout>(R.id.itemName_cl).text
        val unitName = requireView().findViewById<ComposeLayout>(R.id.unit_cl).text
        val barCode = requireView().findViewById<ComposeLayout>(R.id.barCode_cl).text
        if (mBiSup == null) {
            MyToast.showError("请选择主供应商！")
            isError = true
        } else if (mNode == null) {
            MyToast.showError("请选择商品类别！")
            isError = true
        } else if (itemCode!!.isEmpty()) {
            MyToast.showError("请输入商品货号！")
            isError = true
        } else if (itemName!!.isEmpty()) {
            MyToast.showError("请输入商品名！")
            isError = true
        } else if (unitName!!.isEmpty()) {
            MyToast.showError("请输入单位名称！")
            isError = true
        } else if (barCode!!.isEmpty()) {
            MyToast.showError("请输入条形码！")
            isError = true
        }
        if (isError) return null

        data = AddItem()
        data.item_subno = itemCode
        data.item_barcode = barCode
        data.item_name = itemName
        data.item_jc = requireView().findViewById<ComposeLayout>(R.id.itemAlias_cl).text
        data.item_py = requireView().findViewById<ComposeLayout>(R.id.itemPY_cl).text
        // Safe to parse because class node ids are built from numeric cls_id values.
        data.cls_id = mNode!!.id.toInt()
        if (mBiDrand != null) {
            data.brand_id = mBiDrand!!.brand_id
        }
        data.item_size = requireView().findViewById<ComposeLayout>(R.id.itemSize_cl).text
        data.sup_id = mBiSup!!.sup_id
        data.item_flag = itemType
        data.unit_name = unitName
        data.item_place = requireView().findViewById<ComposeLayout>(R.id.itemOrigin_cl).text
        // Each flag is sent as the char '1' or '0' from onViewCheckData.
        data.stock_flag = onViewCheckData(requireView().findViewById(R.id.isStock_cb))//管理库存
        data.zk_flag = onViewCheckData(requireView().findViewById(R.id.isDiscount_cb))//允许折扣
        data.chgprc_flag = onViewCheckData(requireView().findViewById(R.id.isChangePrice_cb))//允许改价
        data.prcgrant_flag = onViewCheckData(requireView().findViewById(R.id.isBranchPriceChange_cb))//需要计价权限管控
        data.oto_flag = onViewCheckData(requireView().findViewById(R.id.isOnlineSales_cb))//允许网络出售
        data.valid_flag = onViewCheckData(requireView().findViewById(R.id.isShelfLife_cb))//有保质期商品
        data.tj_flag = onViewCheckData(requireView().findViewById(R.id.isSign_cb))//特价
        data.sn_flag = onViewCheckData(requireView().findViewById(R.id.isSerialNumber_cb))//序列号
        data.in_prc =
            Convert.toStrConvertDou(requireView().findViewById<ComposeLayout>(R.id.inPrc_cl).text)
        data.vip_prc =
            Convert.toStrConvertDou(requireView().findViewById<ComposeLayout>(R.id.vipPrc_cl).text)
        data.pf_prc =
            Convert.toStrConvertDou(requireView().findViewById<ComposeLayout>(R.id.wholesalePrc_cl).text)
        data.pos_prc =
            Convert.toStrConvertDou(requireView().findViewById<ComposeLayout>(R.id.prc_cl).text)
        data.oto_prc =
            Convert.toStrConvertDou(requireView().findViewById<ComposeLayout>(R.id.onlinePrc_cl).text)
        data.ps_prc =
            Convert.toStrConvertDou(requireView().findViewById<ComposeLayout>(R.id.deliveryPrc_cl).text)
        data.other_prc1 = basicUnit!!.other_prc1
        data.other_prc2 = basicUnit!!.other_prc2
        data.other_prc3 = basicUnit!!.other_prc3
        data.other_prc4 = basicUnit!!.other_prc4
        data.other_prc5 = basicUnit!!.other_prc5
        data.other_prc6 = basicUnit!!.other_prc6
        data.other_prc7 = basicUnit!!.other_prc7
        data.other_prc8 = basicUnit!!.other_prc8
        data.other_prc9 = basicUnit!!.other_prc9
        // Each extra unit's own barcode (typed in its unit dialog) goes with the unit's name.
        data.barlist = (basicBarList + unitDataList.map { it.barCode }.filter { !CheckUtil.isEmpty(it.item_barcode) })
            .distinctBy { it.item_barcode }
        // Extra units only; the base unit travels in the top-level fields of data. basicUnitList
        // is rebuilt on each call.
        basicUnitList.clear()
        for (unitData in unitDataList) {
            basicUnitList.add(unitData.unitPrc)
        }
        data.unitlist = basicUnitList
        return data
    }

    /**
     * Ticked gives '1', clear gives '0'.
     */
    private fun onViewCheckData(checkBox: CheckBox): Char {
        return if (checkBox.isChecked) '1' else '0'
    }

    /**
     * Clears the text fields, the unit and barcode lists, and the base-unit objects. Check boxes,
     * chosen supplier, class and brand, itemType, isUpdate and the cached dialogs are left as they
     * are.
     */
    fun initData() {
        requireView().findViewById<ComposeLayout>(R.id.itemCode_cl).setText(null)
        requireView().findViewById<ComposeLayout>(R.id.itemName_cl).setText(null)
        requireView().findViewById<ComposeLayout>(R.id.itemSize_cl).setText(null)
        requireView().findViewById<ComposeLayout>(R.id.itemPY_cl).setText(null)
        requireView().findViewById<ComposeLayout>(R.id.itemAlias_cl).setText(null)
        requireView().findViewById<ComposeLayout>(R.id.inPrc_cl).setText(null)
        requireView().findViewById<ComposeLayout>(R.id.vipPrc_cl).setText(null)
        requireView().findViewById<ComposeLayout>(R.id.barCode_cl).setText(null)
        requireView().findViewById<ComposeLayout>(R.id.wholesalePrc_cl).setText(null)
        requireView().findViewById<ComposeLayout>(R.id.prc_cl).setText(null)
        requireView().findViewById<ComposeLayout>(R.id.onlinePrc_cl).setText(null)
        requireView().findViewById<ComposeLayout>(R.id.deliveryPrc_cl).setText(null)
        requireView().findViewById<ComposeLayout>(R.id.number_cl).setText(null)
        requireView().findViewById<ComposeLayout>(R.id.unit_cl).setText(null)
        basicUnitList.clear()
        basicBarList.clear()
        unitDataList.clear()
        // Fresh objects so the next getBasicData does not send the previous item's extra prices.
        basicUnit = Archives_UnitPrc()
        basicBar = Archives_BarCode()
        adapter!!.notifyDataSetChanged()
    }

    fun setDeleteListener(listener: DeleteListener) {
        this.listener = listener
    }

    /**
     * Implemented by the host to delete a saved barcode or unit of item itemId; it then calls
     * refreshData with 1 or 0 so the screen matches.
     */
    interface DeleteListener {
        fun deleteBarcode(itemId: Int, barcode: String)

        fun deleteUnit(itemId: Int, unitId: Int)
    }
}
