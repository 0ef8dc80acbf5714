/*
 * Maintains cooking methods (做法) and their categories. A tree of categories is fed by the view
 * model's mainMake list, and a RecyclerView of methods is fed by detailMake. User actions call
 * PracticeArchivesViewModel methods with isNetWork(), and their results come back through those
 * two LiveData streams observed in startObserve. One edit panel serves both adding and modifying:
 * the type flag picks which, and typeSelect swaps the panel with the list. The confirm button runs
 * numbValue and then editData, which sends either an add or an update.
 */
package com.lorrelin.archives.ui.practiceArchives

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.lorrelin.archives.R
import com.lorrelin.archives.adapter.PracticeArchivesAdapter
import com.lorrelin.archives.data.AddcyMaketype
import com.lorrelin.archives.data.QueryMakelistResult
import com.lorrelin.archives.data.UpcyMaketype
import com.lorrelin.archives.dialog.NewMakeTypeDialog
import com.lorrelin.archives.dialog.UpMakeTypeDialog
import com.lorrelin.archives.util.AccessControl
import com.lorrelin.archives.util.MyItemDecoration
import com.lorrelin.archives.util.PinYinUtil
import com.lorrelin.archives.util.SpinnerUtil
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.wesley_ui.treeListView.Node
import com.lorrelin.wesley_ui.treeListView.TreeListAdapter
import com.lorrelin.wesley_ui.treeListView.TreeListViewAdapter
import kotlinx.android.synthetic.main.archives_activity_new_practice.*

/**
 * 做法资料（新）
 */
class PracticeArchivesActivity : BaseMvvmActivity<PracticeArchivesViewModel>(), View.OnClickListener {

    private val title = "品项做法"
    // Replaced by newAdapterMain on each mainMake emission; make_all_tv clears it before
    // requesting a reload.
    private var adapterMain: TreeListAdapter?=null
    private var mNode: Node? = null
    private val adapterDetail by lazy { PracticeArchivesAdapter() }
    // Mirrors the markup spinner position, 0 to 3 in the order of the list built in init, and is
    // sent as the add type when saving.
    private var state: Int = 0  //加价类型
    // Set together with upTime and typeId by upCyMakeData, and read only by onUpMakeData.
    private var makeId: Int = 0 //做法编号
    private var upTime: Long = 0  //下传时间

    // Category of the method being modified, taken from the tapped list row.
    private var typeId:Int?=null     //分类id
    // Category of the last clicked tree node; newMake sends it for the new method and its !!
    // throws if no node was ever clicked.
    private var tpId:Int?=null     //分类id

    // Position of the clicked tree node, used as an index into mainMake when managing a category.
    // Null blocks both newMake_bt and compile_make_tv.
    private var  paz:Int?=null
    // Only the row's modify button sets this false; clicking a category or confirming sets it back
    // to true.
    private var type: Boolean = true   //true新增，false修改
    private val pinYinUtil by lazy { PinYinUtil() }
    private val  util by lazy { SpinnerUtil() }  //建议加价的工具类
    private var pyCode = ""  //拼音码
    private val accessControl by lazy { AccessControl() }

    override fun providerVMClass(): Class<PracticeArchivesViewModel> = PracticeArchivesViewModel::class.java
    override fun setLayoutRes(): Int = R.layout.archives_activity_new_practice

