/*
 * A dialog that cannot be dismissed by the back key and that lists promotion rules in a master
 * list beside the entries of the selected rule in a detail list. setGiveData must be called before
 * showing, because setUiBeforShow marks the first rule as selected and shows its details straight
 * away. Tapping a master row moves the selection and reloads the detail adapter. Checkbox taps
 * toggle isCheck on a master bean or on a detail; detail checks are exclusive, grouped by
 * creditLevel when the rule's reDuType is 1. Dropping out resets each bean and runs mBackCall,
 * while confirming hands the same mutated list to mDetermine.
 */
package com.lorrelin.front.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.MyItemDecoration
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.front.R
import com.lorrelin.front.adapter.SaleSpecGiveDetailAdapter
import com.lorrelin.front.adapter.SaleSpecGiveMasterAdapter
import com.lorrelin.sqllibrary.manager.spec.SpecWholeGiveBean
import com.lorrelin.sqllibrary.manager.spec.SpecWholeGiveDetailBean

/**
 * @description :单品、整单优惠弹窗
 */
class SaleSpecGiveDialog(mContext: Context) : BaseDialog<SaleSpecGiveDialog>(mContext) {

    /**
     * Mutated in place by selection and checkbox taps, so the caller's beans carry the final
     * state.
     */
    private var dataInfo: List<SpecWholeGiveBean>? = null     //主规则
    /**
     * The same list instance as the details of the rule at masterIndex, so checks made here are
     * stored in that rule's bean.
     */
    private var detailInfo: List<SpecWholeGiveDetailBean>? = null
    private var detailAdapter: SaleSpecGiveDetailAdapter? = null
    private val masterAdapter: SaleSpecGiveMasterAdapter by lazy { SaleSpecGiveMasterAdapter() }
    /**
     * Read by detailCheckClick to find the reDuType of the rule whose details are showing.
     */
    private var masterIndex = 0//主表勾选索引
    private var mBackCall: (() -> Unit)? = null              //放弃后执行的操作
    private var mDetermine: ((List<SpecWholeGiveBean>) -> Unit)? = null    //点击确定回调

    /**
     * 禁止 返回键 关闭弹窗
     */
    override fun onBackPressed() {
        // Not calling super swallows the back key, so only the two buttons close the dialog.
        MyLog.i("触发了返回按键，返回键屏蔽")
    }

    override fun setLayoutRes(): Int {
        return R.layout.front_dialog_spec_give
    }

    override fun setUiBeforShow() {
        mIsCanceleOnTouchOut = false
        findViewById<RecyclerView>(R.id.master_rv).layoutManager =
            LinearLayoutManager(mContext)//规格表

        findViewById<RecyclerView>(R.id.detail_rv).layoutManager =
            LinearLayoutManager(mContext)//商品表

        // One divider instance is shared by both lists.
        val itemDecoration =
            MyItemDecoration.getRecyclerViewDivider(mContext, R.drawable.corelibrary_recyclerview_divider) //添加分割线

        findViewById<RecyclerView>(R.id.master_rv).addItemDecoration(itemDecoration)   //添加分割线
        findViewById<RecyclerView>(R.id.detail_rv).addItemDecoration(itemDecoration)   //添加分割线
        findViewById<RecyclerView>(R.id.master_rv).adapter = masterAdapter             //规格表adapter
        // Marks the first rule as the highlighted row before the adapter draws it, matching the
        // details loaded just below.
        dataInfo?.get(0)?.isSelect = true
        masterAdapter.setNewData(dataInfo)
        detailInfo = dataInfo?.get(0)?.details                           //默认选中第一个
        // The detail adapter exists only from here on, so itemClickListener must run after this
        // line or its detail listener would attach to null.
        detailAdapter = SaleSpecGiveDetailAdapter(detailInfo)
        findViewById<RecyclerView>(R.id.detail_rv).adapter = detailAdapter               //商品表adapter
        itemClickListener()
        buttonClickListener()
    }

