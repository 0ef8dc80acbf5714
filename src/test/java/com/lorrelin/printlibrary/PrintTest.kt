/*
 * Checks the print library under Robolectric. Tickets built by PrintUtil go through controllers
 * from NewPrint: either a WLD device, whose printed text and drawer openings are read back from
 * Printer and CashBox, or a network controller talking to a local ServerSocket. Every controller
 * here reports through callBack, which only forwards print results into a queue, so each print is
 * checked by polling one result with a timeout. The last tests cover disconnecting, where a
 * dropped link stops reporting connection events, and a failed print when nothing listens.
 */
package com.lorrelin.printlibrary

import android.content.Context
import com.lorrelin.hardware.util.PrintUtil
import com.lorrelin.printlibrary.bean.AttributeBean
import com.lorrelin.printlibrary.printConnector.IPrintCallBack
import com.lorrelin.printlibrary.printConnector.NewPrint
import com.lorrelin.printlibrary.printSub.PrintJiChengQ1
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.data.RechargePrint
import com.lorrelin.sqllibrary.data.pos.up.pos_detail
import com.lorrelin.sqllibrary.data.pos.up.pos_master
import com.lorrelin.sqllibrary.data.pos.up.pos_pay
import com.weleadin.sdk.cashbox.CashBox
import com.weleadin.sdk.printer.Printer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class PrintTest {
    /**
     * Holds one entry per onPrintResult call; tests poll it in order, so two prints need two
     * polls.
     */
    private val results = LinkedBlockingQueue<Boolean>()
    private val callBack = object : IPrintCallBack {
        override fun onConnect(message: String, success: Boolean) {}
        override fun onDisConnect(message: String, success: Boolean) {}
        override fun onPrintResult(success: Boolean) { results.add(success) }
    }

    @Test
    fun rechargeTicketPrintsOnTheChosenPrinterAndTheDrawerOpens() {
        val printer = NewPrint.getInstance().NewControl(NewPrint.WLD, RuntimeEnvironment.getApplication(), callBack)
        printer.connectPrinter()
        // The ticket carries 110.00 among its amounts, which is the text checked below.
        val lines = PrintUtil.rechargePrint(RechargePrint("001", "充100送10", "0.00", 100.0, "10.00", "110.00", "现金", "V001", "张三", "13900000000"))
        printer.printTest(lines)
        assertEquals(true, results.poll(5, TimeUnit.SECONDS))
        assertTrue(Printer.printed.any { it.contains("110.00") })
        printer.openMoneyBox()
        // Compares with 1, so it relies on CashBox.openCount being 0 when this test starts.
        assertEquals(1, CashBox.openCount)
    }

    @Test
    fun paidSalePrintsItsReceiptInTheOldAndTheNewFormat() {
        val session = DaoManager.getInstance().daoSession
        // Master, detail and payment rows share sheet_no S001, the number both ticket builders are
        // given.
        session.insert(pos_master().apply { sheet_no = "S001"; oper_id = "1001"; org_amt = 12.0; real_amt = 12.0 })
        session.insert(pos_detail().apply { sheet_no = "S001"; item_name = "可乐"; sale_qty = 2.0; real_prc = 6.0; real_amt = 12.0; org_prc = 6.0; org_amt = 12.0 })
        session.insert(pos_pay().apply { sheet_no = "S001"; pay_name = "现金"; pay_amt = 12.0 })
        val printer = NewPrint.getInstance().NewControl(NewPrint.WLD, RuntimeEnvironment.getApplication(), callBack)
        printer.connectPrinter()
        printer.printTest(PrintUtil.printText("S001", 0, null, null))
        printer.printString(PrintUtil.newSaleTicketPrint("S001", 0, null, null))
        assertEquals(true, results.poll(5, TimeUnit.SECONDS))
        assertEquals(true, results.poll(5, TimeUnit.SECONDS))
        // Exactly two printed entries mention the item, one from each format.
        assertEquals(2, Printer.printed.count { it.contains("可乐") })
    }

    @Test
    fun newFormatTicketPrintsFromItsFirstLine() {
        val printer = NewPrint.getInstance().NewControl(NewPrint.WLD, RuntimeEnvironment.getApplication(), callBack)
        printer.connectPrinter()
        // Three lines built without database data; the first uses the two-number constructor and
        // is expected to print along with the plain lines.
        printer.printString(listOf(AttributeBean(2, 1, "小店"), AttributeBean("单号：S002"), AttributeBean("合计：1.00")))
        assertEquals(true, results.poll(5, TimeUnit.SECONDS))
        assertTrue(Printer.printed.any { it.contains("小店") } && Printer.printed.any { it.contains("S002") })
    }

    @Test
    fun kitchenTicketReachesTheNetworkPrinter() {
        val server = ServerSocket(0)
        val got = LinkedBlockingQueue<ByteArray>()
        // Accepts one connection and reads to end of stream, so the bytes arrive only once the
        // printer side closes the socket.
        thread { server.accept().use { got.add(it.getInputStream().readBytes()) } }
        val printer = NewPrint.getInstance().NewNetControl(RuntimeEnvironment.getApplication(), callBack)
        printer.setIpAndPort("127.0.0.1", server.localPort.toString())
        printer.printString(listOf(AttributeBean(2, 1, "控菜总单打印"), AttributeBean("宫保鸡丁 x1")))
        assertEquals(true, results.poll(5, TimeUnit.SECONDS))
        // Decoded as GBK, the encoding the text is expected in; poll returns null after 5 seconds,
        // and !! then fails the test.
        assertTrue(String(got.poll(5, TimeUnit.SECONDS)!!, charset("GBK")).contains("宫保鸡丁 x1"))
        server.close()
    }

    /** 断开后放开连接：集成Q1 不再算连着；WiFi 打印机不再收到之后别的打印机的连接消息 */
    @Test
    fun disconnectedPrintersLetGoOfTheirLink() {
        val app = RuntimeEnvironment.getApplication()
        // Set before the Q1 controller is created and connected.
        PrintJiChengQ1.USB_PORT = "VID:0x0483,PID:0x7540"
        val q1 = NewPrint.getInstance().NewControl(NewPrint.JICHENG_Q1, app, callBack)
        q1.connectPrinter()
        q1.disConnectPrinter()
        assertFalse(q1.isConnected)
        val server = ServerSocket(0)
        // Accepts connections until close(); runCatching swallows the exception accept throws once
        // the socket is closed.
        thread { while (!server.isClosed) runCatching { server.accept() } }
        app.getSharedPreferences("print_setting", Context.MODE_PRIVATE).edit()
            .putString("editTextIps", "127.0.0.1").putString("editTextPorts", server.localPort.toString()).commit()
        val heard = LinkedBlockingQueue<String>()
        // Each controller tags its connect reports with its own name, so a report from the
        // disconnected one would show up as "old" in the second check.
        fun wifi(name: String) = NewPrint.getInstance().NewControl(NewPrint.WIFI, app, object : IPrintCallBack {
            override fun onConnect(message: String, success: Boolean) { heard.add(name) }
            override fun onDisConnect(message: String, success: Boolean) {}
            override fun onPrintResult(success: Boolean) {}
        })
        val old = wifi("old")
        old.connectPrinter() // 连上时报一次，链路打开时再报一次
        assertEquals(listOf("old", "old"), List(2) { heard.poll(5, TimeUnit.SECONDS) })
        old.disConnectPrinter()
        wifi("new").connectPrinter()
        // Two "new" entries in a row mean the old controller sent nothing after its disconnect.
        assertEquals(listOf("new", "new"), List(2) { heard.poll(5, TimeUnit.SECONDS) })
        server.close()
    }

    @Test
    fun printerNotConnectedReportsFailure() {
        // Opens and at once closes a socket to get a free port that nothing listens on, so the
        // print cannot connect.
        val port = ServerSocket(0).use { it.localPort }
        val printer = NewPrint.getInstance().NewNetControl(RuntimeEnvironment.getApplication(), callBack)
        printer.setIpAndPort("127.0.0.1", port.toString())
        printer.printTest(listOf("测试"))
        // Waits longer than the other tests, since the failure comes from a connection attempt
        // rather than a reply.
        assertEquals(false, results.poll(10, TimeUnit.SECONDS))
    }
}
