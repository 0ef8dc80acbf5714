/*
 * Drives the cashier screen end to end under Robolectric against an in-process TestServer. Each
 * test registers a merchant, creates goods on the server and signs in. It waits until the goods
 * are in the local database, then opens SaleActivity from the home screen. Helpers type codes into
 * the search box, fill in the latest dialog and read the totals line, and the tests compare its
 * amounts as two-decimal strings. VPayVersion2 and the Rx scheduler hooks are reset in stop, which
 * also shuts the server down.
 */
package com.lorrelin.front.ui.sale

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lorrelin.front.R
import com.lorrelin.front.eventbus.EventFront
import com.lorrelin.front.ui.main.MainHomeActivity
import com.lorrelin.login.ui.login.click
import com.lorrelin.login.ui.login.nextStarted
import com.lorrelin.login.ui.login.signIn
import com.lorrelin.login.ui.login.start
import com.lorrelin.login.ui.login.toast
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.data.spec.local_spec_item
import com.lorrelin.sqllibrary.data.spec.spec_result_item
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import com.lorrelin.corelibrary.net.TokenApi
import com.lorrelin.corelibrary.util.TimeUtil
import kotlinx.android.synthetic.main.front_activity_sale.*
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit
import stubs.pay.PayServerStandIn
import stubs.server.TestServer
import stubs.server.signUp

