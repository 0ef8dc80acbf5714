/*
 * Opens pages through ARouter by path. Plain navigation uses BaseApp.context and sends no request
 * code. The payment variants navigate from the given Activity with a request code:
 * Constant.ACTIVITY_VPAY, or the caller's own code. The result therefore returns to that Activity.
 * Extras are added under fixed keys, or under a key supplied by the caller.
 */
package com.lorrelin.corelibrary.util

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.lorrelin.corelibrary.base.BaseApp

/**
 * 按路由路径打开页面（路由表见 AppRoutes）
 */
object RouterUtil {

    fun startActivity(path: String) {
        ARouter.getInstance().build(path).navigation(BaseApp.context)
    }

    /** 扫码支付页：金额 vpay_amt、商品 vpay_goods，返回码 5 */
    fun startActivityWithDoubleData(path: String, amt: Double, goods: String?, activity: Activity) {
        ARouter.getInstance().build(path)
            .withDouble("vpay_amt", amt)
            .withString("vpay_goods", goods)
            .navigation(activity, Constant.ACTIVITY_VPAY)
    }

    /** 同上，另带支付方式 intent_pay_way 和返回码 */
    fun startActivityWithDoubleDataAndType(path: String, amt: Double, goods: String?, type: Int, requestCode: Int, activity: Activity) {
        ARouter.getInstance().build(path)
            .withDouble("vpay_amt", amt)
            .withString("vpay_goods", goods)
            .withInt("intent_pay_way", type)
            .navigation(activity, requestCode)
    }

    fun startActivityWithStringData(path: String, key: String, value: String?) {
        ARouter.getInstance().build(path).withString(key, value).navigation(BaseApp.context)
    }
}
