/*
 * Robolectric tests of the member screens: point recharge, point exchange, privileges, recharge
 * plans, member levels and cash recharge. Each test reaches its screen through the router or the
 * home menu, with a TestServer behind the HTTP calls. setUp starts the server, registers and signs
 * in one account and writes member V3 with 100 points straight into the store. stop closes the
 * server after each test. The small Activity helpers type, click and read views by id. Background
 * calls are awaited with waitUntil before any assertion.
 */
package com.lorrelin.vip

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.front.ui.main.MainHomeActivity
import com.lorrelin.login.ui.login.start
import com.lorrelin.login.ui.login.toast
import com.lorrelin.sqllibrary.util.Parameters
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.lorrelin.corelibrary.net.TokenApi
import com.lorrelin.front.data.vip.AddVip
import com.lorrelin.vip.data.AddExchangeScheme
import com.lorrelin.vip.data.SchemeItemlist
import kotlinx.coroutines.runBlocking
import com.lorrelin.corelibrary.util.RouterUtil
import com.lorrelin.login.ui.login.signIn
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.data.sys.sys_deal
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.vip.data.GetVipInfo
import com.lorrelin.front.data.vip.GetVipTypeBranch
import com.lorrelin.front.data.vip.GetVipTypePrivRequest
import com.lorrelin.front.util.VipFilterUtil
import com.lorrelin.vip.data.AddVipType
import com.lorrelin.vip.data.Vippriv
import com.lorrelin.vip.http.HttpUtil
import com.lorrelin.front.http.HttpUtil as FrontHttp
import org.junit.Assert.assertTrue
import com.lorrelin.vip.ui.viprecharge.VipRechargeActivity
import com.lorrelin.vip.ui.viprecharge.VipRechargeViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.Server
import stubs.server.TestServer
import stubs.server.signUp

/** 会员：积分充值、积分兑换、会员特权、充值方案，各从路由打开，数据经后台替身 */
@RunWith(RobolectricTestRunner::class)
class VipJobsTest {
    /**
     * Assigned in setUp before each test and stopped in stop.
     */
    private lateinit var server: Server

    @Before
    fun setUp() {
        server = TestServer.start()
        server.signUp("13900000191", "123456")
        signIn("13900000191", "123456")
        // Writing the row directly skips an add call; its 100 points are the base for the 150.0
        // and 40.0 checks and its viptype_id 1 matters in planLimitedToMemberTypes.
        server.store.rows("vip_info@1").add(JsonParser.parseString(
            """{"vip_id":3,"vip_no":"V3","vip_name":"张三","phone":"13800000003","vip_integral":100.0,"viptype_id":1}""").asJsonObject)
    }

    @After
    fun stop() = server.stop()

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> open(route: String): T {
        RouterUtil.startActivity(route)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    private fun Activity.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)
    private fun Activity.click(id: Int) = findViewById<TextView>(id).performClick()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Waits until the member line is filled, so later steps act on a loaded member.
     */
    private fun Activity.queryVip() { type(R.id.et_vip, "V3"); click(R.id.bt_query); waitUntil { text(R.id.tv_vip).isNotEmpty() } }

    @Test
    fun integralRechargeAddsPoints() {
        val a = open<Activity>("/vip/IntegralActivity")
        a.queryVip()
        a.type(R.id.et_integral, "50")
        a.click(R.id.bt_recharge)
        // 100 seeded points plus 50 gives 150.0.
        waitUntil { a.text(R.id.tv_vip).endsWith("150.0") }
        assertEquals("V3 张三  积分：150.0", a.text(R.id.tv_vip))
    }