/** J11 收银：后台建的商品下载后扫码进购物车，弹窗改数量/价格/折扣，手机号找会员，挂单取回，整单促销后交给收款 */
@RunWith(RobolectricTestRunner::class)
class SaleActivityTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own server and
     * no server state carries over.
     */
    private val server = TestServer.start()

    @After
    fun stop() {
        // Undoes the computation scheduler handler set by the timeout test. Without this, later
        // tests would run their timers on a TestScheduler that nobody advances.
        RxJavaPlugins.reset()
        Parameters.VPayVersion2 = false
        server.stop()
    }

    private lateinit var sale: SaleActivity

    /** 登录后从主页进收银，后台先建好商品 */
    private fun openSale(mobile: String, barcode: String, item: String): SaleActivity {
        // Drops sticky events such as a PaymentEvent left by an earlier test, so the payment waits
        // only see events from this run.
        EventBus.getDefault().removeAllStickyEvents()
        // The item text is appended after the default flags zk_flag and chgprc_flag "1". A test
        // that passes its own zk_flag therefore sends the key twice, and it expects its own value
        // to apply.
        call(server.signUp(mobile, "123456"), "bi/AddItem", """{"zk_flag":"1","chgprc_flag":"1","item_barcode":"$barcode",$item}""")
        signIn(mobile, "123456")
        // Sign-in downloads the goods. This wait makes sure the barcode is already in the local
        // item table before anything is scanned.
        waitUntil { DaoUtils.getmBiTItemInfoManger().queryByBarcode(barcode).isNotEmpty() }
        // Consumes the activity started by the login, so that the next nextStarted call returns
        // the one started by the sale button.
        nextStarted()
        start(MainHomeActivity::class.java).click(R.id.sale_bt)
        assertEquals(SaleActivity::class.java.name, nextStarted())
        return start(SaleActivity::class.java)
    }

    /**
     * Wraps params in the request body the server handles, with token and Params keys.
     */
    private fun call(token: String, path: String, params: String) = server.handle(path, """{"token":"$token","Params":$params}""")

    private fun scan(code: String) { sale.search_et.setText(code); sale.search_bt.performClick() }

    /**
     * Number of cart rows; this is 0 while the cart list has no adapter yet.
     */
    private fun cart() = sale.cart_lv.adapter?.count ?: 0

    /** 在最近打开的弹窗里输入并点击 */
    private fun dialog(id: Int, text: String, ok: Int = R.id.determine_bt) {
        // Always the most recent dialog, so each call must come right after the click that opened
        // it.
        val d = ShadowDialog.getLatestDialog()
        d.findViewById<EditText>(id).setText(text)
        d.findViewById<View>(ok).performClick()
    }

    /**
     * The text after the 应收： label in the totals line, for example "9.00".
     */
    private fun due() = sale.total_tv.text.toString().substringAfter("应收：")

    @Test
    fun scanChangeMemberParkTakeAndPay() {
        sale = openSale("13900000081", "6901", """"item_name":"可乐","item_subno":"1001","unit_name":"瓶","pos_prc":4""")
        call(TokenApi.token, "vip/AddVipInfo", """{"vip_no":"V9","vip_name":"王五","phone":"13700000009","viptype_id":3,"vip_status":1,"birth_date":0}""")
        call(TokenApi.token, "vip/AddVipTypeBranch", """{"viptype_id":3,"branch_jg":"${Parameters.BranchNo}","branch_name":"本店"}""")

        scan("6901"); waitUntil { cart() == 1 }
        // An unknown code, 999, must raise the warning dialog and leave the single cart row in
        // place.
        scan("999"); waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.base_warning_content_tv)?.text?.startsWith("商品不存在：999") == true }
        ShadowDialog.getLatestDialog().dismiss()
        assertEquals(1, cart())
        // Sets the quantity to 3, still at the original price of 4.
        sale.qty_bt.performClick(); dialog(R.id.number_et, "3")
        waitUntil { sale.total_tv.text.startsWith("数量：3") }
        // The price dialog's input also uses the id discount_et. A price of 3 × quantity 3 gives
        // the 9.00 awaited next.
        sale.price_bt.performClick(); dialog(R.id.discount_et, "3")
        waitUntil { due() == "9.00" }
        // A rate of 50 must give 6.00. That equals 3 × 4.00 × 50 %, which is the rate taken
        // against the original price of 4.
        sale.discount_bt.performClick(); dialog(R.id.discount_et, "50")
        waitUntil { due() == "6.00" }

        // Looks the member up by phone. The member has viptype 3, and that type was linked to the
        // current branch just above.
        sale.vip_bt.performClick(); dialog(R.id.search_et, "13700000009", R.id.inquire_bt)
        waitUntil { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.vipName_tv).text.toString() == "会员姓名：王五" }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.vip_sure_bt).performClick()
        waitUntil { sale.vip_tv.text.toString() == "会员：王五  V9" }

        // Parking must clear both the cart and the member line.
        sale.pend_bt.performClick(); waitUntil { cart() == 0 && sale.vip_tv.text.isEmpty() }
        sale.take_bt.performClick()
        // Waits until the take dialog has loaded a pending order number in place of the "--"
        // placeholder.
        waitUntil { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.takeOrderNo_tv).text.toString() != "挂单号：--" }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.determine_bt).performClick()
        // Taking the order back must restore the row and the member.
        waitUntil { cart() == 1 && sale.vip_tv.text.toString() == "会员：王五  V9" }

        sale.pay_bt.performClick()
        waitUntil { EventBus.getDefault().getStickyEvent(EventFront.PaymentEvent::class.java) != null }
        val pay = EventBus.getDefault().getStickyEvent(EventFront.PaymentEvent::class.java)
        // number carries the quantity of 3 set earlier.
        assertEquals(3.0, pay.number, 0.0)
        assertEquals("V9", pay.vipInfo!!.vip_no)
    }

    /** 扫到付款码走快速支付：威支付未付款时弹窗显示失败，单据不结算 */
    @Test
    fun scannedPayCodeFastPayUnpaidKeepsSale() {
        sale = openSale("13900000083", "6903", """"item_name":"雪碧","item_subno":"1003","unit_name":"瓶","pos_prc":3""")
        scan("6903"); waitUntil { cart() == 1 }
        // A payment code is scanned while an item is in the cart. Because the cart still holds one
        // row afterwards, the sale was not settled.
        scan("134567890123456789")
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.hint_tv)?.text?.startsWith("支付失败") == true }
        assertEquals(1, cart())
    }

    /** 扫到付款码(威支付2.0)未付超时：人工确认后结算开新单，支付框关掉 */
    @Test
    fun fastPayTimeoutManuallyConfirmedSettlesAndCloses() {
        // PayServerStandIn is started before sign-in. The test then switches to VPayVersion2 with
        // branch code BW9002.
        PayServerStandIn.start()
        sale = openSale("13900000086", "6906", """"item_name":"酸奶","item_subno":"6001","unit_name":"杯","pos_prc":5.5""")
        Parameters.VPayVersion2 = true
        Parameters.BwNo = "BW9002"
        // From here on, computation-scheduler timers run only when this clock is advanced, so the
        // timeout is reached without real waiting.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        scan("6906"); waitUntil { cart() == 1 }
        scan("134567890123456789")
        val fast = ShadowDialog.getLatestDialog()
        // Each poll moves the clock forward 2 seconds, until the fast pay dialog's title changes
        // to the timeout text.
        waitUntil { clock.advanceTimeBy(2, TimeUnit.SECONDS); fast.findViewById<TextView>(R.id.title).text == "支付超时！" }
        fast.findViewById<View>(R.id.manual_confirmation_bt).performClick()
        // Confirms in the dialog opened by manual confirmation.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_bt).performClick()
        waitUntil { cart() == 0 }
        // Settling starts a new sale with an empty cart, and it must also close the fast pay
        // dialog.
        assertFalse(fast.isShowing)
    }

    /** 赠送：所选行价格为 0，原价计入优惠；再点一次还原 */
    @Test
    fun giveMakesTheLineFreeAndBack() {
        sale = openSale("13900000084", "6904", """"item_name":"面包","item_subno":"4001","unit_name":"个","pos_prc":5""")
        scan("6904"); waitUntil { cart() == 1 }
        // Gives away the single 5.00 row, which leaves original 5.00, discount 5.00 and due 0.00.
        sale.give_bt.performClick()
        waitUntil { sale.total_tv.text.toString() == "数量：1  原价：5.00  优惠：5.00  应收：0.00" }
        // A second click must bring the amount due back to 5.00.
        sale.give_bt.performClick()
        waitUntil { due() == "5.00" }
    }

    /** 按助记码找到的商品：改成 2 件后再找一次，新的一行 1 件，不改前一行 */
    @Test
    fun itemFoundTwiceBySearchKeepsEachLine() {
        sale = openSale("13900000085", "6905", """"item_name":"饼干","item_subno":"5001","unit_name":"包","pos_prc":6.4,"item_jc":"BG"""")
        // BG is the item's item_jc, not its barcode.
        scan("BG"); waitUntil { cart() == 1 }
        sale.qty_bt.performClick(); dialog(R.id.number_et, "2")
        // 2 × 6.40 = 12.80.
        waitUntil { due() == "12.80" }
        scan("BG"); waitUntil { cart() == 2 }
        // The second search adds a new row of 1 at 6.40, and 12.80 + 6.40 = 19.20. This shows the
        // first row kept its quantity of 2.
        waitUntil { due() == "19.20" }
    }

    /** 满10元减2元的整单促销在收款前算进应收 */
    @Test
    fun wholeOrderPromotionBeforePayment() {
        sale = openSale("13900000082", "6902", """"item_name":"雪碧","item_subno":"2001","unit_name":"瓶","pos_prc":6""")
        // The promotion rows are written straight into the local tables, keyed by the item_id of
        // the downloaded item.
        val id = DaoUtils.getmBiTItemInfoManger().queryByBarcode("6902")[0].item_id
        // spec_date is today, and the times below cover the whole day, so the promotion is current
        // whenever the test runs.
        DaoManager.getInstance().daoSession.local_spec_itemDao.insert(local_spec_item().apply { item_id = id; spec_id = 8; spec_type = 4; spec_date = TimeUtil.getTime("yyyy-MM-dd") })
        DaoManager.getInstance().daoSession.spec_result_itemDao.insert(spec_result_item().apply {
            item_id = id; spec_id = 8; group_id = 0; start_time = "00:00:00"; end_time = "23:59:59"; more_type = 0; pass_value = 10.0; disc_value = 2.0
        })
        scan("6902"); waitUntil { cart() == 1 }
        // Two rows at 6 make 12, which is past the threshold of 10. So 2 is taken off, and the
        // payment amount must be 10.0.
        scan("6902"); waitUntil { cart() == 2 }
        sale.pay_bt.performClick()
        waitUntil { EventBus.getDefault().getStickyEvent(EventFront.PaymentEvent::class.java) != null }
        assertEquals(10.0, EventBus.getDefault().getStickyEvent(EventFront.PaymentEvent::class.java).amount, 0.001)
    }

    /** 两行之后才读会员（没有生日）：两行都按会员价重算 */
    @Test
    fun memberReadAfterTwoLinesRepricesBoth() {
        sale = openSale("13900000089", "6909", """"item_name":"牛奶","item_subno":"7009","unit_name":"盒","pos_prc":5,"vip_prc":4""")
        call(TokenApi.token, "vip/AddVipInfo", """{"vip_no":"V7","vip_name":"孙八","phone":"13700000007","viptype_id":3,"vip_status":1}""")
        call(TokenApi.token, "vip/AddVipTypeBranch", """{"viptype_id":3,"branch_jg":"${Parameters.BranchNo}"}""")
        scan("6909"); waitUntil { cart() == 1 }
        // Both rows are priced at 5 before the member is read.
        scan("6909"); waitUntil { cart() == 2 }
        sale.vip_bt.performClick(); dialog(R.id.search_et, "13700000007", R.id.inquire_bt)
        waitUntil { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.vipName_tv).text.toString() == "会员姓名：孙八" }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.vip_sure_bt).performClick()
        // Both rows are repriced at vip_prc 4, which gives 8.00 instead of 10.00.
        waitUntil { due() == "8.00" }
    }

    /** 不许打折的商品不打折；会员类型不适用本店时不带入 */
    @Test
    fun noDiscountItemAndOtherBranchMemberRefused() {
        sale = openSale("13900000083", "6903", """"item_name":"酱油","item_subno":"3001","unit_name":"瓶","pos_prc":10,"zk_flag":"0"""")
        call(TokenApi.token, "vip/AddVipInfo", """{"vip_no":"V8","vip_name":"赵六","phone":"13700000008","viptype_id":5,"vip_status":1,"birth_date":0}""")
        // Type 5 is limited to branch 9999, which is not this branch.
        call(TokenApi.token, "vip/AddVipType", """{"viptype_id":5,"viptype_name":"别店卡","limit_flag":"1","limitbranch":[{"branch_jg":"9999"}]}""")
        scan("6903"); waitUntil { cart() == 1 }
        sale.discount_bt.performClick(); dialog(R.id.discount_et, "50")
        // The toast is checked at once without a wait, and the amount due stays at the
        // undiscounted 10.00.
        assertEquals("商品不允许打折！", toast())
        assertEquals("10.00", due())
        sale.vip_bt.performClick(); dialog(R.id.search_et, "13700000008", R.id.inquire_bt)
        waitUntil { toast() == "会员 赵六 无法在此机构使用！" }
        // After the refusal, the member line stays empty.
        assertEquals("", sale.vip_tv.text.toString())
    }

    /** 折扣率先按小数点：不崩溃，确定时按范围提示 */
    @Test
    fun discountStartedWithPointDoesNotCrash() {
        sale = openSale("13900000095", "6915", """"item_name":"面包","item_subno":"8015","unit_name":"个","pos_prc":10""")
        scan("6915"); waitUntil { cart() == 1 }
        sale.discount_bt.performClick()
        val d = ShadowDialog.getLatestDialog()
        d.findViewById<EditText>(R.id.discount_et).setText(".")   // threw NumberFormatException in onTextChanged
        d.findViewById<View>(R.id.determine_bt).performClick()
        // Confirming "." must give the range prompt and leave the amount due unchanged.
        assertEquals("折扣率范围 1~100", toast())
        assertEquals("10.00", due())
    }
}
