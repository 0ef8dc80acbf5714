package com.lorrelin.hardware

import android.content.Context
import android.hardware.display.DisplayManager
import android.widget.TextView
import com.lorrelin.hardware.presentation.GuestShowPresentation
import com.lorrelin.hardware.util.Event
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.util.Parameters
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDisplayManager

@RunWith(RobolectricTestRunner::class)
class GuestShowPresentationTest {

    @Test
    fun customerDisplayShowsTheCartTotal() {
        val app = RuntimeEnvironment.getApplication()
        Parameters.BranchNo = "0001"
        ShadowDisplayManager.addDisplay("w800dp-h480dp")
        val dm = app.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val presentation = GuestShowPresentation(app, dm.displays.last())
        presentation.show()
        val item = bi_item().apply { item_name = "可乐"; amount = 2.0 }
        Event.GuestShowEventBus.getInstance(listOf(item), "", 2.0, 12.0, 0.0, 0)
        shadowOf(app.mainLooper).idle()
        assertEquals("合计：¥ 12.00", presentation.findViewById<TextView>(R.id.amt_tv).text.toString())
    }
}