    @Test
    fun exchangeTakesPointsAndRefusesWhenShort() {
        // 总部后台建的兑换方案
        val scheme = AddExchangeScheme("积分换杯", "", "0", listOf(), "0", 0, 0, listOf(SchemeItemlist("水杯", 9, 1, "个", 1.0, 60.0, 0.0, 0.0, 0.0)), "0000", "1", listOf())
        // result 0 is the server's success code for the add.
        assertEquals(0, server.handle("vip/AddExchangeScheme", """{"token":"${TokenApi.token}","Params":${Gson().toJson(scheme)}}""").result)
        DaoManager.getInstance().daoSession.insert(sys_deal().apply { deal_no = "D1"; start_date = "2026-01-01 08:00:00" })
        val a = open<Activity>("/vip/ExchangeActivity")
        val lv = a.findViewById<ListView>(R.id.lv_exchange)
        waitUntil { lv.adapter?.count == 1 }
        a.queryVip()
        // The first exchange takes 100 to 40; the second needs 60 more than the 40 left and must
        // be refused.
        lv.performItemClick(null, 0, 0)
        waitUntil { a.text(R.id.tv_vip).endsWith("40.0") }
        lv.performItemClick(null, 0, 0)
        waitUntil { ShadowToast.getTextOfLatestToast() == "会员积分不足" }
        assertEquals("会员积分不足", ShadowToast.getTextOfLatestToast())
        // Only the first exchange left a flow row on the server.
        assertEquals(1, server.store.rows("vip_exchange_flow@1").size())
    }

    /** 前台新建会员（证件类型等取默认值）后按卡号查得到 */
    @Test
    fun memberMadeWithFrontDeskDefaultsIsFound() {
        // Only the number, name, phone and branch are set; the server fills the other fields with
        // its defaults.
        val add = runBlocking { com.lorrelin.front.http.HttpUtil.addVipAsync(AddVip(null, "V9", "李四", "", "", "13800000009", Parameters.BranchNo)) }
        assertEquals(0, add?.result)
        val a = open<Activity>("/vip/IntegralActivity")
        a.type(R.id.et_vip, "V9"); a.click(R.id.bt_query)
        waitUntil { a.text(R.id.tv_vip).isNotEmpty() }
        // A new member shows 0.0 points.
        assertEquals("V9 李四  积分：0.0", a.text(R.id.tv_vip))
    }

    @Test
    fun privilegeAddedAndEdited() {
        val a = open<Activity>("/vip/VipPrivilegeActivity")
        val lv = a.findViewById<ListView>(R.id.lv_privilege)
        a.type(R.id.et_priv_name, "九折"); a.type(R.id.et_priv_type, "1"); a.click(R.id.bt_add)
        waitUntil { lv.adapter?.count == 1 }
        // Clicking the row loads it into the form, so bt_update edits that privilege instead of
        // adding one.
        lv.performItemClick(null, 0, 0)
        a.type(R.id.et_priv_name, "八折"); a.click(R.id.bt_update)
        waitUntil { (lv.adapter?.getItem(0) as? String)?.startsWith("八折") == true }
        // List rows read as name plus (type N).
        assertEquals("八折（类型1）", lv.adapter.getItem(0))
    }

    @Test
    fun rechargePlanAddedAndEdited() {
        val a = open<Activity>("/vip/AddRechargeActivity")
        // Tiers are written as amount:gift pairs separated by commas.
        a.type(R.id.et_name, "满百送十"); a.type(R.id.et_tiers, "100:10,200:30"); a.click(R.id.bt_save)
        // A filled et_full_id shows the plan was saved, so the second save below edits the same
        // plan.
        waitUntil { a.text(R.id.et_full_id).isNotEmpty() }
        a.type(R.id.et_tiers, "100:20"); a.click(R.id.bt_save)
        val plan = { server.store.rows("recharge_plan@1")[0].asJsonObject }
        // The edit replaces the tier list, leaving one tier with gift 20.
        waitUntil { plan().getAsJsonArray("fulllist").size() == 1 }
        assertEquals(20.0, plan().getAsJsonArray("fulllist")[0].asJsonObject["give_tot"].asDouble, 0.0)
    }

    @Test
    fun planWithSameTierAmountsIsRefused() {
        val a = open<Activity>("/vip/AddRechargeActivity")
        a.type(R.id.et_name, "重复"); a.type(R.id.et_tiers, "100:10,100:20"); a.click(R.id.bt_save)
        waitUntil { ShadowToast.getTextOfLatestToast() == "充值阶梯中的充值金额不能相同" }
        assertEquals("充值阶梯中的充值金额不能相同", ShadowToast.getTextOfLatestToast())
        // The refused plan never reaches the server.
        assertEquals(0, server.store.rows("recharge_plan@1").size())
    }

