/*
 * One end-to-end test: a sale saved locally with its detail line is uploaded once its offline list
 * is posted as an upload event while MainHomeActivity is alive. After the upload the sale is
 * marked, so getOfflineData comes back empty, and the server keeps it under pos_sale@ plus the
 * account's softid. The server is stopped in finally.
 */
package com.lorrelin.sqllibrary

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.lorrelin.front.ui.main.MainHomeActivity
import com.lorrelin.hardware.util.Event
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.data.pos.up.pos_detail
import com.lorrelin.sqllibrary.data.pos.up.pos_master
import com.lorrelin.sqllibrary.util.DaoUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.TestServer
import stubs.server.signUp

/** 销售保存后的上传事件：离线销售单上传到后台后标记为已上传 */
@RunWith(RobolectricTestRunner::class)
class UploadManagerTest {

    @Test
    fun offlineSaleUploadedThenMarked() {
        val server = TestServer.start()
        try {
            val token = server.signUp("13900000001", "123456")
            DaoUtils.init(ApplicationProvider.getApplicationContext(), false)
            // Tables are emptied so S0001 is the only offline sale.
            DaoManager.getInstance().daoSession.allDaos.forEach { it.deleteAll() }
            DaoUtils.getmPosMasterManager().insertMaster(pos_master().apply { sheet_no = "S0001"; real_amt = 12.5 })
            DaoUtils.getmPosDetailManager().insertDetails(listOf(pos_detail().apply { sheet_no = "S0001"; item_id = 7; sale_qty = 1.0 }))

            // 付款保存后发出的上传事件，由主页交给 UploadManager
            Robolectric.buildActivity(MainHomeActivity::class.java).setup()
            // The current offline list, here only S0001, is passed to the event.
            Event.UpDataEventBus.getInstance(DaoUtils.getmPosMasterManager().getOfflineData())
            val end = System.currentTimeMillis() + 10000
            // Polls up to 10 seconds; the paused main looper runs posted callbacks only when
            // idled, and the sleep gives background threads time.
            while (DaoUtils.getmPosMasterManager().getOfflineData().isNotEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertTrue(DaoUtils.getmPosMasterManager().getOfflineData().isEmpty())
            // The softid from this token's session names the collection that holds the uploaded
            // sale.
            val softid = server.store.session(token)!!.get("softid").asLong
            val sale = server.store.rows("pos_sale@$softid").single().asJsonObject
            assertEquals("S0001", sale.get("sheet_no").asString)
            // Detail lines travel inside the sale as salelist.
            assertEquals(7, sale.getAsJsonArray("salelist")[0].asJsonObject.get("item_id").asInt)
        } finally {
            server.stop()
        }
    }
}
