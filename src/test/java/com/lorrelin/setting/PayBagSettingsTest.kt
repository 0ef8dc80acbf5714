/*
 * Exercises the pay channel and shopping bag settings. saveVPay stores a channel with two keys and
 * the use box ticked, and the tests check that it is read back into Parameters, loaded again at
 * sign-in, cleared when unticked and offered on the payment screen. payOn builds PaymentActivity
 * from a sticky payment event for 3.5 and clicks a named pay method; the intent that click starts
 * is then used to build the next screen by hand. Gateway answers come from PayServerStandIn, and
 * the bag test puts an item in the local database, picks it on the bag page and adds it in self
 * sale.
 */
package com.lorrelin.setting

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.RouterUtil
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.front.eventbus.EventFront
import com.lorrelin.front.ui.payment.PaymentActivity
import com.lorrelin.front.ui.selfHelp.selfSale.SelfSaleActivity
import com.lorrelin.integrationPayment.ui.paytype_info.PayTypeActivity
import com.lorrelin.login.ui.login.click
import com.lorrelin.login.ui.login.signIn
import com.lorrelin.login.ui.login.toast
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.setting.ui.pay.PaySettingActivity
import com.lorrelin.setting.ui.selfShopping.SelfShoppingBagSettingActivity
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.data.OtherPayBean
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_prc
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import com.lorrelin.vpaylib.vpay.content.VPayActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.pay.PayServerStandIn
import stubs.server.TestServer
import stubs.server.signUp
import java.util.concurrent.TimeUnit

/** J32：支付渠道参数保存、读回并载入收款；自助购物设置选购物袋，自助收银加入购物袋 */
@RunWith(RobolectricTestRunner::class)
class PayBagSettingsTest {
    /**
     * Started per test instance; stop() also resets RxJavaPlugins for the tests that swap the
     * scheduler.
     */
    private val server = TestServer.start()
    /**
     * Every test registers this phone, which works because each test gets a fresh server.
     */
    private val phone = "13900000032"

    @After
    fun stop() {
        RxJavaPlugins.reset()
        server.stop()
    }

    private fun <T : Activity> open(path: String, cls: Class<T>): T {
        RouterUtil.startActivity(path)
        // Pops the intent the route queued, checks its target and builds the activity from a copy
        // of it.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(cls.name, next.component?.className)
        return Robolectric.buildActivity(cls, Intent(next)).setup().get()
    }

    /** 登录后在支付渠道页填威支付参数、启用并保存 */
    private fun saveVPay(): PaySettingActivity {
        server.signUp(phone, "123456")
        signIn(phone, "123456")
        val page = open("/setting/PaySettingActivity", PaySettingActivity::class.java)
        page.findViewById<EditText>(R.id.et_key1).setText("BW001")
        page.findViewById<EditText>(R.id.et_key2).setText("VKEY")
        // Ticking enables the channel; the first test shows that saving with it unticked clears
        // the channel.
        page.findViewById<CheckBox>(R.id.cb_use).isChecked = true
        page.click(R.id.bt_save)
        // The success toast is the signal that saving finished.
        waitUntil { toast() == "保存成功" }
        return page
    }

    @Test
    fun channelSavedReadBackAndLoadedAtSignIn() {
        saveVPay()
        // Key 2 becomes the pay password in Parameters, and the saved setup is not version 2.
        assertEquals("VKEY", Parameters.getPw())
        assertFalse(Parameters.VPayVersion2)
        // !! fails the test if no config row was stored for this soft id and store.
        DaoUtils.getVPayConfigManager().getVPayData(Parameters.SoftId, Parameters.BranchNo)!!
        // Cleared by hand so the next sign-in has to load it again.
        Parameters.BwNo = null
        signIn(phone, "123456")
        assertEquals("BW001", Parameters.getBwNo())
        val again = open("/setting/PaySettingActivity", PaySettingActivity::class.java)
        // The page fills its fields after reading the saved channel, so waiting on key 1 shows the
        // read-back.
        waitUntil { again.findViewById<EditText>(R.id.et_key1).text.toString() == "BW001" }
        // 停用后收款参数与V付配置清掉
        again.findViewById<CheckBox>(R.id.cb_use).isChecked = false
        again.click(R.id.bt_save)
        // Saving with the box unticked is expected to clear BwNo and then the stored config.
        waitUntil { Parameters.getBwNo() == null }
        assertNull(DaoUtils.getVPayConfigManager().getVPayData(Parameters.SoftId, Parameters.BranchNo))
    }

    /** 多支付管理记下的第三方快速支付通道在登录时载入 */
    @Test
    fun fastOtherPayChannelLoadedAtSignIn() {
        // Stored before sign-in, so sign-in is what turns these two values into the bean checked
        // below.
        SPUtil.getInstance().put(Constant.SALE_FAST_OTHER_PAY_TPC_NO, "53")
        SPUtil.getInstance().put(Constant.SALE_FAST_OTHER_PAY_TPC_NAME, "聚合支付")
        server.signUp(phone, "123456")
        signIn(phone, "123456")
        // The expected bean holds number 53, an empty middle field and the name.
        assertEquals(OtherPayBean("53", "", "聚合支付"), Parameters.otherPayBean)
    }

