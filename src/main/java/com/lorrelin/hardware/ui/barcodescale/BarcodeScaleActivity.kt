/*
 * Runs a screen that manages saved barcode scales, builds a list of goods and sends that list to
 * the selected scale. startObserve loads the saved scales, categories and suppliers into three
 * spinners, and listens to commodityData for goods lists. Choosing a scale records scaleData and
 * scaleIndex, loads that scale's stored goods and, through initScalesListener, builds or repoints
 * the Scales driver that scalesType and scalesIp describe. Text queries and the category and
 * supplier filters fill the list or open a picker dialog. Save, delete and send all act on the
 * adapter's current rows, and send needs a driver to exist first.
 */
package com.lorrelin.hardware.ui.barcodescale

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorrelin.barcodescale.ScalesType
import com.lorrelin.barcodescale.contact.Scales
import com.lorrelin.barcodescale.contact.StateListener
import com.lorrelin.barcodescale.entity.HotKeyData
import com.lorrelin.barcodescale.factory.ScalesFactory
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyItemDecoration
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.hardware.R
import com.lorrelin.hardware.adapter.BarcodeScaleAdapter
import com.lorrelin.hardware.dialog.BarcodeScaleDialog
import com.lorrelin.hardware.dialog.DeleteScaleDialog
import com.lorrelin.hardware.dialog.SelectCommodityDialog
import com.lorrelin.hardware.dialog.UpdateCodeDialog
import com.lorrelin.sqllibrary.data.bi.bi_cls
import com.lorrelin.sqllibrary.data.bi.bi_sup
import com.lorrelin.sqllibrary.data.local.barcode.barcode_master
import com.lorrelin.sqllibrary.util.Parameters
import kotlinx.android.synthetic.main.hardware_activity_barcode_scale2.*

class BarcodeScaleActivity : BaseMvvmActivity<BarcodeScaleViewModel>() {
    // Set true by the query button and the filter spinners, and false when a scale is chosen; with
    // it true, a result of several rows can open the picker dialog instead of replacing the list.
    private var isShowDialog = false
    private val dialog by lazy { BarcodeScaleDialog(this) }
    // Edits the item_code of one list row; its click listener writes the code back by row
    // position.
    private val updateDialog by lazy { UpdateCodeDialog(this, 0) }
    // Backs the scale spinner, and scaleIndex holds the spinner position; the save, IP and type
    // handlers read scaleData[scaleIndex] as the current scale.
    var scaleData: List<barcode_master> = listOf()
    var scaleIndex: Int = 0
    // Built only by initScalesListener, so it stays uninitialized until a scale of type 0 to 4 is
    // chosen or updated; send and onDestroy check isInitialized for this reason.
    lateinit var scales: Scales
    lateinit var scaleAdapter: ArrayAdapter<String>
    private var clsList: List<bi_cls>? = null

    val adapter by lazy { BarcodeScaleAdapter() }
    // initScaleSelect appends to this list without clearing it, so the delete listener clears it
    // before rebuilding the spinner.
    val scaleName by lazy { ArrayList<String>() }
    private val deleteScaleDialog by lazy { DeleteScaleDialog(this) }
    private val selectCommodityDialog by lazy { SelectCommodityDialog(this) }
    // Tells the shared scale dialog's OK handler whether to add a new scale or to update the one
    // selected; the button that opens the dialog sets it.
    private var isAdd = false
    // Type and IP of the driver last built; -1 matches no case in initScalesListener, so no driver
    // exists yet.
    private var scalesType = -1
    private var scalesIp = ""

    // Current category and supplier filters sent with a text query; "" and -1 mean no filter and
    // are restored when the hint row is picked.
    private var clsNo = ""
    private var clSup = -1


    override fun setLayoutRes() = R.layout.hardware_activity_barcode_scale2

    override fun init() {
        top_title.text = "条码秤下发"
        top_right.text = "条码秤管理"
        scale_item_num.text = "序号"
        scale_item_code.text = "生鲜码"
        scale_item_type.text = "商品性质"
        scale_item_no.text = "货号"
        scale_item_barcode.text = "商品条码"
        scale_item_name.text = "商品名称"
        scale_item_unit.text = "单位"
        scale_item_price.text = "零售价"
        scale_item_vip.text = "会员价"
        scale_item_date.text = "生产日期"
        if (Parameters.isISExerciseMode()) showWatermark()
        scale_recycler.addItemDecoration(MyItemDecoration.getRecyclerViewDivider(this, R.drawable.hardware_recyclerview_divider))
        scale_recycler.layoutManager = LinearLayoutManager(this)
        scale_recycler.adapter = adapter
        click()
    }

