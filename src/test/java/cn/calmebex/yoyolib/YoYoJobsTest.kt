/*
 * Robolectric tests that drive the SDK end to end. They cover activation refusal, product sync
 * into the management screens, paging after deletion, LAN peer checks against a real local web
 * server, the recognition service binder and forwarding a cloud message. The two helpers poll by
 * idling the main looper between short waits, because work runs on background threads and posts
 * its results to the main thread. The tests share SDK singletons, so the tests that call init call
 * unInit at their end, and each started server is stopped.
 */
package cn.calmebex.yoyolib

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import cn.calmebex.yoyolib.libs.bean.request.ScaleDataRequest
import cn.calmebex.yoyolib.utils.DictionaryUtil
import com.vallaria.ui.common.enums.PriceUnitTypeEnum
import com.vallaria.ui.common.enums.ScaleTypeEnum
import com.vallaria.ui.mvvm.goods.CommodityManagementActivity
import com.vallaria.ui.mvvm.setting.YoyoSettingActivity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.vallaria.ui.view.dialog.DlgGoodsConfirm
import com.vallaria.ui.view.dialog.DlgInputCode
import cn.calmebex.yoyolib.libs.bean.request.CheckScaleRequest
import cn.calmebex.yoyolib.libs.callback.HttpCallbackListener
import com.vallaria.net.webserver.ServerManager
import com.vallaria.yoyodata.sp.nsdInstance
import com.vallaria.yoyodata.utils.ScBaseConfig
import com.vallaria.yoyonet.bean.info.ErrorInfo
import java.net.ServerSocket
import android.content.Intent
import android.os.Process
import cn.calmebex.yoyolib.core.aidl.IYoYoAidlInterface
import cn.calmebex.yoyolib.core.aidl.YoYoService
import com.norroro.engine.combean.RecogOutputBean
import org.junit.Assert.assertNull
import com.vallaria.net.websocket.HttpForwardUtils
import com.vallaria.net.websocket.WebResponseBody
import com.vallaria.net.websocket.WebResponseInfo
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import cn.calmebex.yoyolib.libs.YoYoUtils
import cn.calmebex.yoyolib.libs.bean.request.AIMatchingRequest
import cn.calmebex.yoyolib.libs.bean.request.InitRequest
import cn.calmebex.yoyolib.libs.bean.response.MatchingReply
import cn.calmebex.yoyolib.libs.callback.IYoYoAiListener
import com.vallaria.ui.common.enums.RecognitionModelEnum
import com.vallaria.ui.common.enums.WeightStableEnum
import com.vallaria.yoyodata.bean.response.Reply
import com.vallaria.yoyodata.constants.ReplyCode
import com.vallaria.yoyodata.event.ErrorEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class YoYoJobsTest {
    /**
     * Activation replies delivered by the listener and consumed by await.
     */
    private val active = LinkedBlockingQueue<Reply<*>>()
    /**
     * Messages from ErrorEvent posts, gathered only while this test object is registered on the
     * EventBus.
     */
    private val errors = mutableListOf<String>()

    /**
     * Runs up to 100 rounds of idling the main looper plus a 50 ms poll, about 5 s in all; on
     * timeout it returns null, so the caller's !! fails the test.
     */
    private fun <T> await(queue: LinkedBlockingQueue<T>): T? {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            queue.poll(50, TimeUnit.MILLISECONDS)?.let { return it }
        }
        return null
    }

    /**
     * Uses the same budget as await but returns silently on timeout, leaving the following
     * assertion to report the failure.
     */
    private fun waitUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /**
     * Receives ErrorEvent only after register(this) in the first test.
     */
    @Subscribe
    fun onError(event: ErrorEvent) {
        errors += event.message
    }

    @Test
    fun aScaleTheCloudDoesNotActivateAnswersNotActivatedOnWeight() {
        // With no activated device, init reports ErrNotActivate through onEventActive.
        YoYoUtils.init(RuntimeEnvironment.getApplication(), InitRequest("YOUR_APP_ID", "YOUR_APP_KEY"), object : IYoYoAiListener {
            override fun onEventActive(activeReply: Reply<*>) { active.add(activeReply) }
            override fun onEventInit(initReply: Reply<*>) {}
            override fun onEventAIMatching(reply: Reply<MatchingReply>) {}
        })
        val reply = await(active)!!
        assertEquals(ReplyCode.ErrNotActivate, reply.code)
        assertEquals("设备未激活", reply.message)

        // Registers only after init has replied, so errors holds just what the matching call
        // raises.
        EventBus.getDefault().register(this)
        // The matching call itself returns Success; the refusal arrives only as one ErrorEvent
        // carrying the not-activated message.
        val answer = YoYoUtils.aiMatching(AIMatchingRequest(250, WeightStableEnum.WeightStable, RecognitionModelEnum.Forcibly))
        assertEquals(ReplyCode.Success, answer.code)
        assertEquals(listOf("设备未激活"), errors)
        YoYoUtils.unInit()
    }

    @Test
    fun productsSentToTheScaleAreListedInProductManagement() {
        val items = listOf("2001" to "苹果", "2002" to "香蕉").map { (plu, name) ->
            YoYoItemInfo().apply { this.plu = plu; itemName = name; unitType = PriceUnitTypeEnum.WeightType; unitPrice = 990 }
        }
        // setScaleData stores the items asynchronously, so the test waits until the dictionary
        // holds both.
        YoYoUtils.setScaleData(ScaleDataRequest(items, true, ScaleTypeEnum.All))
        waitUntil { DictionaryUtil.getInstance().allItemInfo.size == 2 }

        val settings = Robolectric.buildActivity(YoyoSettingActivity::class.java).setup().get()
        (settings.window.decorView.findViewWithTag<Button>("goods") ?: error("no 商品管理")).performClick()
        // The button starts an activity instead of showing one in place, so the test builds
        // CommodityManagementActivity from that intent.
        val intent = shadowOf(settings).nextStartedActivity
        val goods = Robolectric.buildActivity(CommodityManagementActivity::class.java, intent).setup().get()
        assertEquals(2, goods.findViewById<RecyclerView>(R.id.rvList).adapter!!.itemCount)
        // The page label for items 1 to 2 of 2.
        assertEquals("第1-2条/总共2条", goods.findViewById<TextView>(R.id.tvPageSize).text.toString())
        // 传秤时要了汉字转拼音：按拼音首字母搜得到
        goods.findViewById<EditText>(R.id.etKey).setText("xj")
        // "xj" matches the pinyin initials of the second item's name only, so exactly one row
        // remains.
        goods.findViewById<View>(R.id.tvSearch).performClick()
        assertEquals(1, goods.findViewById<RecyclerView>(R.id.rvList).adapter!!.itemCount)
    }

    @Test
    fun deletingEveryProductOnTheLastPageGoesBackToThePageBefore() {
        // Eleven items with PLUs 3001 to 3011, one more than the first page holds, as its 1-10
        // label shows.
        val items = (1..11).map { n ->
            YoYoItemInfo().apply { plu = (3000 + n).toString(); itemName = "商品$n"; unitType = PriceUnitTypeEnum.WeightType; unitPrice = 990 }
        }
        YoYoUtils.setScaleData(ScaleDataRequest(items, true, ScaleTypeEnum.All))
        waitUntil { DictionaryUtil.getInstance().allItemInfo.size == 11 }

        val goods = Robolectric.buildActivity(CommodityManagementActivity::class.java).setup().get()
        val total = goods.findViewById<TextView>(R.id.tvPageSize)
        // Child 2 of the pager is the next-page control, which leaves only item 11 on page two.
        goods.findViewById<ViewGroup>(R.id.pageView).getChildAt(2).performClick() // 下一页
        assertEquals("第11-11条/总共11条", total.text.toString())
        // Selects all rows on the page; removing them opens a confirm dialog, which is found by
        // its fragment tag after idling.
        goods.findViewById<View>(R.id.ivAllCheck).performClick()
        goods.findViewById<View>(R.id.tvRemove).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (goods.supportFragmentManager.findFragmentByTag("DlgGoodsConfirm") as DlgGoodsConfirm).requireView()
        dialog.findViewById<View>(R.id.sureBtn).performClick()
        // Once the last page is empty, the screen must fall back to page one and show items 1-10
        // of 10.
        waitUntil { total.text.toString() == "第1-10条/总共10条" }
        assertEquals("第1-10条/总共10条", total.text.toString())
    }

    @Test
    fun theSettingsShowTheDeviceNotActivatedAndTheActivationIsRefused() {
        // init with a null listener, so the not-activated state is checked through the settings
        // screen's toast and tip text.
        YoYoUtils.init(RuntimeEnvironment.getApplication(), InitRequest("YOUR_APP_ID", "YOUR_APP_KEY"), null)
        val settings = Robolectric.buildActivity(YoyoSettingActivity::class.java).setup().get()
        val tips = settings.findViewById<TextView>(R.id.cloudActivateTipsTv)
        waitUntil { ShadowToast.getTextOfLatestToast() == "设备未激活" }
        assertEquals("设备未激活", tips.text.toString())

        settings.findViewById<View>(R.id.btnCloudActivate).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (settings.supportFragmentManager.findFragmentByTag("doCloudActivate") as DlgInputCode).requireView()
        dialog.findViewWithTag<EditText>("code").setText("TEST-CODE")
        dialog.findViewWithTag<View>("activate").performClick()
        // Clears the earlier toast so the next wait sees only the reply to this activation
        // attempt.
        ShadowToast.reset()
        // Advances the main looper clock by 3 s so tasks posted with delays up to that long run.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        waitUntil { ShadowToast.getTextOfLatestToast() == "设备未激活" }
        assertEquals("设备未激活", tips.text.toString())
        // The activate button stays visible because the activation was refused.
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.btnCloudActivate).visibility)
        YoYoUtils.unInit()
    }

    @Test
    fun theLanSyncFindsThePeerScaleThroughItsLocalWebServer() {
        // Opening and closing a ServerSocket on port 0 picks a free port for the local web server.
        ScBaseConfig.webServerPort = ServerSocket(0).use { it.localPort }
        // The server answers as instance node_peer, the name the check call names as its target.
        nsdInstance = "node_peer"
        val server = ServerManager(RuntimeEnvironment.getApplication())
        server.startServer()
        waitUntil { server.isRunning() }
        val found = LinkedBlockingQueue<Reply<*>>()
        YoYoUtils.onCheckScaleStatus(CheckScaleRequest(8089, "node_me", 0, "", "", 0, "android"), "127.0.0.1", ScBaseConfig.webServerPort,
            "node_peer", object : HttpCallbackListener<String>() {
                override fun onEventActivitySuccess(data: Reply<String>?) { found.add(data!!) }
                override fun onEventActivityFailure(error: Reply<ErrorInfo>?) { found.add(error!!) }
            })
        assertEquals(ReplyCode.Success, await(found)!!.code)
        server.stopServer()
    }

    @Test
    fun peerScalesWhoseNamesEndInALetterAreListed() {
        ScBaseConfig.webServerPort = ServerSocket(0).use { it.localPort }
        nsdInstance = "node_peer"
        val server = ServerManager(RuntimeEnvironment.getApplication())
        server.startServer()
        waitUntil { server.isRunning() }
        val found = LinkedBlockingQueue<Reply<*>>()
        // Two peers whose instance names end in a letter; each check must succeed before the next
        // one is sent.
        for (peer in listOf("node_1a", "node_2b")) {
            YoYoUtils.onCheckScaleStatus(CheckScaleRequest(8089, peer, 0, "", "", 0, "android"), "127.0.0.1", ScBaseConfig.webServerPort,
                "node_peer", object : HttpCallbackListener<String>() {
                    override fun onEventActivitySuccess(data: Reply<String>?) { found.add(data!!) }
                    override fun onEventActivityFailure(error: Reply<ErrorInfo>?) { found.add(error!!) }
                })
            assertEquals(ReplyCode.Success, await(found)!!.code)
        }
        // The peers reported through the checks must appear in the group device list.
        val listed = YoYoUtils.getGroupAllDevice().data!!.map { it.instance }
        assertTrue(listed.toString(), listed.containsAll(listOf("node_1a", "node_2b")))
        server.stopServer()
    }

    @Test
    fun theRecognitionServiceAnswersNoResultWithoutTheEngine() {
        // Binds in-process, so asInterface returns the local stub and subProcessId equals this
        // test's pid.
        val binder = Robolectric.buildService(YoYoService::class.java).create().get().onBind(Intent())
        val service = IYoYoAidlInterface.Stub.asInterface(binder)!!
        assertEquals(Process.myPid(), service.subProcessId())
        // With no recognition engine loaded, mapping an empty output bean gives null.
        assertNull(service.getSkuOutputMapRule(RecogOutputBean()))
    }

    @Test
    fun aCloudMessageIsForwardedToTheLocalWebServer() {
        ScBaseConfig.webServerPort = ServerSocket(0).use { it.localPort }
        val server = ServerManager(RuntimeEnvironment.getApplication())
        server.startServer()
        waitUntil { server.isRunning() }
        val sent = LinkedBlockingQueue<String>()
        // A POST to the passive discovery endpoint announcing instance node_cloud on port 8089.
        val message = WebResponseInfo().apply {
            uri = "api/mdns/passive/discovery"
            method = "POST"
            body = WebResponseBody().apply { data = mapOf("instance" to "node_cloud", "port" to 8089) }
        }
        // forwardHttp calls back with a JSON string that echoes message type 1000 and an OK msg.
        HttpForwardUtils.getInstance().forwardHttp("u1", "1000", message) { sent.add(it) }
        val reply = await(sent)!!
        assertTrue(reply, reply.contains("\"msgType\":\"1000\"") && reply.contains("\"msg\":\"OK\""))
        server.stopServer()
    }
}
