/*
 * Provides a form for quickly creating a new item, with its starting values pre-filled from a
 * cloud lookup or from a server-generated sub number. An incoming barcode of 8 or 13 characters is
 * looked up first through the view model. An empty result, or any other barcode length, falls back
 * to requesting a sub number for the selected class. The class spinner, the nature spinner, the
 * name watcher and the unit dialog all write into the same CommonInputView fields. On confirm,
 * those fields are validated, packed into an AddItem and submitted, and the new item_id is
 * returned to the caller as the activity result.
 */
package com.lorrelin.front.ui.quickNewItem

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.Spinner

import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.data.request.Archives_UnitPrc
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.front.R
import com.lorrelin.front.data.quickNewItem.AddItem
import com.lorrelin.front.data.quickNewItem.GetCloudGoodsBean
import com.lorrelin.front.data.quickNewItem.GetCloudGoodsResult
import com.lorrelin.front.data.quickNewItem.GetItemSubNoBean
import com.lorrelin.front.dialog.FrontChooseUnitDialog
import com.lorrelin.front.util.PYUtil
import com.lorrelin.front.util.SpinnerUtil
import com.lorrelin.front.view.CommonInputView
import com.lorrelin.sqllibrary.data.bi.bi_cls
import com.lorrelin.sqllibrary.util.DaoUtils

class QuickNewItemActivity : BaseMvvmActivity<QuickNewItemViewModel>() {
    private var frontChooseUnitDialog: FrontChooseUnitDialog? = null
    /**
     * Holds the local class list in the same order as the class spinner's rows, so a spinner
     * position indexes straight into it.
     */
    private lateinit var mBiClses: List<bi_cls>
    /**
     * Class id sent in GetItemSubNoBean and AddItem; it stays 0 when no classes are stored
     * locally.
     */
    private var mSelClsId: Int = 0
    /**
     * Holds the item_flag value derived from the nature spinner, not the raw spinner position.
     */
    private var mSelNature: Int = 0
    private val mSpinnerCls: SpinnerUtil by lazy {
        SpinnerUtil()
    }
    private val mSpinnerNatrue: SpinnerUtil by lazy {
        SpinnerUtil()
    }

    override fun setLayoutRes(): Int {
        return R.layout.front_activity_quick_new_item
    }

    /**
     * Barcode passed in through the "quick_new_item" extra; a missing extra becomes "", which
     * skips the cloud lookup and leaves the barcode field untouched in toGetSubno.
     */
    private var mItemBarcode: String = ""
    /**
     * Last sub number returned by toGetSubno, which is the only place that updates it; the nature
     * spinner writes it back into the sub number field for natures other than 1, 2 and 7.
     */
    private var weightItemSubNo: String = "1"

    override fun init() {
        MyLog.i("进来init")
        setActivitySize(0.65, 0.75)
        val data = intent.getStringExtra("quick_new_item")
        mItemBarcode = data ?: ""

        // initUI must run before startObserve, since the lookups read mSelClsId and write into the
        // views it prepares.
        initUI()

        findViewById<RelativeLayout>(R.id.btn_cancel).setOnClickListener {
            finish()
        }
        findViewById<RelativeLayout>(R.id.btn_comfirm).setOnClickListener {
            toNewItem()
        }
    }

    override fun startObserve() {
        MyLog.i("进来startObserve")
        // 扫码新建进来数据为空, 通过分类获取获取商品货号,
        // 商品条码符合云品规则通过条码取云品
        if (mViewModel == null)
            return

        // 通过条码取云品
        if (8 == mItemBarcode.length || 13 == mItemBarcode.length) {
            mViewModel?.getGoods(isNetWork(),
                GetCloudGoodsBean(mItemBarcode),
                show = { onShowLoading(it) },
                success = {
                    if (CheckUtil.isEmpty(it)) {
                        MyLog.i("进来1")
                        toGetSubno()
                    } else {
                        setUI(it[0])
                    }
                },
                error = {
                    MyLog.i("报错返回1：$it")
                    showError(it)
                },
                final = { onHideLoading() })
        } else {
            MyLog.i("进来2")
            toGetSubno()
        }
    }

    /**
     * Requests a sub number for mSelClsId and fills the barcode, sub number and default unit
     * fields. It runs from startObserve and again on every class spinner selection.
     */
    private fun toGetSubno() {
        // 通过分类生成商品货号
        mViewModel?.getItemSubNo(isNetWork(),
            GetItemSubNoBean(mSelClsId),
            show = { onShowLoading(it) },
            success = {
                if (mItemBarcode != "") {
                    // Fills the barcode field only when a barcode was actually passed in, so a
                    // blank scan leaves the field untouched.
                    setControl(findViewById(R.id.inputView_1), mItemBarcode)
                }
                setControl(findViewById(R.id.inputView_7), it.subno)
                setControl(findViewById(R.id.inputView_8), "个")
                weightItemSubNo = it.subno
            },
            error = {
                MyLog.i("报错返回2：$it")
                showError(it)
            },
            final = { onHideLoading() })
    }

