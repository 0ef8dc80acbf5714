package com.lorrelin.hardware

import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.hardware.service.PrintAndOpenBoxService
import com.lorrelin.hardware.util.Event
import com.lorrelin.printlibrary.printConnector.NewPrint
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.data.pos.up.pos_detail
import com.lorrelin.sqllibrary.data.pos.up.pos_master
import com.lorrelin.sqllibrary.data.pos.up.pos_pay
import com.weleadin.sdk.printer.Printer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrintServiceTest {

    @Test
    fun paymentPrintEventReachesThePrinterThroughTheRunningService() {
        val session = DaoManager.getInstance().daoSession
        session.insert(pos_master().apply { sheet_no = "S009"; oper_id = "1001"; org_amt = 8.0; real_amt = 8.0 })
        session.insert(pos_detail().apply { sheet_no = "S009"; item_name = "雪碧"; sale_qty = 1.0; real_prc = 8.0; real_amt = 8.0; org_prc = 8.0; org_amt = 8.0 })
        session.insert(pos_pay().apply { sheet_no = "S009"; pay_name = "现金"; pay_amt = 8.0 })
        SPUtil.getInstance().put("print_selection", NewPrint.WLD)
        Robolectric.buildService(PrintAndOpenBoxService::class.java).create()
        // 与收银界面 PaymentViewModel 相同的发送方式
        Event.PrintEventBus.getInstance("S009", 0, null, null)
        val end = System.currentTimeMillis() + 5000
        while (Printer.printed.none { it.contains("雪碧") } && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(Printer.printed.any { it.contains("雪碧") })
    }
}
