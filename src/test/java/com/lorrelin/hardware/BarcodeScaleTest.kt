package com.lorrelin.hardware

import android.widget.EditText
import android.widget.Spinner
import com.lorrelin.hardware.ui.barcodescale.BarcodeScaleActivity
import com.lorrelin.hardware.ui.labelprint.LabelPrintActivity
import com.lorrelin.login.ui.login.click
import com.lorrelin.login.ui.login.nextStarted
import com.lorrelin.login.ui.login.start
import com.lorrelin.login.ui.login.toast
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.data.bi.bi_cls
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_prc
import com.lorrelin.sqllibrary.util.Parameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.scale.BarcodeScaleStandIn

@RunWith(RobolectricTestRunner::class)
class BarcodeScaleTest {

    /**
     * Adds one scale through the add dialog with the given name, always at 127.0.0.1. It reads the
     * dialog that the add click just opened.
     */
    private fun BarcodeScaleActivity.addScale(name: String) {
        click(R.id.scale_add)
        ShadowDialog.getLatestDialog().apply {
            findViewById<EditText>(R.id.dialog_scale_name).setText(name)
            findViewById<EditText>(R.id.dialog_scale_ip).setText("127.0.0.1")
            findViewById<android.view.View>(R.id.dialog_scale_ok).performClick()
        }
    }

    @Test
    fun goodsOfACategoryAreSentToTheScale() {
        // Started with 5001 before any scale is added. Both the connection toast and the records
        // checked at the end depend on it.
        BarcodeScaleStandIn.start(5001)
        Parameters.BranchNo = "0001"
        val session = DaoManager.getInstance().daoSession
        session.insert(bi_cls().apply { cls_id = 7; cls_no = "07"; cls_name = "水果" })
        // A weighed item with item_flag 2 and valid_days 7, in category 7, priced at 6.5 below.
        session.insert(bi_item().apply { item_id = 301; item_subno = "10001"; item_name = "苹果"; cls_id = 7; item_flag = 2; unit_id = 1; valid_days = 7; item_py = "PG" })
        session.insert(bi_item_prc().apply { item_id = 301; unit_id = 1; pos_prc = 6.5 })
        start(LabelPrintActivity::class.java).click(R.id.bt_barcode_scale)
        assertEquals(BarcodeScaleActivity::class.java.name, nextStarted())
        val page = start(BarcodeScaleActivity::class.java)
        listOf(R.id.scale_ip, R.id.scale_type).forEach { page.click(it); assertEquals("暂无以保存的条码秤数据", toast()) } // 还没有秤
        page.addScale("1号秤")
        page.addScale("2号秤")
        // Both scales must be saved and connected.
        waitUntil { session.barcode_masterDao.count() == 2L && toast() == "条码秤连接成功" }
        val sort = page.findViewById<Spinner>(R.id.scale_sort)
        // The sort list loads two entries, and the one at position 1 is chosen.
        waitUntil { sort.count == 2 }
        sort.setSelection(1)
        // The page must list goods for the chosen sort before sending.
        waitUntil { page.adapter.data.isNotEmpty() }
        page.click(R.id.scale_send)
        // The records list is scanned while holding its lock.
        waitUntil { synchronized(BarcodeScaleStandIn.records) { BarcodeScaleStandIn.records.any { it.contains("苹果") } } }
        // The price of 6.5 appears in the record as 65.0, which is ten times pos_prc.
        assertTrue(BarcodeScaleStandIn.records.first { it.contains("苹果") }.contains("65.0"))
    }
}