    /** J47 从主页会员菜单进会员充值：现金充值低于方案最低一档被拒；点 100 元一档（送 20）充值后余额显示；再反充退回 */
    @Test
    fun cashRechargeUnderPlanThenRefund() {
        // Two tiers, 100 giving 20 and 200 giving 50, so 100 is the lowest amount accepted.
        server.store.rows("recharge_plan@1").add(JsonParser.parseString("""{"full_id":5,"full_status":1,"fullact_name":"满百送","give_type":1,
            "fulllist":[{"full_amt":100.0,"give_tot":20.0,"key_id":1},{"full_amt":200.0,"give_tot":50.0,"key_id":2}]}""").asJsonObject)
        DaoManager.getInstance().daoSession.insert(sys_deal().apply { deal_no = "D1"; start_date = "2026-01-01 08:00:00" })
        Parameters.GrantStr = "601"
        start(MainHomeActivity::class.java).click(R.id.vip_bt)
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The listener is called directly with the first menu item, standing in for a tap on the
        // popup.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(0))
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val a = Robolectric.buildActivity(VipRechargeActivity::class.java, intent).setup().get()
        val tiers = a.findViewById<RecyclerView>(R.id.recharge_recycler)
        waitUntil { tiers.adapter?.itemCount == 2 }
        val query = { a.type(R.id.recharge_where, "V3"); a.click(R.id.recharge_query); waitUntil { a.vipInfo != null } }
        // Recharge opens a dialog, and its OK button submits.
        val confirm = { a.click(R.id.recharge_btn); ShadowDialog.getLatestDialog().findViewById<View>(R.id.bt_ok).performClick() }
        query(); a.type(R.id.recharge_money, "50"); confirm()
        // 50 is below the lowest tier of 100 and is refused.
        waitUntil { toast() == "充值金额低于方案最低金额100.0" }
        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition returns null.
        tiers.measure(0, 0); tiers.layout(0, 0, 600, 400)
        tiers.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("100.0 20.0", a.text(R.id.recharge_money) + " " + a.text(R.id.recharge_give))
        confirm()
        waitUntil { toast() == "充值成功" }
        // After one 100 recharge with a gift of 20, both balances show two decimals.
        assertEquals("100.00 20.00", a.text(R.id.recharge_balance) + " " + a.text(R.id.recharge_give_balance))
        // 输入 150：达到的最高一档是 100（送 20），200 未达到；页面与后台都送 20
        query(); a.type(R.id.recharge_money, "150"); assertEquals("20", a.text(R.id.recharge_give)); confirm()
        // 100 plus 150 gives 250; gifts 20 plus 20 give 40.
        waitUntil { a.text(R.id.recharge_balance) == "250.00" }
        assertEquals("40.00", a.text(R.id.recharge_give_balance))
        query(); a.findViewById<CheckBox>(R.id.cb_refund).isChecked = true
        // The refund takes 100 and its gift of 20 back: 250 becomes 150 and 40 becomes 20.
        a.type(R.id.recharge_money, "100"); a.type(R.id.recharge_give, "20"); confirm()
        waitUntil { toast() == "反充成功" }
        assertEquals("150.00 20.00", a.text(R.id.recharge_balance) + " " + a.text(R.id.recharge_give_balance))
        // The local records keep the refund as a negative amount.
        assertEquals(listOf(100.0, 150.0, -100.0), DaoUtils.getSysVipRechargeManager().all.map { it.recharge_amount })
    }

    /** J48 会员等级：新建类别并在弹窗里关联特权，再按类别ID改名：特权和不限门店都留着 */
    @Test
    fun memberTypeWithPrivilegeAddedAndEdited() {
        // One privilege is seeded, so the dialog list has one row.
        server.store.rows("vip_priv@1").add(JsonParser.parseString("""{"priv_id":1,"priv_name":"九折","priv_type":1}""").asJsonObject)
        val a = open<Activity>("/vip/AddLvActivity")
        a.click(R.id.bt_priv)
        val d = ShadowDialog.getLatestDialog()
        val rv = d.findViewById<RecyclerView>(R.id.dialog_privilege_association1)
        waitUntil { rv.adapter?.itemCount == 1 }
        // Same layout pass as in the recharge test, so row 0 has a view holder.
        rv.measure(0, 0); rv.layout(0, 0, 600, 400)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        d.findViewById<View>(R.id.dialog_privilege_association_ok).performClick()
        assertEquals("九折", a.text(R.id.tv_priv))
        a.type(R.id.et_type_name, "金卡"); a.click(R.id.bt_save)
        // Re-reads the first stored level on every call.
        val type = { server.store.rows("vip_type@1")[0].asJsonObject }
        waitUntil { server.store.rows("vip_type@1").size() == 1 }
        assertEquals(1, type()["vippriv"].asJsonArray[0].asJsonObject["priv_id"].asInt)
        val b = open<Activity>("/vip/AddLvActivity")
        // Typing an existing id loads that level, and the wait checks that its privilege came with
        // it.
        b.type(R.id.et_type_id, type()["viptype_id"].asString)
        waitUntil { b.text(R.id.tv_priv) == "九折" }
        b.type(R.id.et_type_name, "钻石卡"); b.click(R.id.bt_save)
        waitUntil { type()["viptype_name"].asString == "钻石卡" }
        assertEquals(1, type()["vippriv"].asJsonArray[0].asJsonObject["priv_id"].asInt)
        assertEquals("0", type()["limit_flag"].asString)
    }

