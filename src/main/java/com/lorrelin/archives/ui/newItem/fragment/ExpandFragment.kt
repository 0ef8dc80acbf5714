/*
 * Shows and edits extended product settings: five single-choice fields picked from fixed string
 * lists, a set of numeric text fields, and two lists of text and number remarks. init fills the
 * lists, sets default labels, builds one RadioStringDialog per list and wires both RecyclerViews,
 * then click() attaches every listener, so init must run before anything else touches the dialogs
 * or lists. showData and showRemarksData load values into the views, and getExpandData writes them
 * back into an AddItem. Adding a remark is a two-step handshake: the dialog result is held and
 * reported through AddRemarksListener, and setRemarks later appends it with the id the host
 * supplies.
 */
package com.lorrelin.archives.ui.newItem.fragment

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.archives.R
import com.lorrelin.archives.adapter.RemarksLeftAdapter
import com.lorrelin.archives.adapter.RemarksRightAdapter
import com.lorrelin.archives.data.AddItem
import com.lorrelin.archives.data.AddItem.ItemNumMemoBean
import com.lorrelin.archives.data.AddItem.ItemTextMemoBean
import com.lorrelin.archives.data.CommodityDetails
import com.lorrelin.archives.data.NumRemarks
import com.lorrelin.archives.data.TextRemarks
import com.lorrelin.archives.dialog.RadioStringDialog
import com.lorrelin.archives.dialog.RemarksDialog
import com.lorrelin.archives.util.Convert
import com.lorrelin.archives.util.MyItemDecoration
import com.lorrelin.corelibrary.base.BaseFragment
import com.lorrelin.wesley_ui.compose.ComposeLayout

/**
 * @descption 之前的扩展信息fragment
 */
@Deprecated("之前的扩展信息fragment")
class ExpandFragment : BaseFragment() {

    /**
     * Shared by both remark lists for adding and editing; built on first use, when mActivity must
     * already be set.
     */
    private val remarksDialog: RemarksDialog by lazy { RemarksDialog(mActivity!!) }
    /**
     * Assigned in init and used by click(), so none of these dialogs can be touched before init
     * runs.
     */
    private lateinit var ptDialog: RadioStringDialog
    private lateinit var psDialog: RadioStringDialog
    private lateinit var ckDialog: RadioStringDialog
    private lateinit var freightDialog: RadioStringDialog
    private lateinit var integralDialog: RadioStringDialog
    /**
     * Selected positions in the matching lists; these indexes, not the label text, are what
     * getExpandData saves. pt starts at 1 and the others at 0, matching the labels init shows.
     */
    private var pt: Int = 1
    private var ps: Int = 0
    private var ck: Int = 0
    private var freight: Int = 0
    private var integral: Int = 0
    /**
     * Fixed option texts; each dialog's item position indexes straight into the list it was built
     * from.
     */
    private lateinit var ptList: List<String>
    private lateinit var psList: List<String>
    private lateinit var ckList: List<String>
    private lateinit var freightList: List<String>
    private lateinit var integralList: List<String>
    private val leftAdapter: RemarksLeftAdapter by lazy { RemarksLeftAdapter() }
    private val rightAdapter: RemarksRightAdapter by lazy { RemarksRightAdapter() }

    /**
     * A new remark from the dialog waits here until setRemarks receives its id; type 0 means a
     * text remark, any other value a number remark.
     */
    private var remarksTitle: String = ""
    private var remarksContent: String = ""
    /**
     * False while a new remark is waiting for setRemarks, which stops both add buttons from
     * opening the dialog again.
     */
    private var isClick = true
    private var type: Int = 0
    /**
     * Position of the remark row being edited; shared by both adapters, and the dialog's type
     * decides which list it indexes.
     */
    private var index: Int = 0

    /**
     * Told about each new remark so the host can obtain an id and call setRemarks; while null, the
     * remark is held and adds stay blocked.
     */
    private var listener: AddRemarksListener? = null

    override fun setLayoutRes(): Int {
        return R.layout.archives_fragment_expand
    }

