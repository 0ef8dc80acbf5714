/*
 * Lists coupons in a plain ListView, remembers the tapped row, and opens CouponDialog to add a
 * coupon or edit that row. Delete also acts on the remembered row. Search text goes to the view
 * model's query. After each successful change the view model re-queries, and the observer rebuilds
 * the adapter from the new list.
 */
package com.lorrelin.archives.ui.coupon

import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import com.lorrelin.archives.R
import com.lorrelin.archives.data.AddCoupon
import com.lorrelin.archives.dialog.CouponDialog
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyToast
import kotlinx.android.synthetic.main.archives_activity_coupon.*

/**
 * 优惠券：按名称查询，点选一行后可修改、删除；新增、修改用 CouponDialog（路由 /archives/CouponActivity）
 */
class CouponActivity : BaseMvvmActivity<CouponViewModel>() {
    // The row last tapped. Edit and delete show a prompt while it is null. It is cleared as soon
    // as a delete is sent, even before the result returns.
    private var coupon: AddCoupon? = null

    override fun setLayoutRes() = R.layout.archives_activity_coupon

    override fun init() {
        bt_back.setOnClickListener { finish() }
        bt_search.setOnClickListener { mViewModel?.query(et_search.text.toString().trim()) }
        // The position indexes the list value held at tap time; getOrNull gives null rather than
        // throwing if the position is out of range.
        lv_list.setOnItemClickListener { _, _, pos, _ -> coupon = mViewModel?.list?.value?.getOrNull(pos) }
        bt_add.setOnClickListener { edit(null) }
        bt_up.setOnClickListener { edit(coupon ?: return@setOnClickListener MyToast.showInfo("请选择优惠券")) }
        bt_del.setOnClickListener {
            mViewModel?.delete(coupon ?: return@setOnClickListener MyToast.showInfo("请选择优惠券"))
            coupon = null
        }
        mViewModel?.query()
    }

    /** 新增（c 为空）或修改：只管理礼券 */
    private fun edit(c: AddCoupon?) = CouponDialog(this).apply {
        // For a new coupon the name, amount and memo start empty and the pay type starts at 12; c
        // == null is passed as the fourth argument.
        setData(c?.pay_name ?: "", c?.maxpay_amt?.toString() ?: "", c?.pay_memo ?: "", c == null, c?.pay_type ?: 12, "0")
        setListener { name, value, detail, payType ->
            val new = AddCoupon(name, detail, value.toDoubleOrNull(), c?.pay_id, payType)
            if (c == null) mViewModel?.add(new) else mViewModel?.update(new)
        }
    }.show()

    override fun startObserve() {
        mViewModel?.list?.observe(this, Observer { list ->
            lv_list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, list.orEmpty().map { "${it.pay_name}  ${it.maxpay_amt ?: ""}" })
        })
    }
}
