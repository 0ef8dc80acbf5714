/*
 * Keeps the coupon list and the last search name. Each add, update, delete and query call runs
 * through send, which shows loading, awaits the request and reports a non-zero result as an error.
 * On success with non-list data, send re-queries using the remembered name.
 */
package com.lorrelin.archives.ui.coupon

import androidx.lifecycle.MutableLiveData
import com.lorrelin.archives.data.AddCoupon
import com.lorrelin.archives.http.HttpUtil
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.data.result.BaseResult

/** 优惠券：按名称查询、新增、修改、删除，每次成功后重新查询 */
class CouponViewModel : BaseViewModel() {
    val list = MutableLiveData<List<AddCoupon>>()
    /**
     * Last name queried; query() defaults to it, so reloads after add, update or delete keep the
     * current filter.
     */
    private var name = ""

    fun query(name: String = this.name) {
        this.name = name
        send { HttpUtil.couponListAsync(name)?.also { if (it.result == 0) list.value = it.data } }
    }

    fun add(coupon: AddCoupon) = send { HttpUtil.addCouponAsync(coupon) }

    fun update(coupon: AddCoupon) = send { HttpUtil.updateCouponAsync(coupon) }

    /**
     * A coupon without pay_id is sent as id 0.
     */
    fun delete(coupon: AddCoupon) = send { HttpUtil.deleteCouponAsync(coupon.pay_id ?: 0) }

    private fun send(call: suspend () -> BaseResult<*>?): Unit = launchOnUITryCatch({
        loadingShow?.invoke("加载中...")
        val res = call()
        loadingHide?.invoke()
        if (res == null || res.result != 0) errToast?.invoke(res?.resultNote.toString())
        else if (res.data !is List<*>) query()
    })
}