    override fun init() {
        //获取做法初始化的一个点击效果
        title_tv.text = title
        title_tv.setOnClickListener { finish() }
        make_search_et.hint = "请输入做法名称/拼音码"
        // Matches the value that spinner position 0 forces, so an untouched field means no markup.
        newAddValuee_cl.setText("0.0")
        //---------------------------------------点击方法-----------------
        make_all_tv.setOnClickListener(this)
        make_search_bt.setOnClickListener(this)
        newMake_bt.setOnClickListener(this)
        make_cancel_bt.setOnClickListener(this)
        make_determine_bt.setOnClickListener(this)
        break_rl.setOnClickListener(this)
        compile_make_tv.setOnClickListener(this)
        add_make_tv.setOnClickListener(this)
        //=====================================================分隔符============
        //RecyclerView的初始值
        make_detail_rl.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        make_detail_rl.addItemDecoration(MyItemDecoration.getRecyclerViewDivider(this, R.drawable.archives_recyclerview_divider))
        adapterDetail.setOnItemChildClickListener { _, view, position ->
            if (accessControl.isNoAccess()) return@setOnItemChildClickListener
            when (view.id) {
                R.id.modify_bt -> {   //修改
                    // Order matters: type must be false before confirming so that editData routes
                    // to onUpMakeData, and upCyMakeData loads the ids that the update needs.
                    type = false
                    typeSelect(type)    //调整界面
                    upCyMakeData(position)    //数据处理
                }
                R.id.del_bt -> {      //删除
                    delMakeDialog(position)
                }
            }
        }
        // The adapter shows this view when it has no rows; showDetailMake also strips footers on
        // each refresh.
        adapterDetail.setEmptyView(footerView())
        make_detail_rl.adapter = adapterDetail   //RecyclerView的默认值 适配器
        //===============================以下为新增做法的下拉选选择加价方式===============================
        val dats = listOf("不加价", "定额加价", "按数量加价", "按比例加价")
        util
        newAddtype_sp.dropDownHorizontalOffset = 10
        newAddtype_sp.dropDownVerticalOffset = 60
        newAddtype_sp.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, dats)
        newAddtype_sp.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
                // Position 0 disables the value field and resets it to 0.0, and any other position
                // re-enables it. Either way state follows the position, so setSelection calls
                // elsewhere update it too.
                when (position) {
                    0 -> {
                        newAddValuee_cl.isEnabled = false
                        newAddValuee_cl.setText("0.0")
                    }
                    else -> newAddValuee_cl.isEnabled = true
                }
                state = position
            }
        }
        //===============================分隔线===============================================
        //汉字转拼音码
        newMakeName_cl.addTextChangedListener(object : TextWatcher {
            // Any change to the name, including setText from upCyMakeData or cleanInputData,
            // regenerates the pinyin field and overwrites whatever it held.
            override fun afterTextChanged(editable: Editable) {
                pyCode = pinYinUtil.getPinYin(editable.toString())
                newMakePy_cl.setText(pyCode)
            }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
    }

    override fun onClick(v: View?) {
        when (v) {
            // Resets the category selection. The tree is reloaded, the full method list is
            // reloaded unless a modify is in progress, and paz is cleared, but tpId keeps its old
            // value.
            make_all_tv -> {    //展开分类
                newMakeType_cl.setText("")
                adapterMain=null
                mViewModel?.onMyNodeBeans(isNetWork())   //刷新一下
                if (type) mViewModel?.queryAllMake(isNetWork())
                typeSelect(true)
                paz=null
            }
            make_search_bt -> {   //搜索
                newMakeType_cl.setText("")
                // Checks the raw text, so a query of only spaces goes to search, which trims it.
                if (make_search_et.text.toString() == "") {
                    mViewModel?.queryAllMake(isNetWork())
                } else {
                    search()
                }
            }
            newMake_bt -> {   //新增
                // The panel opens in whatever mode type holds, which is add unless a modify was
                // started.
                if (paz!=null){
                    if (accessControl.isNoAccess()) return
                    typeSelect(false)
                }else{
                    MyToast.showInfo("请先选择做法分类！")
                }

            }
            make_cancel_bt -> {   //取消
                cleanInputData()
                type = true
            }
            make_determine_bt -> {   //确定
                // An empty value becomes 0.0 so that it passes numbValue and parses later.
                if (newAddValuee_cl.text.toString() == "") newAddValuee_cl.setText("0.0")
                numbValue() //判断小数点的位数
            }
            break_rl -> {   //返回
                finish()
            }
            compile_make_tv -> {//修改
                if (paz!=null) upMaketypeDialog(paz!!) else MyToast.showInfo("请先选择做法分类！")
            }
            add_make_tv -> {//新增做法类型
                newMaketype()
            }
        }
    }
    /** 新增做法 */
    private fun newMake() {
        val name = newMakeName_cl.text.toString()
        val py_code = newMakePy_cl.text
        val isAdd: Int = state
        // An empty value field counts as 0.0.
        val add_value: Double = if (newAddValuee_cl.text.toString()==""){
            0.toDouble()
        }else{
            newAddValuee_cl.text.toString().toDouble()
        }
        //判断做法名称
        if (CheckUtil.isEmpty(name)) {
            MyToast.showInfo("请输入做法名称！")
            return
        }
        // The value is run through MyDataConvert.doubleToString with 1 and parsed back before
        // sending.
        mViewModel?.addCymake(isNetWork(), name, py_code, isAdd, MyDataConvert.doubleToString(add_value, 1).toDouble(), tpId!!)
        // Also returns the screen to the method list through typeSelect(true).
        cleanInputData()  //清除添加的数据
    }
    /** 选择界面 true显示做法列表,false显示编辑界面 */
    private fun typeSelect(type: Boolean) {
        // The panel and the list are mutually exclusive, and the title row follows the list.
        if (type) {
            newMake_sl.visibility = View.GONE
            make_detail_rl.visibility = View.VISIBLE
            detailMakeTitle_ll.visibility = View.VISIBLE
        } else {
            newMake_sl.visibility = View.VISIBLE
            make_detail_rl.visibility = View.GONE
            detailMakeTitle_ll.visibility = View.GONE
            mNode=null
        }
    }
    /** 搜索已有做法 */
    private fun search() {
        val name = make_search_et.text.toString().trim()
        mViewModel?.onSearchMake(isNetWork(), name)

    }
    override fun startObserve() {
        mViewModel?.let {
            // Requests both initial loads, and the observers below receive the results.
            it.onMyNodeBeans(isNetWork()) //做法类型的默认值
            it.queryAllMake(isNetWork())  //品项详情的默认值
            //做法列表
            it.detailMake.observe(this, Observer { data ->
                showDetailMake(data)
            })
            //做法分类
            it.mainMake.observe(this, Observer { data ->
                newAdapterMain(data)
            })
        }
    }
    /**
     *  做法分类-导航栏
     *  */
    private fun newAdapterMain(data: List<Node>) {
        adapterMain = TreeListAdapter(itemMaketype_lv, this, data, 10, true)
        adapterMain?.setOnTreeNodeClickListener(object : TreeListViewAdapter.OnTreeNodeClickListener {
            override fun onClick(node: Node, position: Int) {
                //具体的点击效果
                if (type) mViewModel?.queryMakeId(isNetWork(), node.id.toInt())  //查询关联做法的一个默认值
                // Position as reported by the tree adapter; upMaketypeDialog reads mainMake at
                // this index.
                paz=position
                //数据传递
                newMakeType_cl.setText(node.name)
                tpId =node.id.toInt()
                // Clicking a category abandons a half-filled panel: the fields are cleared, the
                // list returns and type goes back to add.
                cleanInputData()
                if (!type) type = true
            }
            //无实际意义的回调
            override fun onCheckChange(node: Node, position: Int, checkedNodes: List<Node>) {
            }
        })
        itemMaketype_lv.adapter = adapterMain
    }

    /**
     * 删除做法
     * */
    private fun delMakeDialog(position: Int) {
        // Takes the row object from the current detailMake value by adapter position.
        val makeId = mViewModel?.detailMake?.value?.get(position)  //选中的做法
        MyLog.v("position:$position")
        MyLog.v("makeid:$makeId")
        SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("提示")
                .setContentText("确定删除 ${makeId?.make_name} 吗？")
                .setCancelText("取消")
                .setConfirmButton("确定") { sweetAlertDialog ->
                    onDelMake(makeId!!)
                    sweetAlertDialog.dismissWithAnimation()
                }
                .show()
    }

    /** 删除做法 */
    private fun onDelMake(make: QueryMakelistResult) {
        mViewModel?.onDelMake(isNetWork(), make)
    }
    /** 品项详情 */
    private fun showDetailMake(data: List<QueryMakelistResult>) {
        MyLog.v("why::$data")
        // Replaces the rows; with none, the empty view set in init appears.
        adapterDetail.setNewData(data)
        adapterDetail.removeAllFooterView()
    }
    /**
     * 暂无数据
     * */
    private fun footerView(): View {
        return layoutInflater.inflate(R.layout.archives_not_data_footer, make_detail_rl, false)
    }

    /**
     * 新增做法分类
     */
    private fun newMaketype() {
        NewMakeTypeDialog(this).setDetermineListener {
            onAddMakeType(it)
        }.show()
    }
    /** 添加做法分类 */
    private fun onAddMakeType(make: AddcyMaketype?) {
        // A null result from the dialog sends nothing.
        if (make != null) mViewModel?.addMakeType(isNetWork(), make)
    }

    /**
     * 管理做法分类
     */
    private fun upMaketypeDialog(position:Int) {
        // The !! below throws if mainMake holds no value.
        val maketypeId = mViewModel?.mainMake?.value?.get(position)
        val upMakeData =UpMakeTypeDialog(this)
        upMakeData.setData(maketypeId!!)
                .setDetermineListener {//修改
                    onUpMakeType(it)
                }
                .setDeleteListener {//删除
                    onDelMakeType(it)
                }
                .show()
    }
    /** 修改做法分类 */
    private fun onUpMakeType(make: UpcyMaketype?) {
        if (make != null) {
            //上传数据
            mViewModel?.upMakeType(isNetWork(), make)
            //界面数据变化
            newMakeType_cl.setText(make.maketype_name)
        }
    }
    /** 删除做法分类 */
    private fun onDelMakeType(make: UpcyMaketype?) {
        if (make != null) {
            mViewModel?.delMaketype(isNetWork(), make)
            // Goes back to the list with no category selected, so adding a method or managing a
            // category needs a new click.
            typeSelect(true)
            paz=null
        }
    }

    /**
     * 取值上传数据
     */
    private fun onUpMakeData() {
        val name = newMakeName_cl.text
        val isAdd: Int = state    //加价方式的单位
        // Parses directly, because make_determine_bt has already replaced an empty field and
        // numbValue has checked the format.
        val add_value: Double = newAddValuee_cl.text.toString().toDouble()
        // typeId and upTime come from upCyMakeData, and the pinyin from the pinyin field. typeId!!
        // throws if upCyMakeData has not run.
        mViewModel?.upMakeData(isNetWork(), name.toString(), makeId, isAdd, MyDataConvert.doubleToString(add_value, 1).toDouble(), typeId!!, upTime, newMakePy_cl.text.toString())
        cleanInputData()  //清除数据
    }

    /**
     * 修改
     */
    private fun upCyMakeData(position: Int) {
        // Reads the tapped row from detailMake and throws if that LiveData holds no value.
        val makeId = mViewModel?.detailMake?.value?.get(position)!!    //选中的做法
        upTime = makeId.updata_time
        this.makeId = makeId.make_id
        this.typeId =makeId.maketype_id
        //将已有的数据填入编辑界面
        val itemPz = mViewModel?.mainMake?.value
        var makePz= Node()
        // Scans every category node for the one whose id equals typeId, and the last match wins.
        // With no match, makePz stays an empty Node(). Example: typeId 7 and nodes with ids 3, 7
        // and 9 select the second node.
        for (i in 1..mViewModel?.mainMake?.value!!.size) {
            if (typeId==itemPz?.get(i-1)?.id?.toInt()){
                makePz=itemPz!![i-1]
            }
        }
        newMakeType_cl.setText(makePz.name)
        // Setting the name on the next line fires the name watcher, which replaces this stored
        // pinyin with one generated from the name.
        newMakePy_cl.setText(makeId.py_code)
        newMakeName_cl.setText(makeId.make_name)
        // Shows the row's 1-based position, so the third row shows 3.
        newMakeNo_cl.setText((position + 1).toString())
        newAddValuee_cl.setText(makeId.add_value.toString())
        // Moving the spinner goes through its listener, which sets state and, for add_type 0,
        // forces the value to 0.0.
        newAddtype_sp.setSelection(makeId.add_type)
    }

    /**
     * 数据焦点的清除
     */
    private fun cleanInputData() {
        newMakeName_cl.setText("")
        newMakePy_cl.setText("")
        newAddValuee_cl.setText("0.0")
        newMakeNo_cl.setText("")
        // Also resets state to 0 through the spinner listener.
        newAddtype_sp.setSelection(0)
        typeSelect(true)
    }

    /**
     * 判断加价值的位数
     */
    private fun numbValue() {
        val strPrice = newAddValuee_cl.text
        // Counts the digits after the dot. With no dot, indexOf is -1, so the count equals the
        // whole length. Example: "12.5" gives 4 - 2 - 1 = 1, and "12.34" gives 2.
        val count_1 = strPrice.length - strPrice.indexOf(".") - 1  //小数点后面的位数
        when {
            // Without a dot, the value is accepted at six characters or fewer: "123456" passes and
            // "1234567" fails.
            strPrice.indexOf(".") == -1 && strPrice.length <= 6 -> {
                editData()
            }
            // With a dot, there may be at most one decimal and at most six characters before the
            // dot, and the text must parse. "123456.7" passes, "5." gives a count of 0 and passes,
            // and "1234567.5" fails on dot index 7.
            count_1 <= 1 && strPrice.indexOf(".") <= 6 && strPrice.toString().toDoubleOrNull() != null -> {
                editData()
            }
            else -> {
                MyToast.showInfo("加价值最多输入六位数且一位小数！")
            }
        }
    }

    private fun editData() {
        // Resetting type afterwards makes the next confirm an add unless modify_bt is pressed
        // again.
        if (type) newMake() else onUpMakeData()
        type = true
    }
}