    override fun providerVMClass(): Class<BarcodeScaleViewModel>? = BarcodeScaleViewModel::class.java

    // Each of the three lookups builds its spinner only when the returned list is non-empty.
    override fun startObserve() {
        mViewModel?.apply {
            getBarcodeScale {
                if (it.isNotEmpty()) {
                    initScaleSelect(it)
                }
            }
            getItemSort {
                if (it.isNotEmpty()) {
                    initSortSelect(it)
                }
            }
            getSup {
                if (it.isNotEmpty()) {
                    initSupSelect(it)
                }
            }
            // With isShowDialog set, more than one row and the view model's showDialog flag true,
            // the rows go to the picker dialog; otherwise they replace the list and the flag is
            // set true. For example, a query giving 3 rows while the flag is true opens the
            // picker, while 1 row replaces the list. A null or empty result only shows a toast.
            commodityData.observe(this@BarcodeScaleActivity, {
                if (it != null && it.isNotEmpty()) {
                    if (isShowDialog) {
                        if (it.size > 1 && mViewModel?.showDialog == true) {
                            selectCommodityDialog.setData(it)
                            selectCommodityDialog.show()
                        } else {
                            adapter.setNewData(it)
                            mViewModel?.showDialog = true
                        }
                    } else {
                        adapter.setNewData(it)
                    }
                } else MyToast.showInfo("未找到相关商品数据")
            })
        }
    }


    private fun click() {

        top_title.setOnClickListener { finish() }
        top_back.setOnClickListener { finish() }

        // The same dialog serves add and edit; clearing it first keeps the last edited scale out
        // of a new entry.
        scale_add.setOnClickListener {
            isAdd = true
            dialog.clearData()
            dialog.show()
        }
        // The IP and type labels both open the dialog prefilled with the selected scale, for
        // editing rather than adding.
        scale_ip.setOnClickListener {
            if (scaleData.size == 0) {
                MyToast.showInfo("暂无以保存的条码秤数据")
            } else {
                dialog.setScaleData(scaleData[scaleIndex])
                dialog.show()
            }
            isAdd = false
        }
        scale_type.setOnClickListener {
            if (scaleData.size==0){
                MyToast.showInfo("暂无以保存的条码秤数据")
            }else{
                dialog.setScaleData(scaleData[scaleIndex])
                dialog.show()
            }
            isAdd = false
        }
        scale_update.setOnClickListener {
            deleteScaleDialog.setData(scaleData)
            deleteScaleDialog.show()
        }
        // On add, the spinner is rebuilt from the list the view model returns. On update, the
        // labels and the stored type and IP are refreshed and the driver rebuilt, so the
        // connection follows the edited settings.
        dialog.setOkClickListener {
            if (isAdd) {
                mViewModel?.addScale(it, {
                    MyToast.showError("保存错误")
                }, {
                    if (it.isNotEmpty()) {
                        initScaleSelect(it)
                    }
                })
            } else {
                mViewModel?.updateScale(it) {
                    scale_type.text = scaleTypeToString(it.type)
                    scale_ip.text = it.ip
                    scalesType = it.type
                    scalesIp = it.ip
                    initScalesListener()
                    MyToast.showSuccess("更新条码秤成功")
                }
            }

        }

        // The search text is read and then cleared from the field; the category and supplier
        // filters chosen in the spinners narrow the search.
        scale_query.setOnClickListener {
            isShowDialog = true
            val text = scale_where.text.toString()
            scale_where.setText("")
            mViewModel?.getCommodityData(
                text,
                clsNo,
                clSup,
                { onShowLoading() },
                { onHideLoading() },
                { MyToast.showError(it) })
        }

        // Sets every row's check state, then resets the same data so the list redraws.
        scale_item_checkbox.setOnCheckedChangeListener { _, isChecked ->
            val list = adapter.data
            for (r in list) {
                r.items.onSetCheckStatus(isChecked)
            }
            adapter.setNewData(adapter.data)
        }

        all_item_tv.setOnClickListener {
            mViewModel?.gteAllWeightGoods()
        }

        scale_save.setOnClickListener {
            // scaleData stays empty until a scale list arrives, so it is checked before indexing.
            if (scaleData.isEmpty()) {
                MyToast.showInfo("条码秤数据为空")
                return@setOnClickListener
            } else {
                if (adapter.data.isEmpty()) {
                    MyToast.showInfo("请选择商品")
                    return@setOnClickListener
                }
                // Saves the current rows under the id of the scale at scaleIndex.
                mViewModel?.saveSelect(adapter.data, scaleData[scaleIndex].id,
                    { MyToast.showSuccess("保存成功") },
                    { onShowLoading() },
                    { onHideLoading() },
                    { MyToast.showError(it) })
            }

        }

        // scalesType is passed so the view model can choose how to send; its PLU and hot-key
        // callbacks go straight to the driver, whose onSendPlu callback hides the loading view.
        scale_send.setOnClickListener {
           if (!::scales.isInitialized) {
               MyToast.showInfo("请连接条码秤")
           }else{
               if (adapter.data.isEmpty()) {
                   MyToast.showInfo("请选择需要下发的商品")
               } else {
                   mViewModel?.sendData(adapter.data, scalesType,
                       { scales.sendPlu(it) },
                       { scales.sendHotKey(it) },
                       { onShowLoading() },
                       { onHideLoading() },
                       { MyToast.showError(it) })
               }
           }
        }

        scale_delete.setOnClickListener {
            if (adapter.data.isNotEmpty()) {
                mViewModel?.deleteSelect(adapter.data,
                    {
                        adapter.setNewData(it)
                        MyToast.showSuccess("删除成功")
                    },
                    { onShowLoading() },
                    { onHideLoading() },
                    { MyToast.showError(it) })
            }
        }

        // The dialog returns the new code with the row position given to setData in the item click
        // listener.
        updateDialog.setClickListener { code, position ->
            adapter.data[position].item_code = code
            adapter.notifyItemChanged(position)
        }
        adapter.setOnItemClickListener { _, _, position ->
            val name = adapter.data[position].items.item_name
            updateDialog.setData(name, position)
            updateDialog.show()
        }

        // After a delete succeeds, the spinner is rebuilt from scaleData minus the removed scale;
        // scaleName is cleared first because initScaleSelect only appends.
        deleteScaleDialog.setOnDeleteListener { master ->
            mViewModel?.deleteScale(master, {
                scaleName.clear()
                initScaleSelect(scaleData.filter { scale -> scale != master })
                MyToast.showSuccess("删除成功")
            }, {
                onShowLoading()
            }, {
                onHideLoading()
            }, {
                MyToast.showError(it)
            })
        }

        // An empty list takes the picked rows as they are; otherwise the picked rows are merged
        // into the existing ones through upBarcodeDetail.
        selectCommodityDialog.setSelectListener {
            val data = adapter.data
            if (data.size == 0) {
                adapter.setNewData(it)
            } else {
                adapter.setNewData(mViewModel?.upBarcodeDetail(data, it))
            }
        }
    }