    /**
     * Copies a cloud result into the form; name, size, price and sub number are written only when
     * non-empty, so blank cloud values keep whatever the field already shows.
     */
    private fun setUI(data: GetCloudGoodsResult) {
        // inputView_1 商品条码
        setControl(findViewById(R.id.inputView_1), mItemBarcode)
        // inputView_10 助记码
        setControl(findViewById(R.id.inputView_10), "")
        // inputView_2 商品名称
        data.item_name.takeIf { !it.isNullOrEmpty() }?.let {
            setControl(findViewById(R.id.inputView_2), it)
        }
        //  商品规格
        data.item_size.takeIf { !it.isNullOrEmpty() }?.let {
            setControl(findViewById(R.id.inputView_4), it)
        }

        // 进价
        setControl(findViewById(R.id.inputView_5), "0.0")
        // The cloud price goes to the retail price field (inputView_6), while the purchase price
        // field is reset to 0.0 above.
        data.item_price.takeIf { !it.isNullOrEmpty() }?.let {
            setControl(findViewById(R.id.inputView_6), it)
        }
        // 商品货号
        data.item_subno.takeIf { !it.isNullOrEmpty() }?.let {
            setControl(findViewById(R.id.inputView_7), it)
        }
        //  商品单位
        data.unit_no.takeIf { !it.isNullOrEmpty() }?.let {
            // takeIf yields null for an empty unit_no, so let is skipped, the whole expression is
            // null and the elvis branch writes the default unit instead.
            setControl(findViewById(R.id.inputView_8), it)
        } ?: setControl(findViewById(R.id.inputView_8), "个")
        // vip价
        setControl(findViewById(R.id.inputView_11), "0.0")
        // 批发价
        setControl(findViewById(R.id.inputView_12), "0.0")
    }


    private fun initUI() {
        // 商品分类
        val names = ArrayList<String>()
        // Loads every locally stored class; the names list is built in the same order so positions
        // line up with mBiClses.
        mBiClses = DaoUtils.getmBiTItemClsManager().all
        if (!CheckUtil.isEmpty(mBiClses)) {
            mSelClsId = mBiClses[0].cls_id
            for (cls in mBiClses) {
                names.add(cls.cls_no.toString() + "." + cls.cls_name)
            }
        }

        mSpinnerCls.let {
            val spinner = findViewById<Spinner>(R.id.sp_item_cls)
            spinner.dropDownHorizontalOffset = 10
            spinner.dropDownVerticalOffset = 60

            spinner.adapter =
                ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, names)

            // Each class selection updates mSelClsId and requests a fresh sub number, overwriting
            // the sub number field.
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    l: Long
                ) {
                    mSelClsId = mBiClses[position].cls_id
                    MyLog.i("进来3")
                    toGetSubno()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }

        // 商品性质
        val names2 = listOf("普通商品", "称重商品", "计份商品", "不定价商品", "散称不定价")
        mSpinnerNatrue.let {
            val spinner = findViewById<Spinner>(R.id.sp_item_nature)
            spinner.dropDownHorizontalOffset = 10
            spinner.dropDownVerticalOffset = 60

            val adapterCls =
                ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, names2)
            spinner.adapter = adapterCls
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    l: Long
                ) {
                    // Spinner positions 0 to 3 are stored as-is, but position 4 maps to 7, so for
                    // example choosing the fifth entry sets mSelNature to 7.
                    mSelNature = if (position == 4) {
                        7
                    } else {
                        position
                    }

                    // Natures 1, 2 and 7 take a sub number from getItemNoL5; any other nature
                    // restores the last class-based sub number kept in weightItemSubNo.
                    if (mSelNature == 1 || mSelNature == 2 || mSelNature == 7) {
                        getSubNoL5()
                    } else {
                        setControl(findViewById(R.id.inputView_7), weightItemSubNo)
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

        }
        // 商品名称
        findViewById<CommonInputView>(R.id.inputView_2).addListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Recomputes the mnemonic field from the item name on every change, replacing anything
            // typed there by hand.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val pinyin = PYUtil.getPinYin(s.toString())
                setControl(findViewById(R.id.inputView_10), pinyin)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // 商品单位
        findViewById<CommonInputView>(R.id.inputView_8).setBtContentListener {
            selectUnit()
        }
    }

    /**
     * A null from getAddItemData means validation failed and a warning was shown, so the elvis
     * return stops before any request is sent.
     */
    private fun toNewItem() {
        mViewModel?.onQuickNewItem(isNetWork(),
            getAddItemData() ?: return,
            show = { onShowLoading(it) },
            success = {
                MyToast.showInfo("新建成功")
                val intent = Intent()
                intent.putExtra("item_id", it.item_id)
                setResult(RESULT_OK, intent)
                finish()
            },
            error = {
                showError(it)
            },
            final = { onHideLoading() }
        )
    }

    /**
     * Checks name, sub number and unit in that order and stops at the first empty one. Otherwise
     * it builds an AddItem from the current field contents and the selected class and nature.
     */
    private fun getAddItemData(): AddItem? {
        // 商品名称
        if ("" == findViewById<CommonInputView>(R.id.inputView_2).getContent()) {
            MyToast.showWarning("请输入商品名称")
            return null
        }
        // 商品货号
        if ("" == findViewById<CommonInputView>(R.id.inputView_7).getContent()) {
            MyToast.showWarning("请输入货号")
            return null
        }
        // 商品单位
        if ("" == findViewById<CommonInputView>(R.id.inputView_8).getContent()) {
            MyToast.showWarning("请输入单位")
            return null
        }
        val addItemData = AddItem()
        addItemData.integral_type = 1
        addItemData.item_py = findViewById<CommonInputView>(R.id.inputView_10).getContent()
        addItemData.item_barcode = findViewById<CommonInputView>(R.id.inputView_1).getContent()
        addItemData.item_name = findViewById<CommonInputView>(R.id.inputView_2).getContent()
        addItemData.cls_id = mSelClsId
        addItemData.item_size = findViewById<CommonInputView>(R.id.inputView_4).getContent()

        // 采购价格
        addItemData.in_prc = MyDataConvert.StringToDouble(
            findViewById<CommonInputView>(R.id.inputView_5).getContent()
        )
        // 零售价格
        addItemData.pos_prc = MyDataConvert.StringToDouble(
            findViewById<CommonInputView>(R.id.inputView_6).getContent()
        )
        // Online and display prices are not entered separately and copy the retail price.
        addItemData.oto_prc = addItemData.pos_prc
        addItemData.disp_prc = addItemData.pos_prc

        // 商品货号
        addItemData.item_subno = findViewById<CommonInputView>(R.id.inputView_7).getContent()
        // 商品单位
        addItemData.unit_name = findViewById<CommonInputView>(R.id.inputView_8).getContent()

        addItemData.item_flag = mSelNature
        // Vip价格
        addItemData.vip_prc =
            MyDataConvert.StringToDouble(findViewById<CommonInputView>(R.id.inputView_11).getContent())
        // 批发价
        addItemData.ps_prc =
            MyDataConvert.StringToDouble(findViewById<CommonInputView>(R.id.inputView_12).getContent())

        // 供应商
        addItemData.sup_id = -1
        // 库存标识
        addItemData.stock_flag = if (DaoUtils.getSystemBranchManager()
                .loadById(50014)?.var_value == "1"
        ) "1" else "0"

        // 条码列表
        addItemData.barlist = ArrayList()
        // 说明列表
        addItemData.textmemolist = ArrayList()
        // 自定义
        addItemData.nummemolist = ArrayList()
        // 规格价格列表
        val unitlist = ArrayList<Archives_UnitPrc>()
        addItemData.unitlist = unitlist
        // The unit list always starts with one entry built from the entered unit name and the
        // value 1.
        addItemData.unitlist.add(Archives_UnitPrc(addItemData.unit_name, 1))
        // 图片列表
        addItemData.piclist = ArrayList()
        // 显示标识
        addItemData.display_flag = 1

        return addItemData
    }

    private fun setControl(v: CommonInputView, value: String) {
        v.setContent(value)
    }

    /**
     * Requests a sub number from getItemNoL5 and writes it into the sub number field, without
     * updating weightItemSubNo.
     */
    private fun getSubNoL5() {
        mViewModel?.getItemNoL5(isNetWork()) {
            setControl(findViewById(R.id.inputView_7), it.subno)
        }
    }

    private fun selectUnit() {
        // Dismisses any dialog still showing before creating a new one, so only one unit dialog is
        // open at a time.
        frontChooseUnitDialog?.let { if (it.isShowing) it.dismiss() }
        // The chosen unit's name replaces the unit field, which getAddItemData later copies into
        // unit_name and the unit list.
        frontChooseUnitDialog = FrontChooseUnitDialog(this).setListener {
            setControl(findViewById(R.id.inputView_8), it.unit_name)
        }
        frontChooseUnitDialog?.show()
    }

    /**
     * Supplies the class used for mViewModel, the view model that every request in this activity
     * goes through.
     */
    override fun providerVMClass(): Class<QuickNewItemViewModel>? {
        return QuickNewItemViewModel::class.java
    }

}