    override fun init() {
        ptList = mutableListOf("停用", "正常", "新品", "只销", "停销")
        psList = mutableListOf("按机构配送类别", "统一配送", "门店自采", "统一配送，供应商只送门店")
        ckList = mutableListOf("下单减库存", "支付减库存")
        freightList = mutableListOf("包邮")
        integralList = mutableListOf("不积分", "按系统积分设置", "按金额计算积分", "按数量计算积分")
        requireView().findViewById<ComposeLayout>(R.id.expand_pt).text = ptList[1]
        requireView().findViewById<ComposeLayout>(R.id.expand_ps).text = psList[0]
        requireView().findViewById<ComposeLayout>(R.id.expand_ck).text = ckList[0]
        requireView().findViewById<ComposeLayout>(R.id.expand_freight).text = freightList[0]
        requireView().findViewById<ComposeLayout>(R.id.expand_integral).text = integralList[0]
        ptDialog = RadioStringDialog(mActivity!!, ptList)
        ptDialog.setTitle("商品品态")
        psDialog = RadioStringDialog(mActivity!!, psList)
        psDialog.setTitle("配送方式")
        ckDialog = RadioStringDialog(mActivity!!, ckList)
        ckDialog.setTitle("出库模式")
        freightDialog = RadioStringDialog(mActivity!!, freightList)
        freightDialog.setTitle("配送运费")
        integralDialog = RadioStringDialog(mActivity!!, integralList)
        integralDialog.setTitle("积分设置")
        //设置布局管理器
        requireView().findViewById<RecyclerView>(R.id.expand_left_recycler).layoutManager =
            LinearLayoutManager(mActivity)
        // Both recyclers get a vertical linear layout, the same divider drawable and their own
        // adapter: left holds text remarks, right holds number remarks.
        requireView().findViewById<RecyclerView>(R.id.expand_left_recycler)
            .addItemDecoration(
                MyItemDecoration.getRecyclerViewDivider(
                    mActivity,
                    R.drawable.archives_recyclerview_divider
                )
            )
        requireView().findViewById<RecyclerView>(R.id.expand_left_recycler).adapter = leftAdapter
        //设置布局管理器
        requireView().findViewById<RecyclerView>(R.id.expand_right_recycler).layoutManager =
            LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.expand_right_recycler)
            .addItemDecoration(
                MyItemDecoration.getRecyclerViewDivider(
                    mActivity,
                    R.drawable.archives_recyclerview_divider
                )
            )
        requireView().findViewById<RecyclerView>(R.id.expand_right_recycler).adapter = rightAdapter

