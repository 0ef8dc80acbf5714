/*
 * Exercises three hardware screens. On the picture library page, a folder is created, pictures are
 * uploaded and paged, one is deleted and one is picked. The guest detail dialog takes its count on
 * a number keypad. The voice test screen is reached through its route. Only the picture test uses
 * the server, which it starts and stops itself.
 */
package com.lorrelin.hardware

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.ListView
import com.lorrelin.corelibrary.data.PicInfo
import com.lorrelin.corelibrary.net.TokenApi
import com.lorrelin.corelibrary.util.RouterUtil
import com.lorrelin.hardware.dialog.GuestDetailDialog
import com.lorrelin.hardware.entity.GuestDetailItem
import com.lorrelin.hardware.ui.VoiceActivity
import com.lorrelin.hardware.ui.selOrAddPic.SelOrAddPicActivity
import com.lorrelin.hardware.voice.CustomVoice
import com.lorrelin.login.ui.login.click
import com.lorrelin.login.ui.login.nextStarted
import com.lorrelin.login.ui.login.start
import com.lorrelin.login.ui.login.type
import com.lorrelin.login.ui.login.waitUntil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.TestServer
import stubs.server.signUp

/** J55 图库（建文件夹、上传、分页、选中、删除），宾客详情弹框的键盘，语音测试页 */
@RunWith(RobolectricTestRunner::class)
class HwMoreTest {

    @Test
    fun pictureLibraryFolderUploadPagePickDelete() {
        val server = TestServer.start()
        server.signUp("13800000055", "123456")
        val act = start(SelOrAddPicActivity::class.java)
        val folds = act.findViewById<ListView>(R.id.pic_fold_lv)
        val pics = act.findViewById<ListView>(R.id.pic_list_lv)
        // Types and creates a folder; the folder list then holds one entry.
        act.type(R.id.pic_fold_name_et, "海报")
        act.click(R.id.pic_new_fold_bt)
        waitUntil { folds.adapter?.count == 1 }
        folds.performItemClick(folds, 0, 0)
        waitUntil { pics.adapter != null }
        // 再放 49 张，连同界面上传的一张共 50 张：第一页 49 张
        repeat(49) {
            // Uploads go straight through the server into folder 1, named p0.jpg to p48.jpg.
            server.handle("file/IncFileUpload", """{"token":"${TokenApi.token}","Params":{"fn":"p$it.jpg","pid":"1","type":"1","fold":"1"}}""")
        }
        // A local file whose Uri is handed back as the picker's result.
        val file = File(RuntimeEnvironment.getApplication().filesDir, "a.jpg").apply { writeText("jpg") }
        act.click(R.id.pic_upload_bt)
        val pick = shadowOf(act).nextStartedActivityForResult.intent
        // Answers the upload's picker request with RESULT_OK and the file's Uri.
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitUntil { pics.adapter.count == 49 }
        // The next page brings in the 50th picture, which is the one uploaded through the screen.
        act.click(R.id.pic_more_bt)
        waitUntil { pics.adapter.count == 50 }
        assertEquals(true, (pics.adapter.getItem(49) as String).endsWith("a.jpg"))
        // 长按删除，再选第一张带回 pic_info
        pics.onItemLongClickListener.onItemLongClick(pics, null, 0, 0)
        waitUntil { pics.adapter.count == 49 }
        pics.performItemClick(pics, 0, 0)
        val info = shadowOf(act).resultIntent.getSerializableExtra("pic_info") as PicInfo
        // After the delete, position 0 holds p1.jpg, and that is the picture returned in pic_info.
        assertEquals("p1.jpg", info.filename)
        server.stop()
    }

    @Test
    fun guestDetailDialogTakesCountOnKeypad() {
        val act = start(Activity::class.java)
        val item = GuestDetailItem("广告", 5)
        val dialog = GuestDetailDialog(act)
        dialog.show()
        dialog.setData(item)
        // Empties the field, so the keypad input starts from nothing.
        dialog.findViewById<EditText>(R.id.search_et).setText("")
        listOf(R.id.num3_bt, R.id.num0_bt, R.id.determine_bt).forEach { dialog.findViewById<android.view.View>(it).performClick() }
        // Keys 3 then 0 give 30, which replaces the initial 5 when determine is pressed.
        assertEquals(30, item.showTime)
    }

    @Test
    fun voiceScreenPlaysPrompt() {
        RouterUtil.startActivity("/hardware/VoiceActivity")
        // The route must start VoiceActivity.
        assertEquals(VoiceActivity::class.java.name, nextStarted())
        val act = start(VoiceActivity::class.java)
        act.click(R.id.hardware_button2)
        // The second button must play please_brush_your_face.
        assertEquals(CustomVoice.voice.please_brush_your_face, CustomVoice.getInstance().played.last())
    }
}
