/*
 * Covers the scale flow end to end. The weigh-serial button on the label screen opens the serial
 * scale test page, and its confirm result is passed back and shown. After sign-in, the main screen
 * starts WeighService, and the sale screen shows the weight and its tare and zero changes. The
 * server adds a kg-priced item, which sells by the current weight. A second test opens the
 * Bluetooth scale page on a device without Bluetooth and checks it can be created and destroyed.
 */
package com.lorrelin.hardware

import com.lorrelin.front.ui.main.MainHomeActivity
import com.lorrelin.front.ui.sale.SaleActivity
import com.lorrelin.hardware.service.WeighService
import com.lorrelin.hardware.ui.labelprint.LabelPrintActivity
import com.lorrelin.login.ui.login.click
import com.lorrelin.login.ui.login.nextStarted
import com.lorrelin.login.ui.login.signIn
import com.lorrelin.login.ui.login.start
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.weightlibrary.Activity.BleConnectActivity
import com.lorrelin.weightlibrary.Activity.SerialConnectActivity
import kotlinx.android.synthetic.main.front_activity_sale.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothAdapter
import stubs.server.TestServer
import stubs.server.signUp

/** J52 电子秤：系统页经串口秤测试页选定电子秤，主页起电子秤服务，收银页显示重量、去皮、置零，称重商品按重量卖 */
@RunWith(RobolectricTestRunner::class)
class WeighSaleTest {
    private val server = TestServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun saleScreenShowsTheScaleWeightTareZeroAndSellsByWeight() {
        // The scale reports 0.500 kg throughout, and the sale-line and total checks below depend
        // on this value.
        System.setProperty("pos.scale.weight", "0.500")
        val token = server.signUp("13900000091", "123456")
        // The item is priced at 10 per kg, so the expected sale line is 0.5 × 10.00 = 5.00.
        server.handle("bi/AddItem", """{"token":"$token","Params":{"item_barcode":"6905","item_name":"苹果","item_subno":"1005","unit_name":"kg","pos_prc":10,"item_flag":1}}""")
        // 系统页选串口秤：测试页连接后确认，结果带回系统页保存
        val label = start(LabelPrintActivity::class.java)
        label.click(R.id.bt_weigh_serial)
        // Robolectric records started activities without launching them, so the test page is built
        // from the intent the label screen issued.
        val test = Robolectric.buildActivity(SerialConnectActivity::class.java, shadowOf(label).nextStartedActivity).setup().get()
        test.click(R.id.ButTest)
        test.click(R.id.ButComfirm)
        // The result is passed back by hand, since Robolectric does not route activity results
        // between activities itself.
        shadowOf(label).receiveResult(test.intent, shadowOf(test).resultCode, shadowOf(test).resultIntent)
        assertEquals("电子秤：串口秤 ttyS1 9600", label.findViewById<android.widget.TextView>(R.id.tv_weigh).text.toString())

        signIn("13900000091", "123456")
        waitUntil { DaoUtils.getmBiTItemInfoManger().queryByBarcode("6905").isNotEmpty() }
        nextStarted()
        start(MainHomeActivity::class.java).click(com.lorrelin.front.R.id.sale_bt)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Started services are drained one by one until the WeighService intent appears. first()
        // throws if none was started.
        val weigh = generateSequence { app.nextStartedService }.first { it.component?.className == WeighService::class.java.name }
        // The service is created from that intent because Robolectric only records startService
        // calls.
        Robolectric.buildService(WeighService::class.java, weigh).create()
        val sale = start(SaleActivity::class.java)
        waitUntil { sale.weigh_tv.text == "重量：0.500kg 稳定" }
        // Tare takes the current 0.500 kg as the offset, so the net weight shown drops to 0.000.
        sale.tare_bt.performClick()
        waitUntil { sale.weigh_tv.text == "重量：0.000kg 稳定" }
        // Zero clears the tare in this flow, so 0.500 kg is shown again.
        sale.zero_bt.performClick()
        waitUntil { sale.weigh_tv.text == "重量：0.500kg 稳定" }

        sale.search_et.setText("6905"); sale.search_bt.performClick()
        waitUntil { sale.items_lv.adapter?.count == 1 }
        // Clicking the single search result adds it to the cart weighed at 0.5 kg.
        sale.items_lv.performItemClick(null, 0, 0)
        waitUntil { sale.cart_lv.adapter?.count == 1 }
        assertEquals("苹果  0.5 × ￥10.00", sale.cart_lv.adapter.getItem(0))
        waitUntil { sale.total_tv.text.endsWith("应收：5.00") }
    }

    /**
     * With Bluetooth reported as unsupported, the Bluetooth scale page must survive create
     * followed by destroy.
     */
    @Test
    fun bleScaleScreenClosesWithoutCrashOnATerminalWithoutBluetooth() {
        // 没有蓝牙的终端：系统页点蓝牙秤，测试页提示后在 onCreate 里结束，关闭时不得崩溃
        ShadowBluetoothAdapter.setIsBluetoothSupported(false)
        val label = start(LabelPrintActivity::class.java)
        label.click(R.id.bt_weigh_ble)
        Robolectric.buildActivity(BleConnectActivity::class.java, shadowOf(label).nextStartedActivity).create().destroy()
    }
}