    /**
     * 按钮点击事件
     */
    private fun buttonClickListener() {
        findViewById<Button>(R.id.dropOut_bt).setOnClickListener {        //放弃操作
            // Each rule bean resets its own give state before the drop-out callback runs.
            dataInfo!!.forEach {
                it.setBiItemSpecGiveState()
            }
            mBackCall?.invoke()
            dismiss()
        }
        findViewById<Button>(R.id.determine_bt).setOnClickListener {                  //确定操作
            // The confirm callback receives the full rule list with its check states; the dialog
            // closes even when no callback is set.
            if (mDetermine != null) {
                mDetermine?.invoke(dataInfo!!)
            }
            dismiss()
        }
    }

    /**
     * 列表点击事件
     */
    private fun itemClickListener() {
        // Only taps on a row's check_box child reach the check handlers; a plain row tap on the
        // master list changes the selection.
        detailAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.check_box -> {
                    detailCheckClick(position)
                }
            }
        }
        masterAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.check_box -> {
                    masterCheckClick(position)
                }
            }
        }
        masterAdapter.setOnItemClickListener { adapter, view, position ->
            masterIndex = position
            // Moves the highlight so that exactly the tapped rule has isSelect set, then swaps the
            // detail list.
            detailInfo = dataInfo?.get(position)?.details
            dataInfo!!.forEachIndexed { index, specWholeGiveBean ->
                specWholeGiveBean.isSelect = index == position
            }
            masterAdapter.notifyDataSetChanged()
            // Check states on the previous rule's details stay in their beans and reappear when
            // that rule is selected again.
            detailAdapter?.setNewData(detailInfo)
        }
    }

    /**
     * 主表单击事件
     */
    private fun masterCheckClick(position: Int) {
        // A missing bean counts as unchecked, so the first tap checks it.
        dataInfo?.get(position)?.isCheck = !(dataInfo?.get(position)?.isCheck ?: false)
        masterAdapter.notifyItemChanged(position)
    }

    /**
     * 明细表单击事件
     */
    private fun detailCheckClick(position: Int) {
        val checkItem: SpecWholeGiveDetailBean? = detailInfo?.get(position)       //选框状态项
        val redUType = dataInfo?.get(masterIndex)?.reDuType            //优惠类型
        detailInfo!!.forEachIndexed { index, list ->                                                        //设置选框状态
            if (redUType != null && redUType == 1) {                                                   //优惠类型为1时处理
                if (checkItem?.creditLevel == list.creditLevel) {                                          //同级优惠勾选互斥
                    if (position == index) {
                        list.isCheck = !list.isCheck
                    } else {                                                            //去除本次操作外的勾选状态
                        list.isCheck = false
                    }
                }
            } else {                                                                                   //其他类型
                // For any other reDuType, every detail except the tapped one is unchecked, so at
                // most one detail stays checked.
                if (position == index) {
                    list.isCheck = !list.isCheck
                } else {                                                                //去除本次操作外的勾选状态
                    list.isCheck = false
                }
            }
        }
        // The whole list is redrawn because several rows may have changed.
        detailAdapter?.notifyDataSetChanged()
    }

    override fun findView(rootView: View) {

    }

    override fun initWidth(): Float {
        return 0.7f
    }

    override fun initHeight(): Float {
        return 0.7f
    }

    /**
     * 设置数据
     */
    fun setGiveData(data: List<SpecWholeGiveBean>): SaleSpecGiveDialog {
        // Keeps the given list itself rather than a copy, so the beans the caller holds are the
        // ones this dialog mutates.
        dataInfo = data
        return this
    }

    /**
     * 设置放弃时操作
     */
    fun onDropOut(call: () -> Unit): SaleSpecGiveDialog {
        mBackCall = call
        return this
    }

    /**
     * 设置点击确定回调
     */
    fun onDetermine(data: ((List<SpecWholeGiveBean>) -> Unit)): SaleSpecGiveDialog {
        // Replaces any earlier confirm callback; onDropOut likewise replaces the previous drop-out
        // action.
        this.mDetermine = data
        return this
    }
}