        // The listeners need the dialogs and adapters created above, so this call has to stay
        // last.
        click()
    }

    private fun click() {
        // Each choice updates both the label and the stored position; the label is never read
        // back.
        ptDialog.setItemOnClickListener { pos ->
            requireView().findViewById<ComposeLayout>(R.id.expand_pt).text = ptList[pos]
            pt = pos
        }
        psDialog.setItemOnClickListener { pos ->
            requireView().findViewById<ComposeLayout>(R.id.expand_ps).text = psList[pos]
            ps = pos
        }
        ckDialog.setItemOnClickListener { pos ->
            requireView().findViewById<ComposeLayout>(R.id.expand_ck).text = ckList[pos]
            ck = pos
        }
        freightDialog.setItemOnClickListener { pos ->
            requireView().findViewById<ComposeLayout>(R.id.expand_freight)
                .text = freightList[pos]
            freight = pos
        }
        integralDialog.setItemOnClickListener { pos ->
            requireView().findViewById<ComposeLayout>(R.id.expand_integral)
                .text = integralList[pos]
            integral = pos
        }
        // Tapping a field only opens its dialog; the dialog listeners above apply the choice.
        requireView().findViewById<ComposeLayout>(R.id.expand_pt).setItemOnClickListener {
            ptDialog.show()
        }
        requireView().findViewById<ComposeLayout>(R.id.expand_ps)
            .setItemOnClickListener { psDialog.show() }
        requireView().findViewById<ComposeLayout>(R.id.expand_ck)
            .setItemOnClickListener { ckDialog.show() }
        requireView().findViewById<ComposeLayout>(R.id.expand_freight)
            .setItemOnClickListener { freightDialog.show() }
        requireView().findViewById<ComposeLayout>(R.id.expand_integral)
            .setItemOnClickListener { integralDialog.show() }

        //文字备注点击监听
        requireView().findViewById<TextView>(R.id.expand_add_text_remarks).setOnClickListener {
            // Ignored while a previous add is still waiting for setRemarks.
            if (isClick) {
                remarksDialog.setType(0, false)
                remarksDialog.show()
            }
        }

        //数字备注点击监听
        requireView().findViewById<TextView>(R.id.expand_add_num_remarks).setOnClickListener {
            if (isClick) {
                remarksDialog.setType(1, false)
                remarksDialog.show()
            }
        }

        // Editing an existing row remembers its position in index and preloads its title; type 0
        // marks it as a text remark.
        leftAdapter.setOnItemClickListener { adapter, view, position ->
            index = position
            remarksDialog.setType(0, true)
            remarksDialog.setTitle(leftAdapter.data[position].strmemo_title)
            remarksDialog.show()
        }

        rightAdapter.setOnItemClickListener { adapter, view, position ->
            index = position
            remarksDialog.setType(1, true)
            remarksDialog.setTitle(rightAdapter.data[position].nummemo_title)
            remarksDialog.show()
        }

        // Edits change only the data of the row at index and redraw that list. A new remark is not
        // added here: its type, title and content are kept, further adds are blocked, and the host
        // is asked through the listener; setRemarks finishes the job.
        remarksDialog.setOnclickListener(object : RemarksDialog.OnClickListener {
            override fun click(title: String, content: String, type: Int, isUpdate: Boolean) {
                if (isUpdate) {
                    if (type == 0) {
                        (leftAdapter.data[index]).strmemo_data = content
                        leftAdapter.notifyDataSetChanged()
                    } else {
                        rightAdapter.data[index].nummemo_data = content
                        rightAdapter.notifyDataSetChanged()
                    }
                } else {
                    isClick = false
                    this@ExpandFragment.type = type
                    remarksTitle = title
                    remarksContent = content
                    listener?.addRemarks(type, title)
                }
            }

        })
    }

    /**
     * 显示备注数据
     */
    fun showRemarksData(type: Int, textList: MutableList<TextRemarks>?, numList: MutableList<NumRemarks>?) {
        // Replaces one remark list with entries carrying only id and title, leaving data at the
        // bean's default; type 0 fills the left list, 1 the right, any other type changes nothing,
        // and a null list empties the chosen side.
        when (type) {
            0 -> {
                val list = mutableListOf<ItemTextMemoBean>()
                textList?.forEach { remarks ->
                    val bean = ItemTextMemoBean()
                    bean.strmemo_id = remarks.strmemo_id
                    bean.strmemo_title = remarks.strmemo_title
                    list.add(bean)

                }
                leftAdapter.setNewData(list)
            }
            1 -> {
                val list = mutableListOf<ItemNumMemoBean>()
                numList?.forEach { remarks ->
                    val bean = ItemNumMemoBean()
                    bean.nummemo_id = remarks.nummemo_id
                    bean.nummemo_title = remarks.nummemo_title
                    list.add(bean)
                }
                rightAdapter.setNewData(list)
            }
        }
    }

    /**
     * 显示商品数据
     */
    fun showData(data: CommodityDetails) {
        // The stored list positions, so that saving sends them back unchanged.
        pt = data.display_flag
        // Each stored value must be a valid index into its list, since it is looked up directly
        // below; with freightList holding one entry, only freight_id 0 can be shown. ps_type is
        // converted with toInt first.
        ps = data.ps_type.toInt()
        ck = data.otoout_type
        freight = data.freight_id
        integral = data.integral_type
        requireView().findViewById<ComposeLayout>(R.id.expand_pt).text = ptList[pt]
        requireView().findViewById<ComposeLayout>(R.id.expand_ps).text = psList[ps]
        requireView().findViewById<ComposeLayout>(R.id.expand_ck).text = ckList[ck]
        requireView().findViewById<ComposeLayout>(R.id.expand_freight).text = freightList[freight]
        requireView().findViewById<ComposeLayout>(R.id.expand_integral).text = integralList[integral]
        // Numeric fields are shown as plain toString text; getExpandData parses them back with
        // Convert.
        requireView().findViewById<ComposeLayout>(R.id.expand_integral_rate).text =
            data.integral_rate.toString()
        requireView().findViewById<ComposeLayout>(R.id.expand_max_day).text =
            data.stockmax_days.toString()
        requireView().findViewById<ComposeLayout>(R.id.expand_safety_day).text =
            data.stocksafe_days.toString()
        requireView().findViewById<ComposeLayout>(R.id.expand_max_num).text =
            data.maxorder_qty.toString()
        requireView().findViewById<ComposeLayout>(R.id.expand_shelf_life).text =
            data.valid_days.toString()
        requireView().findViewById<ComposeLayout>(R.id.expand_remind).text =
            data.tip_days.toString()
        requireView().findViewById<ComposeLayout>(R.id.expand_tax_input).text =
            data.in_tax.toString()
        requireView().findViewById<ComposeLayout>(R.id.expand_tax_output).text =
            data.out_tax.toString()
        requireView().findViewById<ComposeLayout>(R.id.expand_weight).text =
            data.weight.toString()
        requireView().findViewById<ComposeLayout>(R.id.expand_volume).text =
            data.bulk.toString()
        // Unlike showRemarksData, these copies keep the remark data as well as id and title, and
        // they replace both lists.
        val list = mutableListOf<ItemTextMemoBean>()
        data.textmemolist?.forEach { textMemo ->
            val bean = ItemTextMemoBean()
            bean.strmemo_id = textMemo.strmemo_id
            bean.strmemo_title = textMemo.strmemo_title
            bean.strmemo_data = textMemo.strmemo_data
            list.add(bean)
        }
        leftAdapter.setNewData(list)
        val list1 = mutableListOf<ItemNumMemoBean>()
        data.nummemolist?.forEach { numMemo ->
            val bean = ItemNumMemoBean()
            bean.nummemo_id = numMemo.nummemo_id
            bean.nummemo_title = numMemo.nummemo_title
            bean.nummemo_data = numMemo.nummemo_data
            list1.add(bean)
        }
        rightAdapter.setNewData(list1)
    }

    /**
     * 添加新备注
     */
    fun setRemarks(remarksId: Int) {
            // Re-enables the add buttons and appends the held title and content to the list chosen
            // by the type saved in the dialog callback.
            isClick = true
            if (type == 0) {
                val bean = ItemTextMemoBean()
                bean.strmemo_id = remarksId
                bean.strmemo_title = remarksTitle
                bean.strmemo_data = remarksContent
                leftAdapter.addData(bean)
            } else {
                val bean = ItemNumMemoBean()
                bean.nummemo_id = remarksId
                bean.nummemo_title = remarksTitle
                bean.nummemo_data = remarksContent
                rightAdapter.addData(bean)
            }
    }

    /**
     * 把扩展信息填入添加商品数据的实体类
     */
    fun getExpandData(data: AddItem) {
        // Choice fields come from the stored positions; the text fields go through toStrConvertDou
        // or toStringConvertInt to suit each target field.
        data.display_flag = pt
        data.ps_type = ps
        data.otoout_type = ck
        data.freight_id = freight
        data.integral_type = integral
        data.integral_rate =
            Convert.toStrConvertDou(requireView().findViewById<ComposeLayout>(R.id.expand_integral_rate).text.toString())
        data.bulk =
            Convert.toStrConvertDou(requireView().findViewById<ComposeLayout>(R.id.expand_volume).text.toString())
        data.weight =
            Convert.toStrConvertDou(requireView().findViewById<ComposeLayout>(R.id.expand_weight).text.toString())
        data.stockmax_days =
            Convert.toStringConvertInt(requireView().findViewById<ComposeLayout>(R.id.expand_max_day).text.toString())
        data.stocksafe_days =
            Convert.toStringConvertInt(requireView().findViewById<ComposeLayout>(R.id.expand_safety_day).text.toString())
        data.maxorder_qty =
            Convert.toStrConvertDou(requireView().findViewById<ComposeLayout>(R.id.expand_max_num).text.toString())
        data.valid_days =
            Convert.toStringConvertInt(requireView().findViewById<ComposeLayout>(R.id.expand_shelf_life).text.toString())
        data.tip_days =
            Convert.toStringConvertInt(requireView().findViewById<ComposeLayout>(R.id.expand_remind).text.toString())
        data.in_tax =
            Convert.toStrConvertDou(requireView().findViewById<ComposeLayout>(R.id.expand_tax_input).text.toString())
        data.out_tax =
            Convert.toStrConvertDou(requireView().findViewById<ComposeLayout>(R.id.expand_tax_output).text.toString())
        // Assigns the adapters' current data lists, including rows appended by setRemarks and
        // edited through the dialog.
        data.textmemolist = leftAdapter.data
        data.nummemolist = rightAdapter.data
    }

    fun setAddRemarksListener(listener: AddRemarksListener) {
        this.listener = listener
    }

    /**
     * Receives the type, 0 for text and otherwise number, and the title of a remark that needs an
     * id; the fragment keeps adds blocked until setRemarks is called.
     */
    interface AddRemarksListener {
        fun addRemarks(type: Int, title: String)
    }

}
