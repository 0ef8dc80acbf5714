/*
 * Checks that an order-label template picked on the label screen drives the dish labels printed
 * for a sale, and that reprinting dish labels is repeatable. The first test stores a template and
 * its fields in the label database and selects the Sunmi label printer. It starts the print
 * service, picks the template in the spinner and writes a sale to the POS tables, then fires the
 * dish-print event and reads the printer SDK's record of printed text. The second test calls
 * LabelDataManager directly with one sale line and checks the subtotal it builds.
 */
package com.lorrelin.hardware

import android.widget.Spinner
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.hardware.service.PrintAndOpenBoxService
import com.lorrelin.hardware.ui.labelprint.LabelPrintActivity
import com.lorrelin.hardware.util.Event
import com.lorrelin.hardware.util.LabelDataManager
import com.lorrelin.labeldesign.database.MyDatabase
import com.lorrelin.labeldesign.entity.CustomLabel
import com.lorrelin.labeldesign.entity.LabelDetailed
import com.lorrelin.login.ui.login.start
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.data.pos.up.pos_detail
import com.lorrelin.sqllibrary.data.pos.up.pos_master
import com.lorrelin.sqllibrary.food_data.cy_iteminfo
import com.lorrelin.sqllibrary.food_data.cy_posdetail
import com.sunmi.printerx.PrinterSdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderLabelTest {

    @Test
    fun orderLabelTemplateChosenOnTheLabelScreenPrintsEachDishOfASale() {
        // The template's fields are cyName, cyPrice and cyNumber, so each printed label should
        // carry the dish name, its unit price and a count such as 1/2.
        val id = MyDatabase.db.customLabelDao().insert(CustomLabel(0, "订单标签", 40, 30, 1, false, 1)).toInt()
        MyDatabase.db.labelDetailedDao().insert(listOf(LabelDetailed(0, id, "cyName", "品名", 1, 1, 1, true),
            LabelDetailed(0, id, "cyPrice", "价格", 1, 5, 1, true), LabelDetailed(0, id, "cyNumber", "杯数", 1, 9, 1, true)))
        SPUtil.getInstance().put("CY_PRINT_TYPE", 6) // 商米
        val service = Robolectric.buildService(PrintAndOpenBoxService::class.java).create()
        val spinner = start(LabelPrintActivity::class.java).findViewById<Spinner>(R.id.sp_order_label)
        // Selecting index 1 picks the second spinner entry. The next wait confirms that entry is
        // this template, because the stored CY_PRINT_LABEL must equal the inserted id.
        waitUntil { spinner.count == 2 }
        spinner.setSelection(1)
        waitUntil { SPUtil.getInstance().getInt(Constant.CY_PRINT_LABEL, -1) == id }
        // 一单：奶茶 2 杯（菜品，打标签），薯片 1 袋（普通商品）
        val session = DaoManager.getInstance().daoSession
        // Only item 7 has a cy_iteminfo row with labelprn_flag "1". The test therefore expects
        // labels for the milk tea (item 7) and none for the chips (item 8).
        session.insert(cy_iteminfo().apply { item_id = 7; labelprn_flag = "1" })
        session.insert(pos_master().apply { sheet_no = "S100"; org_amt = 13.0; real_amt = 13.0 })
        session.insert(pos_detail().apply { sheet_no = "S100"; sheet_sort = 1; item_id = 7; item_type = 5; item_name = "奶茶"; sale_qty = 2.0; real_prc = 4.0; real_amt = 8.0 })
        session.insert(pos_detail().apply { sheet_no = "S100"; sheet_sort = 2; item_id = 8; item_name = "薯片"; sale_qty = 1.0; real_prc = 5.0; real_amt = 5.0 })
        // No observable state marks the end of the reconnect, so the test waits a fixed half
        // second.
        val t = System.currentTimeMillis() + 500
        waitUntil { System.currentTimeMillis() > t } // 重选模板后打印机重新连接、读入模板
        Event.PrintDishesEventBus.getInstance("S100")
        // The printed list is read under its own lock so a concurrent append cannot interfere. Two
        // labels are expected because sale_qty is 2.0.
        waitUntil { synchronized(PrinterSdk.printed) { PrinterSdk.printed.count { it.contains("奶茶") } == 2 } }
        val labels = synchronized(PrinterSdk.printed) { PrinterSdk.printed.filter { it.contains("奶茶") } }
        // For label i the expected count is i+1 over 2, giving "1/2" then "2/2". Each label must
        // also show 4.0, the real_prc, and must not mention the chips. Comparing to a list of
        // booleans shows which label failed.
        assertEquals(listOf(true, true), labels.mapIndexed { i, l -> l.contains("4.0") && l.contains("${i + 1}/2") && !l.contains("薯片") })
        // The print service listens on a global event bus, so it is destroyed here to keep it from
        // handling later tests' events.
        service.destroy()
    }

    /** 补打标签：同一批明细打两次，加料后的小计不变，传入的明细不被改动 */
    @Test
    fun reprintedDishLabelsKeepTheirTotal() {
        // This template has a single cyTotal field, so printList[0] is the subtotal.
        val id = MyDatabase.db.customLabelDao().insert(CustomLabel(0, "订单标签", 40, 30, 1, false, 1)).toInt()
        MyDatabase.db.labelDetailedDao().insert(listOf(LabelDetailed(0, id, "cyTotal", "小计", 1, 1, 1, true)))
        SPUtil.getInstance().put(Constant.CY_PRINT_LABEL, id)
        val session = DaoManager.getInstance().daoSession
        session.insert(pos_master().apply { sheet_no = "S101"; real_amt = 6.0 })
        // The cy_posdetail row with the same sheet and sort adds add_amt 2.0 to the line. The
        // expected subtotal is real_amt 4.0 plus 2.0, which is "6".
        session.insert(cy_posdetail().apply { sheet_no = "S101"; sheet_sort = 1; item_id = 7; add_amt = 2.0 })
        val line = pos_detail().apply { sheet_no = "S101"; sheet_sort = 1; item_id = 7; item_name = "奶茶"; sale_qty = 1.0; real_prc = 4.0; real_amt = 4.0 }
        val first = LabelDataManager.afreshDetailToLabel(listOf(line))
        assertEquals("6", first[0].printList[0].content)
        // A second call on the same line must give an equal result. If the add-on were accumulated
        // into the entity, the second subtotal would read 8.
        assertEquals(first, LabelDataManager.afreshDetailToLabel(listOf(line)))
        // The passed pos_detail must keep its real_amt of 4.0 after both calls.
        assertEquals(4.0, line.real_amt, 0.0)
    }
}
