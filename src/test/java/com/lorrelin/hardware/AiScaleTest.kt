/*
 * Covers the AI scale around WeighService. Choosing the AI scale on the label print page, or
 * having chosen it earlier in preferences, starts the YoYo SDK; its activation fails and a toast
 * reports it. The label page's setting and learn buttons open their screens. An AI matching event
 * on the sale screen narrows the item list to the matched goods. stop un-initialises the SDK and
 * shuts the server after each test.
 */
package com.lorrelin.hardware

import android.widget.Spinner
import cn.calmebex.yoyolib.libs.YoYoUtils
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.front.ui.main.MainHomeActivity
import com.lorrelin.front.ui.sale.SaleActivity
import com.lorrelin.hardware.service.WeighService
import com.lorrelin.hardware.ui.labelprint.LabelPrintActivity
import com.lorrelin.hardware.util.Event
import com.lorrelin.login.ui.login.click
import com.lorrelin.login.ui.login.nextStarted
import com.lorrelin.login.ui.login.signIn
import com.lorrelin.login.ui.login.start
import com.lorrelin.login.ui.login.toast
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.sqllibrary.util.DaoUtils
import com.vallaria.ui.mvvm.learn.LearnActivity
import com.vallaria.ui.mvvm.setting.YoyoSettingActivity
import kotlinx.android.synthetic.main.front_activity_sale.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.TestServer
import stubs.server.signUp

/** J56 AI秤：打印标签页选AI秤或已选时随电子秤服务启动，电子秤服务初始化悠悠SDK（激活被拒），AI秤设置/学习页入口，识别结果到收银页 */
@RunWith(RobolectricTestRunner::class)
class AiScaleTest {
    private val server = TestServer.start()

    @After
    fun stop() { YoYoUtils.unInit(); server.stop() }

    @Test
    fun choosingTheAiScaleStartsTheSdkWhoseActivationIsRefused() {
        // The weigh service is created before the label page, so the scale is chosen while the
        // service is running.
        Robolectric.buildService(WeighService::class.java).create()
        val label = start(LabelPrintActivity::class.java)
        // Choosing position 1 is what this test expects to start the SDK.
        label.findViewById<Spinner>(R.id.sp_ai_scale).setSelection(1)
        // The wait lets the failed activation report back, and the assertion then checks the same
        // toast.
        waitUntil { toast() == "AI秤设备未激活" }
        assertEquals("AI秤设备未激活", toast())

        label.click(R.id.bt_ai_setting)
        assertEquals(YoyoSettingActivity::class.java.name, nextStarted())
        label.click(R.id.bt_ai_study)
        assertEquals(LearnActivity::class.java.name, nextStarted())
    }

    @Test
    fun anAiScaleChosenEarlierStartsWithTheWeighService() {
        // Both preferences are saved before the service is created, so the SDK is started by the
        // service alone, with no label page involved.
        SPUtil.getInstance().put(Constant.AI_SELECT, 1)
        SPUtil.getInstance().put(Constant.SPUTIL_AI_SCANLE, true)
        Robolectric.buildService(WeighService::class.java).create()
        waitUntil { toast() == "AI秤设备未激活" }
        assertEquals("AI秤设备未激活", toast())
    }

    @Test
    fun matchedGoodsReachTheSaleScreen() {
        val token = server.signUp("13900000093", "123456")
        // Two weighed goods, item_flag 1, at 6 each; only subno 1008 is matched below.
        server.handle("bi/AddItem", """{"token":"$token","Params":{"item_barcode":"6907","item_name":"香蕉","item_subno":"1007","unit_name":"kg","pos_prc":6,"item_flag":1}}""")
        server.handle("bi/AddItem", """{"token":"$token","Params":{"item_barcode":"6908","item_name":"苹果","item_subno":"1008","unit_name":"kg","pos_prc":6,"item_flag":1}}""")
        signIn("13900000093", "123456")
        waitUntil { DaoUtils.getmBiTItemInfoManger().queryByBarcode("6908").isNotEmpty() }
        nextStarted()
        start(MainHomeActivity::class.java).click(com.lorrelin.front.R.id.sale_bt)
        val sale = start(SaleActivity::class.java)
        // 悠悠SDK识别成功时 WeighService 发出的事件
        Event.AiMatchingGoods.getInstance("tag1", listOf("1008"), false)
        // Only the item with subno 1008 is listed, so the list has one row and that row contains
        // 苹果.
        waitUntil { sale.items_lv.adapter?.count == 1 }
        assertEquals(1, sale.items_lv.adapter.count)
        assertEquals(true, sale.items_lv.adapter.getItem(0).toString().contains("苹果"))
    }
}
