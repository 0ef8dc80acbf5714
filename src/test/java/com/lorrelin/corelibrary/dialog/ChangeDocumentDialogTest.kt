/*
 * Shows two warning dialogs on a plain activity. The delete-confirm dialog closes and runs its
 * callback when its sure button is clicked. The count dialog confirms itself once its time runs
 * out.
 */
package com.lorrelin.corelibrary.dialog

import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lorrelin.corelibrary.R
import com.lorrelin.corelibrary.data.DocumentStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ChangeDocumentDialogTest {
    /**
     * A fresh resumed activity for each test instance hosts the dialogs.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun deleteAsksThenConfirmCloses() {
        var deleted = false
        ChangeDocumentDialog(activity).toShow(DocumentStatus.IsDelete) { deleted = true }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("是否删除当前单据？", dialog.findViewById<TextView>(R.id.base_warning_content_tv).text)
        // The click both dismisses the dialog and runs the lambda given to toShow.
        dialog.findViewById<Button>(R.id.base_warning_sure_bt).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(deleted)
    }

    @Test
    fun countDialogConfirmsItselfWhenTimeIsUp() {
        var confirmed = false
        val dialog = WarningCountDialog(activity, 3).settleContent("找零金额：1.00").setOnComfirmClickListener { confirmed = true }
        dialog.show()
        // Advancing the main looper by 3 seconds, the count passed in above, is enough for the
        // dialog to close and call its confirm listener without a click.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertFalse(dialog.isShowing)
        assertTrue(confirmed)
    }
}
