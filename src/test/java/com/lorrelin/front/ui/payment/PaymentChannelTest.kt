/*
 * Exercises PaymentActivity's payment channels on an 8.5 sale after a real sign-in that downloads
 * base data. open() sets up the stored payment config and the sticky sale. clickPay() then picks a
 * channel by its pay_type in the channel list, which opens a dialog or another activity. Results
 * are checked through toasts, started intents, shown dialogs, the paid-line list and the pay rows
 * saved under printed sheet numbers. WeChat face pay is checked both unpaid and paid, along with a
 * member coupon, a failed scan-code payment and a failed member lookup.
 */
package com.lorrelin.front.ui.payment

import com.lorrelin.front.dialog.VipPayDialog
import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.front.R
import com.lorrelin.front.adapter.PaymentPayWayAdapter
import com.lorrelin.front.dialog.CouponDialog
import com.lorrelin.front.dialog.FastPaymentDialog
import com.lorrelin.front.dialog.VipCouponDialog
import com.lorrelin.front.eventbus.EventFront
import com.lorrelin.front.ui.VPayScanCodeActivity
import com.lorrelin.front.ui.facePay.wxfacepay.WeChatFacePayActivity
import com.lorrelin.front.util.PaymentListUtil
import com.lorrelin.hardware.util.Event
import com.lorrelin.login.ui.login.signIn
import com.lorrelin.login.ui.login.toast
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.data.local.vpay_config
import com.lorrelin.sqllibrary.data.pos.payment_type
import com.lorrelin.sqllibrary.data.vip.vip_info
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import com.google.gson.JsonParser
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.TestServer
import stubs.server.signUp

/** J12/J13：新账号登录后收款方式齐全；微信刷脸未付则单子仍开着，付了记为微信刷脸(2)而非威支付；扫码付未付不返回结果；会员券从优惠券支付选用 */
@RunWith(RobolectricTestRunner::class)
class PaymentChannelTest {
    private val server = TestServer.start()
    private val printed = ArrayList<String>()

    @After
    fun stop() {
        EventBus.getDefault().unregister(this)
        server.stop()
    }

    @Subscribe
    fun onPrint(e: Event.PrintEventBus) { printed.add(e.sheetNo) }

    /** 新账号登录（下载基础资料），配好威支付参数，带一单 8.5 元（可带会员）进收款界面 */
    private fun open(vip: vip_info? = null): PaymentActivity {
        server.signUp("13900000073", "123456")
        signIn("13900000073", "123456")
        assertTrue(PaymentListUtil.getPayList().all { it.pay_id != 0 })
        Parameters.BwNo = "B1"
        Parameters.Pw = "K1"
        DaoManager.getInstance().daoSession.insert(vpay_config().apply { softid = Parameters.SoftId; branch_no = Parameters.BranchNo })
        EventBus.getDefault().register(this)
        val item = bi_item().apply {
            item_id = 1; item_name = "可乐"; amount = 2.0
            unit = bi_item_unit().apply { unit_id = 1; unit_name = "瓶"; unit_factor = 1.0; sale_prc = 4.25; pos_prc = 4.25 }
        }
        EventBus.getDefault().postSticky(EventFront.PaymentEvent().apply {
            amount = 8.5; actualAmount = 8.5; orgAmt = 8.5; number = 2.0; details = arrayListOf(item); vipInfo = vip
        })
        return Robolectric.buildActivity(PaymentActivity::class.java).setup().get()
    }

    private fun PaymentActivity.clickPay(type: Int) {
        val rv = findViewById<RecyclerView>(R.id.pay_rv)
        // Picks the first adapter position whose item has the given pay_type. first() throws if no
        // channel of that type was loaded.
        val pos = (rv.adapter as PaymentPayWayAdapter).let { a -> (0 until a.itemCount).first { a.getItem(it)?.pay_type == type } }
        // The holder exists only after the list has laid out. Clicking earlier would hit a null
        // holder.
        waitUntil { rv.findViewHolderForAdapterPosition(pos) != null }
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(R.id.rl_pay_type).performClick()
    }

    /** 点微信刷脸：以请求码 11 打开刷脸界面 */
    private fun weChatFace(): Pair<PaymentActivity, Intent> {
        val activity = open()
        activity.clickPay(2)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(WeChatFacePayActivity::class.java.name, started.intent.component?.className)
        assertEquals(11, started.requestCode)
        return activity to started.intent
    }

