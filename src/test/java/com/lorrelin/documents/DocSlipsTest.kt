/*
 * Robolectric tests that drive three document screens or view models with locally seeded rows, and
 * check one value on each: the original-price amount of a new return line, the quantity and unit
 * factor of a picked transfer line, and the date text shown when a saved count sheet is reopened.
 * The first test uses only the local DAO session. The other two start a TestServer, register an
 * account, and stop the server in finally, so a failed assertion does not leave it running.
 */
package com.lorrelin.documents

import android.content.Intent
import android.widget.TextView
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.data.inventory.InventEnterQueryResult
import com.lorrelin.documents.ui.icRoMaster.IcRoMasterAddViewModel
import com.lorrelin.documents.ui.inventory.InventEntryAddActivity
import com.lorrelin.documents.ui.requisition.RequisitionCreateViewModel
import com.lorrelin.login.ui.login.signIn
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_prc
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.data.bi.bi_unit
import com.lorrelin.sqllibrary.util.DaoUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.TestServer
import stubs.server.signUp

/** 单据里的小错：退货新行的原价金额、调拨新行的换算系数、盘点录入单的单据日期 */
@RunWith(RobolectricTestRunner::class)
class DocSlipsTest {
    @Test
    fun newReturnLineOrgAmountIsAtItsPurchasePrice() {
        val s = DaoManager.getInstance().daoSession
        s.insertOrReplace(bi_unit().apply { unit_id = 1; unit_name = "个" })
        s.insertOrReplace(bi_item().apply { item_id = 1; item_no = "I1"; item_name = "商品1"; unit_id = 1 })
        // in_prc 2.5 is the price the expected org_amt is built from. pos_prc 4.0 is set to a
        // different value, so using the retail price would give 2 × 4.0 = 8.0 instead of 5.0.
        s.insertOrReplace(bi_item_prc().apply { item_id = 1; unit_id = 1; unit_factor = 1.0; in_prc = 2.5; pos_prc = 4.0 })
        val vm = IcRoMasterAddViewModel()
        vm.setBiItemDetails(listOf(DaoUtils.getmBiTItemInfoManger().queryByItemId(1).apply { amount = 2.0 }))
        // setBiItemDetails fills details asynchronously, so the test waits for exactly one line
        // before it reads index 0.
        waitUntil { vm.details.value?.size == 1 }
        assertEquals(5.0, vm.details.value!![0].org_amt, 0.001) // 2 × 进价 2.5，与 org_prc 相配
    }

    @Test
    fun pickedTransferQuantityIsNotItsUnitFactor() {  // 选商品时填的 4 是调出数量，换算系数是单位的
        val server = TestServer.start().apply { signUp("13900000092", "123456") }
        try {
            DaoManager.getInstance().daoSession.insertOrReplace(bi_unit().apply { unit_id = 1; unit_name = "袋" })
            val vm = RequisitionCreateViewModel()
            // amount 4.0 on the item and unit_factor 1.0 on its unit are different values, so the
            // assertion can tell out_qty apart from unit_factor. The second argument is passed as
            // null.
            vm.setItems(listOf(bi_item().apply { item_id = 1; unit_id = 1; amount = 4.0; unit = bi_item_unit().apply { unit_id = 1; unit_factor = 1.0 } }), null)
            waitUntil { vm.getDetails().value?.size == 1 }
            assertEquals(listOf(4.0, 1.0), vm.getDetails().value!![0].let { listOf(it.out_qty, it.unit_factor) })
        } finally { server.stop() }
    }

    @Test
    fun savedCountSheetShowsItsOperDate() {
        val server = TestServer.start().apply { signUp("13900000091", "123456") }
        try {
            signIn("13900000091", "123456")
            // The sheet belongs to the branch that is signed in and carries a fixed millisecond
            // stamp as oper_date. last_date is set to the current time.
            val sheet = InventEnterQueryResult().apply { branch_no = com.lorrelin.sqllibrary.util.Parameters.BranchNo; oper_date = "1767322800000"; last_date = System.currentTimeMillis().toString() }
            val intent = Intent(RuntimeEnvironment.getApplication(), InventEntryAddActivity::class.java)
                .putExtra("documents_jump_to_create_activity_type", 2).putExtra("documents_bundle_data", sheet)
            val doc = Robolectric.buildActivity(InventEntryAddActivity::class.java, intent).setup().get()
            // The expected text is formatted from the same oper_date with the same TimeUtil
            // pattern, so the check compares the screen with the sheet's own stamp rather than
            // with a fixed string.
            assertEquals(TimeUtil.stampToDate(sheet.oper_date, "yyyy-MM-dd HH:mm"), doc.findViewById<TextView>(R.id.invent_date_oper_tv).text.toString())
        } finally { server.stop() }
    }
}