    /** 收款界面（3.5 元）点某收款方式 */
    private fun payOn(name: String): PaymentActivity {
        // Posted sticky, so the event is still there when the activity is created after it.
        EventBus.getDefault().postSticky(EventFront.PaymentEvent().apply {
            amount = 3.5; actualAmount = 3.5; orgAmt = 3.5; number = 1.0
            details = arrayListOf(bi_item().apply {
                item_id = 1; item_name = "可乐"; amount = 1.0
                unit = bi_item_unit().apply { unit_id = 1; unit_factor = 1.0; sale_prc = 3.5; pos_prc = 3.5 }
            })
        })
        val payment = Robolectric.buildActivity(PaymentActivity::class.java).setup().get()
        val rv = payment.findViewById<RecyclerView>(com.lorrelin.front.R.id.pay_rv)
        // RecyclerView only creates its rows during layout, so it is measured and laid out by hand
        // at 1280 × 400; a method placed below that height would not be found by first().
        rv.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1280, 400)
        (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(com.lorrelin.front.R.id.pay_name_tv)?.text == name }
            .findViewById<View>(com.lorrelin.front.R.id.rl_pay_type).performClick()
        return payment
    }

    /** 多支付管理和收款界面的聚合支付都向网关取通道；替身网关未开通，各自显示它的回答 */
    @Test
    fun integratedPayAsksTheGatewayForItsChannels() {
        PayServerStandIn.start()
        // Clears calls from earlier, so the final count covers only this test.
        PayServerStandIn.calls.clear()
        // The fast pay button on the saved settings page asks the gateway, and the failure toast
        // carries its answer.
        saveVPay().click(R.id.bt_fast_other_pay)
        waitUntil { toast() == "获取支付通道失败：综合支付未开通" }
        val payment = payOn("聚合支付")
        // The aggregate pay method is expected to start its page for a result with
        // ACTIVITY_OTHER_PAY.
        val started = shadowOf(payment).nextStartedActivityForResult
        assertEquals(Constant.ACTIVITY_OTHER_PAY, started.requestCode)
        val pay = Robolectric.buildActivity(PayTypeActivity::class.java, started.intent).setup().get()
        // PayTypeActivity shows the gateway's answer in its hint.
        waitUntil { pay.findViewById<TextView>(com.lorrelin.integrationPayment.R.id.hint_tv).text == "综合支付未开通" }
        assertEquals("付款金额：3.5", pay.findViewById<TextView>(com.lorrelin.integrationPayment.R.id.amount_tv).text)
        // Two gateway/tpc calls, one from each screen.
        assertEquals(listOf("gateway/tpc", "gateway/tpc"), PayServerStandIn.calls.filter { it == "gateway/tpc" })
        // No channel was offered, so no other pay bean was set.
        assertNull(Parameters.otherPayBean)
    }

    @Test
    fun vpayOpensFromPaymentAndEndsUnpaid() {
        PayServerStandIn.start()
        // The gateway keeps answering unpaid.
        PayServerStandIn.paid = false
        val clock = TestScheduler()
        // Installed before the payment screens, so the polling interval runs on this clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        saveVPay()
        val payment = payOn("威支付")
        val started = shadowOf(payment).nextStartedActivityForResult
        assertEquals(VPayActivity::class.java.name, started.intent.component?.className)
        Robolectric.buildActivity(VPayActivity::class.java, started.intent).setup()
        // 二维码收款轮询：替身一直答未支付，直到超时
        var n = 0
        // Each round moves the clock 2 seconds and runs main-thread work; after at most 100
        // rounds, 200 seconds of clock time, the timeout toast has to be showing.
        while (toast() != "支付超时" && n++ < 100) {
            clock.advanceTimeBy(2, TimeUnit.SECONDS)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("支付超时", toast())
    }

    @Test
    fun bagPickedAndAddedToSelfSaleWithItsPrice() {
        server.signUp(phone, "123456")
        signIn(phone, "123456")
        val s = DaoManager.getInstance().daoSession
        s.insert(bi_item().apply { item_id = 7; item_name = "购物袋"; item_no = "9001"; unit_id = 1 })
        // Price row for the bag item 7, with unit_factor 1 and pos_prc 0.5.
        s.insert(bi_item_prc().apply { item_id = 7; unit_id = 1; unit_factor = 1.0; pos_prc = 0.5 })
        val page = open("/setting/SelfShoppingBagSettingActivity", SelfShoppingBagSettingActivity::class.java)
        val rows = ArrayList<View>()
        // findViewsWithText also matches longer texts that contain the word, so single() with an
        // exact match picks the row name and throws on zero or several.
        page.window.decorView.findViewsWithText(rows, "购物袋", View.FIND_VIEWS_WITH_TEXT)
        (rows.single { (it as TextView).text == "购物袋" }.parent as View).performClick()
        // Clicking the row's parent picks the bag, and the page shows its name and the price 0.5.
        assertEquals("当前购物袋：购物袋  ¥0.5", page.findViewById<TextView>(R.id.tv_bag).text.toString())
        val sale = Robolectric.buildActivity(SelfSaleActivity::class.java).setup().get()
        sale.click(com.lorrelin.front.R.id.bag_bt)
        // The bag button is expected to add one cart line.
        waitUntil { sale.findViewById<RecyclerView>(com.lorrelin.front.R.id.cart_rv).adapter!!.itemCount == 1 }
        // One bag, 1.00 piece at 0.5.
        assertEquals("共1.00件  合计：¥0.5", sale.findViewById<TextView>(com.lorrelin.front.R.id.total_tv).text.toString())
    }
}