    @Test
    fun weChatFaceUnpaidKeepsSaleOpen() {
        val (activity, intent) = weChatFace()
        val face = Robolectric.buildActivity(WeChatFacePayActivity::class.java, intent).setup().get()
        waitUntil { face.isFinishing }
        assertEquals("微信刷脸服务不可用，未支付", toast())
        shadowOf(activity).receiveResult(intent, shadowOf(face).resultCode, shadowOf(face).resultIntent)
        assertFalse(activity.isFinishing)
        assertTrue(printed.isEmpty())
    }

    @Test
    fun weChatFaceResultRecordedAsWeChat() {
        val (activity, intent) = weChatFace()
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, Intent().putExtra("third_order_id", "WX1").putExtra("leshua_order_id", "WX2"))
        waitUntil { activity.isFinishing }
        val pay = DaoUtils.getmPosPayManager().queryPayBySheetNo(printed.single()).single()
        assertEquals(2, pay.pay_type)
        assertEquals("微信刷脸", pay.pay_name)
        assertEquals("WX2", pay.other_no)
    }

    @Test
    fun memberCouponPickedFromCouponPay() {
        DaoUtils.getPaymentTypeManager().insertOrReplace(listOf(payment_type(0, "现金", 0, 0), payment_type(7, "优惠券", 0, 0)))
        val activity = open(vip_info().apply { vip_id = 3; vip_no = "V3"; vip_name = "张三" })
        // Gifts are added after open(), so the dialog's lookup finds them.
        val gifts = server.store.rows("vip_gift@1")
        gifts.add(JsonParser.parseString("""{"gift_no":"G1","vip_id":3,"gift_status":1,"gift_amt":5.0,"giftact_name":"五元券"}"""))
        gifts.add(JsonParser.parseString("""{"gift_no":"G2","vip_id":3,"gift_status":1,"gift_amt":10.0,"low_amt":100.0}"""))
        activity.clickPay(7)
        ShadowDialog.getShownDialogs().last { it is CouponDialog }.findViewById<View>(R.id.vip_coupon_bt).performClick()
        val dialog = ShadowDialog.getShownDialogs().last { it is VipCouponDialog }
        waitUntil { dialog.findViewById<RecyclerView>(R.id.vip_coupon_not_rv).adapter!!.itemCount == 1 }
        assertEquals(1, dialog.findViewById<RecyclerView>(R.id.vip_coupon_use_rv).adapter!!.itemCount)
        dialog.findViewById<View>(R.id.vip_coupon_enter_bt).performClick()
        waitUntil { activity.findViewById<RecyclerView>(R.id.payPaid_rv).adapter!!.itemCount == 1 }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun scanCodePayUnpaidGivesNoResult() {
        val a = Robolectric.buildActivity(VPayScanCodeActivity::class.java, Intent().putExtra("vpay_amt", 8.5)).setup().get()
        val et = a.findViewById<EditText>(R.id.payCodeEt)
        et.setText("134567890123456789")
        et.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        val d = ShadowDialog.getShownDialogs().last { it is FastPaymentDialog }
        waitUntil { d.findViewById<TextView>(R.id.hint_tv).text.startsWith("支付失败") }
        d.findViewById<View>(R.id.failed_to_confirm_bt).performClick()
        assertEquals("支付失败，请重新支付！", toast())
        assertFalse(a.isFinishing)
    }

    @Test
    fun failedMemberLookupDropsThePreviousMember() {
        DaoUtils.getPaymentTypeManager().insertOrReplace(listOf(payment_type(0, "现金", 0, 0), payment_type(4, "储值卡", 0, 0)))
        val activity = open(vip_info().apply { vip_id = 3; vip_no = "V3"; vip_name = "张三"; spare_flag = "1"; spare_amt = 100.0 })
        activity.clickPay(4)
        val d = ShadowDialog.getShownDialogs().last { it is VipPayDialog }
        assertEquals("会员姓名：张三", d.findViewById<TextView>(R.id.vipName_tv).text.toString())
        d.findViewById<EditText>(R.id.search_et).setText("13700000099")   // nobody has this number
        d.findViewById<View>(R.id.inquire_bt).performClick()
        waitUntil { toast() == "会员不存在!" }
        d.findViewById<View>(R.id.vipPay_tv).performClick()
        assertEquals("请先查询会员！", toast())                            // before: 张三's card was charged
        assertTrue(d.isShowing)
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.payPaid_rv).adapter!!.itemCount)
    }
}
