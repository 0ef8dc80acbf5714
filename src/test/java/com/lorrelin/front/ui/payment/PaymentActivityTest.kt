/*
 * Pays through the PaymentActivity screen: 10 cash is tendered on an 8.5 sale of 2 bottles at
 * 4.25. pay() does the shared setup, entry, click and result-code check, then runs each test's
 * assertions while still registered for print and kitchen events. One test checks the saved
 * payment and the customer-display previous order. The other marks item 1 for kitchen printing and
 * expects a kitchen event for the same sheet.
 */
package com.lorrelin.front.ui.payment

import android.widget.Button
import android.widget.EditText
import com.lorrelin.front.R
import com.lorrelin.front.eventbus.EventFront
import com.lorrelin.hardware.util.Event
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.data.pos.payment_type
import com.lorrelin.sqllibrary.food_data.cy_iteminfo
import com.lorrelin.sqllibrary.data.PayDetailData
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.SaleOrderData
import com.lorrelin.sqllibrary.util.Parameters
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.TestServer
import stubs.server.signUp

/** J12：收款界面 —— 输入现金金额点结算，销售存入本地并返回结果 1 */
@RunWith(RobolectricTestRunner::class)
class PaymentActivityTest {
    private val server = TestServer.start()
    /**
     * Sheet numbers from receipt print events, in arrival order.
     */
    private val printed = ArrayList<String>()

    @After
    fun stop() = server.stop()

    /**
     * Sheet numbers from kitchen print events. They are compared with printed as a whole list.
     */
    private val kitchen = ArrayList<String>()

    @Subscribe
    fun onPrint(e: Event.PrintEventBus) { printed.add(e.sheetNo) }

    @Subscribe
    fun onKitchen(e: Event.PrintDishesEventBus) { kitchen.add(e.sheetNo) }

    @Test
    fun cashPaymentThroughScreenSavesSale() = pay {
        // fact_amt is the 8.5 due, not the 10 tendered. The 1.5 difference is change.
        assertEquals(8.5, DaoUtils.getmPosPayManager().queryPayBySheetNo(printed.single()).first().fact_amt, 0.001)
        // 客显的上单：应收 8.5，实收 10，找零 1.5
        assertEquals(PayDetailData(10.0, 0.0, 1.5, 8.5), SaleOrderData.previousOrder)
    }

    /** 后台标了厨打的商品：结账后发厨打（PrintDishesEventBus，打印服务按它出厨打单、标签） */
    @Test
    fun saleOfAKitchenItemSendsItsKitchenTicket() {
        // Setting cookprn_flag "1" on item 1 must produce a kitchen event for every receipt, so
        // both lists hold the same sheet.
        DaoManager.getInstance().daoSession.insert(cy_iteminfo().apply { item_id = 1; cookprn_flag = "1" })
        pay { assertEquals(printed, kitchen) }
    }

    /**
     * Signs up, sets grant 601 and a cash payment type with id 0, then registers for events. All
     * of this must happen before the sticky PaymentEvent and the activity build, because the
     * screen reads the event on creation. check runs before unregistering, so it can still see the
     * collected events.
     */
    private fun pay(check: () -> Unit) {
        server.signUp("13900000072", "123456")
        Parameters.GrantStr = "601"
        // 已配置的收款方式：现金
        DaoUtils.getPaymentTypeManager().insertOrReplace(listOf(payment_type(0, "现金", 0, 0, 1)))
        EventBus.getDefault().register(this)
        val item = bi_item().apply {
            item_id = 1; item_name = "可乐"; amount = 2.0
            unit = bi_item_unit().apply { unit_id = 1; unit_name = "瓶"; unit_factor = 1.0; sale_prc = 4.25; pos_prc = 4.25 }
        }
        EventBus.getDefault().postSticky(EventFront.PaymentEvent().apply {
            amount = 8.5; actualAmount = 8.5; orgAmt = 8.5; number = 2.0; details = arrayListOf(item)
        })
        val activity = Robolectric.buildActivity(PaymentActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.paymentAmount_et).setText("10")
        activity.findViewById<Button>(R.id.payment_bt).performClick()
        waitUntil { activity.isFinishing }
        // Result code 1 is what the screen returns after a completed sale.
        assertEquals(1, shadowOf(activity).resultCode)
        check()
        EventBus.getDefault().unregister(this)
    }
}