    /** 会员等级：不选门店的类别在本店可用，选了本店的也可用 */
    @Test
    fun levelWithoutStoreLimitOrLimitedHereIsValidHere() {
        val a = open<Activity>("/vip/AddLvActivity")
        val lv = a.findViewById<ListView>(R.id.lv_branch)
        waitUntil { (lv.adapter?.count ?: 0) > 0 }
        // Fetches a level's branch links from the server and filters them by the current BranchNo;
        // true means the level is valid in this store.
        val here = { id: Int -> runBlocking { VipFilterUtil.filter(FrontHttp.getTypeBranchAsync(GetVipTypeBranch(id))?.data, Parameters.BranchNo) } }
        a.type(R.id.et_type_name, "银卡"); a.click(R.id.bt_save)
        waitUntil { server.store.rows("vip_type@1").size() == 1 }
        assertTrue(here(1))
        // Id 0 stands for a member without a level.
        assertTrue(here(0))  // 没有类别的会员（刷脸新建的）
        // Selecting the first branch row restricts the second level to that branch.
        lv.performItemClick(null, 0, 0); a.type(R.id.et_type_name, "金卡"); a.click(R.id.bt_save)
        waitUntil { server.store.rows("vip_type@1").size() == 2 }
        assertTrue(here(2))
    }

    /** 会员特权的九折（优惠类型 1 折扣）随关联它的等级交给前台：零售价取价，乘 0.9 */
    @Test
    fun levelPrivilegeDiscountReachesTheFront() {
        val a = open<Activity>("/vip/VipPrivilegeActivity")
        a.type(R.id.et_priv_name, "九折"); a.type(R.id.et_priv_type, "1"); a.type(R.id.et_prc_type, "1"); a.type(R.id.et_zk_rate, "0.9")
        a.click(R.id.bt_add)
        waitUntil { server.store.rows("vip_priv@1").size() == 1 }
        // Level 1 is linked to privilege 1 through the vip HttpUtil.
        runBlocking { HttpUtil.addVipType(AddVipType("1", "0", "0", "0", null, "0", "1", "银卡", null, listOf(Vippriv(1)))) }
        val priv = runBlocking { FrontHttp.readVipTypePriv(GetVipTypePrivRequest(1, "V3", "")) }!!.data[0].typeinfolist[0].vipprivlist[0]
        // The privilege was entered with price type 1, and the front reads it with prc_type 3.
        assertEquals(3, priv.prc_type)
        assertEquals(0.9, priv.zk_rate, 0.0)
    }

    /** 方案限会员类型：类型不符的会员不适用 */
    @Test
    fun planLimitedToMemberTypes() {
        // Plan 6 is limited to member types and lists only type 2.
        server.store.rows("recharge_plan@1").add(JsonParser.parseString(
            """{"full_id":6,"viptype_flag":"1","viptypelist":[{"viptype_id":2}]}""").asJsonObject)
        val vm = VipRechargeViewModel()
        var plans = 0
        var vips = 0
        // The callbacks record how many plans and members arrived; the test waits for both to be
        // 1.
        vm.getRechargeList(false, { plans = it.size }, {}, {}, {})
        vm.getVipInfo(false, GetVipInfo("V3")) { vips = it.size }
        waitUntil { plans == 1 && vips == 1 }
        // With plan 6 and member 3 loaded, the check fails because V3's viptype_id 1 is not in the
        // plan's list.
        assertFalse(vm.checkRecharge(6, 3))
    }
}
