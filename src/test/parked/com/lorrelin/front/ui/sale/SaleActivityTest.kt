package com.lorrelin.front.ui.sale

import androidx.test.core.app.ApplicationProvider
import com.lorrelin.front.eventbus.EventFront
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import kotlinx.android.synthetic.main.front_activity_sale.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.greenrobot.eventbus.EventBus
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** J11 收银：扫码进购物车，改数量，不认识的条码提示不加入；挂单再取回；收款把购物车交给收款页 */
@RunWith(RobolectricTestRunner::class)
class SaleActivityTest {
    @Test
    fun scanParkTakeAndPay() {
        DaoUtils.init(ApplicationProvider.getApplicationContext(), false)
        DaoManager.getInstance().daoSession.allDaos.forEach { it.deleteAll() }
        Parameters.BranchNo = "0001"
        Parameters.OperId = "1001"
        DaoManager.getInstance().daoSession.bi_itemDao.insert(
            bi_item().apply { item_id = 7; item_name = "可乐"; item_subno = "1001"; item_barcode = "6901"; unit_id = 1 })
        val a = Robolectric.buildActivity(SaleActivity::class.java).setup().get()
        fun scan(code: String) { a.search_et.setText(code); a.search_bt.performClick(); settle() }

        scan("6901")
        assertEquals(1, a.cart_lv.adapter.count)
        a.search_et.setText("3"); a.qty_bt.performClick(); settle()
        assertTrue(a.total_tv.text.toString(), a.total_tv.text.startsWith("数量：3"))
        scan("999")
        assertEquals(1, a.cart_lv.adapter.count)
        assertEquals("商品不存在：999", ShadowToast.getTextOfLatestToast())

        a.pend_bt.performClick(); settle()
        assertEquals(0, a.cart_lv.adapter.count)
        a.take_bt.performClick(); settle()
        assertEquals(1, a.cart_lv.adapter.count)
        a.pay_bt.performClick(); settle()
        assertEquals(3.0, EventBus.getDefault().getStickyEvent(EventFront.PaymentEvent::class.java).number, 0.0)
    }

    private fun settle() = repeat(50) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
}
