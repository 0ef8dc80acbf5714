package com.lorrelin.report

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.google.gson.JsonObject
import com.lorrelin.corelibrary.net.TokenApi
import com.lorrelin.corelibrary.util.RouterUtil
import com.lorrelin.front.R
import com.lorrelin.login.ui.login.signIn
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.report.ui.purchase.PurchaseRetreatActivity
import com.lorrelin.report.ui.purchase.PurchaseSupActivity
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.data.bi.bi_sup
import com.lorrelin.sqllibrary.util.Parameters
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.Server
import stubs.server.TestServer
import stubs.server.signUp

/** 采购报表（按供应商）、采购退货报表：从采购菜单的路由打开，合计来自后台已审核的入库单、退货单 */
@RunWith(RobolectricTestRunner::class)
class PurchaseReportsTest {
    private lateinit var server: Server

    @Before
    fun setUp() {
        server = TestServer.start()
        server.signUp("13900000061", "123456")
        signIn("13900000061", "123456")
        server.store.rows("bi_sup@1").add(JsonObject().apply { addProperty("sup_id", 7); addProperty("sup_no", "S7"); addProperty("sup_name", "甲供应商") })
        val s = DaoManager.getInstance().daoSession
        s.insertOrReplace(bi_branch().apply { branch_no = "000101"; branch_name = "一号仓"; branch_type = 1; branch_status = 1; branch_jg = Parameters.BranchNo })
        s.insert(bi_sup().apply { sup_id = 7; sup_no = "S7"; sup_name = "甲供应商"; sup_type = 1 })
        sheet("IcPiMaster", """[{"item_id":1,"item_name":"商品1","qty":2,"give_qty":1,"amt":5}]""", audit = true)
        sheet("IcPiMaster", """[{"item_id":1,"item_name":"商品1","qty":9,"amt":90}]""", audit = false)
        sheet("IcRoMaster", """[{"item_id":1,"item_name":"商品1","qty":1,"amt":2.5}]""", audit = true)
    }

    @After
    fun stop() = server.stop()

    private fun sheet(doc: String, lines: String, audit: Boolean) {
        val t = TokenApi.token
        val add = server.handle("inc/Add$doc", """{"token":"$t","Params":{"sup_id":7,"branch_no":"000101","oper_branch":"${Parameters.BranchNo}","sheetdetail":$lines}}""")
        val id = (add.data as JsonObject)["sheet_id"].asString
        if (audit) assertEquals(0, server.handle("inc/Aud$doc", """{"token":"$t","Params":{"sheet_id":$id,"oper_id":1}}""").result)
    }

    private fun <T : Activity> open(cls: Class<T>): T {
        RouterUtil.startActivity("/report/${cls.simpleName}")
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun Activity.sum() = findViewById<TextView>(R.id.tv_report_sum).text.toString()

    @Test
    fun showsAuditedReceiptsLessReturns() {
        val a = open(PurchaseSupActivity::class.java)
        waitUntil { a.sum().isNotEmpty() }
        assertEquals("共1条  入库:2.0(赠1.0)/5.0  退货:1.0/2.5  合计:1.0/2.5", a.sum())
        assertEquals(1, a.findViewById<ListView>(R.id.lv_report).adapter.count)
    }

    @Test
    fun emptyPeriodShowsNoData() {
        val a = open(PurchaseSupActivity::class.java)
        waitUntil { a.sum().isNotEmpty() }
        a.findViewById<EditText>(R.id.et_report_start).setText("2000-01-01")
        a.findViewById<EditText>(R.id.et_report_end).setText("2000-01-31")
        a.findViewById<TextView>(R.id.btn_report_query).performClick()
        waitUntil { a.sum() == "暂无数据" }
        assertEquals(0, a.findViewById<ListView>(R.id.lv_report).adapter.count)
    }

    @Test
    fun retreatListsAuditedReturns() {
        val a = open(PurchaseRetreatActivity::class.java)
        waitUntil { a.sum().isNotEmpty() }
        assertEquals("共1条  退货数量:1.0  退货金额:2.5", a.sum())
    }
}
