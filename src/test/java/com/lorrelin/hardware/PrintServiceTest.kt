/*
 * Runs the print-and-cash-drawer service under Robolectric and checks that events from the POS
 * screens reach each kind of printer. Each test picks a printer through the print_selection
 * preference, then starts the service. It then fires an event on the global event bus and polls
 * the output recorded by that printer's SDK, or a local socket, or the toast. The sale helper
 * writes a complete one-line cash sale so a receipt can be built from the database. The @After
 * hook destroys whichever service the test started.
 */
package com.lorrelin.hardware

import android.widget.EditText
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.hardware.R
import com.lorrelin.hardware.service.PrintAndOpenBoxService
import com.lorrelin.hardware.util.Event
import com.lorrelin.labeldesign.activity.CustomLabelActivity1
import com.lorrelin.login.ui.login.click
import com.lorrelin.login.ui.login.start
import com.lorrelin.login.ui.login.toast
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.printlibrary.printConnector.NewPrint
import com.lorrelin.printlibrary.util.PrintSharedPreferencesUtils
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.data.RechargePrint
import com.lorrelin.sqllibrary.data.pos.up.pos_detail
import com.lorrelin.sqllibrary.data.pos.up.pos_master
import com.lorrelin.sqllibrary.data.pos.up.pos_pay
import com.newland.pospp.openapi.services.NewlandPrinterServiceStandIn
import com.sunmi.printerx.PrinterSdk
import com.weleadin.sdk.printer.Printer
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController
import java.io.ByteArrayOutputStream
import java.net.ServerSocket
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class PrintServiceTest {
    // EventBus 是全局的：每个测试结束时停掉服务，免得下一个测试的事件被它收到
    private var service: ServiceController<PrintAndOpenBoxService>? = null

    /**
     * The field stays null if a test fails before creating the service, and the safe call then
     * skips destroy.
     */
    @After
    fun stopService() {
        service?.destroy()
    }

    /**
     * The WLD printer's SDK keeps printed text in Printer.printed, so the test looks for the item
     * name there.
     */
    @Test
    fun paymentPrintEventReachesThePrinterThroughTheRunningService() {
        sale("S009", "雪碧")
        SPUtil.getInstance().put("print_selection", NewPrint.WLD)
        service = Robolectric.buildService(PrintAndOpenBoxService::class.java).create()
        // 与收银界面 PaymentViewModel 相同的发送方式
        Event.PrintEventBus.getInstance("S009", 0, null, null)
        // The loop polls every 50 ms for up to 5 seconds and then asserts. A timeout therefore
        // surfaces as an assertion failure rather than a hang.
        val end = System.currentTimeMillis() + 5000
        while (Printer.printed.none { it.contains("雪碧") } && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(Printer.printed.any { it.contains("雪碧") })
    }

    /**
     * The helper writes the master, one detail line and one cash payment for the given sheet
     * number. All amounts are 8.0, so original, real and paid totals agree.
     */
    private fun sale(sheetNo: String, item: String) {
        val session = DaoManager.getInstance().daoSession
        session.insert(pos_master().apply { sheet_no = sheetNo; oper_id = "1001"; org_amt = 8.0; real_amt = 8.0 })
        session.insert(pos_detail().apply { sheet_no = sheetNo; item_name = item; sale_qty = 1.0; real_prc = 8.0; real_amt = 8.0; org_prc = 8.0; org_amt = 8.0 })
        session.insert(pos_pay().apply { sheet_no = sheetNo; pay_name = "现金"; pay_amt = 8.0 })
    }

    @Test
    fun rechargeTicketReachesTheWifiPrinterAtTheSetAddress() {
        // Port 0 lets the OS choose a free port, which is read back via localPort for the printer
        // settings.
        val server = ServerSocket(0)
        val got = ByteArrayOutputStream()
        // The background thread accepts a single connection and copies bytes until end of stream.
        // It appends under a lock on got because the test thread reads the same buffer.
        thread {
            server.accept().use { s ->
                val buf = ByteArray(4096)
                while (true) { val n = s.getInputStream().read(buf); if (n < 0) break; synchronized(got) { got.write(buf, 0, n) } }
            }
        }
        // commit() writes synchronously, so the IP and port are in place before the service is
        // created below.
        RuntimeEnvironment.getApplication().getSharedPreferences(PrintSharedPreferencesUtils.FILE_NAME, 0).edit()
            .putString("editTextIps", "127.0.0.1").putString("editTextPorts", server.localPort.toString()).commit()
        SPUtil.getInstance().put("print_selection", NewPrint.WIFI)
        service = Robolectric.buildService(PrintAndOpenBoxService::class.java).create()
        // 会员充值界面发出的打印事件
        Event.PrintVipRechargeEventBus.getInstance(RechargePrint("001", "充100送10", "0.00", 100.0, "10.00", "110.00", "现金", "V001", "张三", "13900000000"))
        // 110.00 is the total field of the recharge ticket, and it appears once the service has
        // sent the ticket over the socket.
        waitUntil { synchronized(got) { got.toString("UTF-8").contains("110.00") } }
        server.close()
    }

    @Test
    fun receiptPrinterNotConnectedGivesTheServiceError() {
        sale("S011", "绿茶")
        SPUtil.getInstance().put("print_selection", NewPrint.FANGPAI) // 没有插 USB 打印机
        service = Robolectric.buildService(PrintAndOpenBoxService::class.java).create()
        Event.PrintEventBus.getInstance("S011", 0, null, null)
        // With no printer connected, the service reports the failure through this toast instead of
        // printing.
        waitUntil { toast() == "打印机未连接！尝试重新连接" }
    }

    @Test
    fun labelDesignerTestPrintReachesTheLabelPrinter() {
        SPUtil.getInstance().put("CY_PRINT_TYPE", 6) // 商米
        service = Robolectric.buildService(PrintAndOpenBoxService::class.java).create()
        start(CustomLabelActivity1::class.java).apply {
            findViewById<EditText>(R.id.custom_name).setText("测试标签")
            click(R.id.btn_save_print)
        }
        // The test expects the Sunmi SDK to record an entry starting with CANVAS for the label
        // drawn from the designer.
        waitUntil { synchronized(PrinterSdk.printed) { PrinterSdk.printed.any { it.startsWith("CANVAS") } } }
    }

    @Test
    fun newlandTerminalPrintsThroughItsPrinterServiceAndOpensTheDrawer() {
        // Both the receipt printer and the cash drawer are set to CPOS_X5, so both events go
        // through the Newland printer service.
        SPUtil.getInstance().put("print_selection", NewPrint.CPOS_X5)
        SPUtil.getInstance().put("money_box_selection", NewPrint.CPOS_X5)
        service = Robolectric.buildService(PrintAndOpenBoxService::class.java).create()
        Event.PrintVipRechargeEventBus.getInstance(RechargePrint("002", "充50", "0.00", 50.0, "0.00", "50.00", "现金", "V002", "李四", "13900000001"))
        Event.OpenBoxEventBus.getInstance()
        // drawerOpenings must be exactly 1, matching the single OpenBoxEventBus event sent.
        waitUntil { NewlandPrinterServiceStandIn.SERVICE.printed.any { it.contains("50.00") } && NewlandPrinterServiceStandIn.SERVICE.drawerOpenings == 1 }
    }
}