    // Replaces scaleData, appends each name to scaleName and installs a fresh adapter and
    // selection listener on the scale spinner.
    fun initScaleSelect(data: List<barcode_master>) {
        scaleData = data
        data.forEach {
            scaleName.add(it.name)
        }
        val spinner: Spinner = scale_name
        spinner.dropDownHorizontalOffset = 10
        spinner.dropDownVerticalOffset = 60
        val arrayAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, scaleName)
        spinner.adapter = arrayAdapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            // A scale of a new type rebuilds the driver; the same type with a different IP only
            // repoints the existing driver. For example, moving between two type 2 scales at
            // different IPs calls setIp, while moving to a type 0 scale builds a new driver. The
            // chosen scale's stored goods then replace the list.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                isShowDialog = false
                scaleIndex = position
                val masterData = scaleData[position]
                scale_type.text = scaleTypeToString(masterData.type)
                scale_ip.text = masterData.ip
                if (masterData.type != scalesType) {
                    scalesType = masterData.type
                    scalesIp = masterData.ip
                    initScalesListener()
                } else {
                    if (masterData.ip != scalesIp) {
                        scales.setIp(masterData.ip, 0)
                    }
                }
                mViewModel?.loadCommodityById(data[position].id,
                    { adapter.setNewData(it) },
                    { onShowLoading() },
                    { onHideLoading() },
                    { MyToast.showError(it) })
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        scaleAdapter = arrayAdapter
    }


    // Row 0 is a hint, so row n maps to data[n - 1]; picking row 3 uses data[2]. A chosen supplier
    // loads its goods at once and is kept in clSup for later text queries.
    fun initSupSelect(data: List<bi_sup>) {
        val supList = ArrayList<String>()
        supList.add("请选择供应商")
        data.forEach {
            supList.add(it.sup_name)
        }

        val spinner: Spinner = scale_sup
        spinner.dropDownHorizontalOffset = 10
        spinner.dropDownVerticalOffset = 60
        spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, supList)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The first entry is the "please select" hint
                if (position != 0) {
                    isShowDialog = true
                    clSup = data[position - 1].sup_id
                    mViewModel?.findCommodityBySup(data[position - 1].sup_id,
                        { onShowLoading() },
                        { onHideLoading() },
                        { MyToast.showError(it) })
                } else {
                    clSup = -1
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    // Follows the same hint-row layout as the supplier spinner, keeping the chosen cls_no in clsNo
    // and the whole list in clsList.
    fun initSortSelect(data: List<bi_cls>) {
        clsList = data
        val sortList = ArrayList<String>()
        sortList.add("请选择商品类别")
        data.forEach {
            sortList.add(it.cls_name)
        }
        val spinner: Spinner = scale_sort
        spinner.dropDownHorizontalOffset = 10
        spinner.dropDownVerticalOffset = 60
        spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, sortList)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The first entry is the "please select" hint
                if (position != 0) {
                    isShowDialog = true
                    clsNo = data[position - 1].cls_no
                    mViewModel?.findCommodityByCls(data[position - 1].cls_no,
                        { onShowLoading() },
                        { onHideLoading() },
                        { MyToast.showError(it) })
                } else {
                    clsNo = ""
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }


    // Maps the type codes 0 to 4 to a driver type; any other code returns early and leaves any
    // previous driver as it was. The callbacks are registered before setIp applies the stored IP.
    private fun initScalesListener() {
        val type = when (scalesType) {
            0 -> ScalesType.DINGJIAN_LS6
            1 -> ScalesType.RONGDA_RLS
            2 -> ScalesType.DAHUA_TM_A
            3 -> ScalesType.BLS_6_15
            4 -> ScalesType.BLS_150AL
            else -> {
                return
            }
        }
        scales = ScalesFactory.getScales(type)!!
        scales.init(object : StateListener {
            override fun onInit(isSuccess: Boolean, msg: String?) {
                if (isSuccess) {
                    MyToast.showSuccess("条码秤连接成功")
                    // After a type 2 scale connects, one hot-key entry is sent whose value is "1"
                    // when the view model's codeType is "2" and "2" otherwise.
                    if (scalesType == 2) {
                        scales.sendHotKey(listOf(HotKeyData(-2, if (mViewModel?.codeType=="2") "1" else "2")))
                    }
                } else {
                    MyToast.showError("条码秤连接失败")
                }
            }

            override fun onSendHotKey(isSuccess: Boolean, hotKey: String?) {
                if (isSuccess) {
                    if (scalesType == 2) {
                        // For a type 2 scale, a non-empty hot-key reply is kept in SPUtil under
                        // hardware_DaHua_HotKey.
                        if (!hotKey.isNullOrEmpty()) {
                            SPUtil.getInstance().put("hardware_DaHua_HotKey", hotKey)
                        }
                    }
                }
            }

            override fun onSendPlu(isSuccess: Boolean, plu: String?) {
                // Hides the loading view shown when sending began; on failure the plu text is
                // shown as the error.
                onHideLoading()
                if (isSuccess) {
                    MyToast.showSuccess("商品数据发送成功")
                } else {
                    MyToast.showError(plu)
                }
            }

            override fun onError(msg: String?) {
                // Timeouts arrive only as message text, so they are matched by name and replaced
                // with a hint to check the scale's IP.
                if (msg.toString().contains("SocketTimeoutException")) {
                    MyToast.showError("连接条码秤失败,请检查秤IP地址是否正确")
                } else {
                    MyToast.showError(msg)
                }

            }
        })
        scales.setIp(scalesIp, 0)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Releases the driver only when one was built.
        if (::scales.isInitialized) {
            scales.unInit()
        }
    }

    // Labels for the same type codes 0 to 4 used by initScalesListener; any other code gives an
    // empty label.
    fun scaleTypeToString(type: Int): String = when (type) {
        0 -> "顶尖Ls6"
        1 -> "容大RLS1000A"
        2 -> "大华TM-A"
        3 -> "佰伦斯-LNA1500HC"
        4->"佰伦斯-LB150AL"
        else -> ""
    }

}
