/*
 * Checks the customer display. A GuestShowPresentation is shown on an extra display added through
 * Robolectric, and a cart event is built. After the main looper has run the posted work, the test
 * reads the total text or the rows of the detail list. Both tests set the branch and build the
 * same display setup.
 */
package com.lorrelin.hardware

import android.content.Context
import android.hardware.display.DisplayManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
        // Adds a second display, which displays.last() then picks for the presentation.
        ShadowDisplayManager.addDisplay("w800dp-h480dp")
        val dm = app.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val presentation = GuestShowPresentation(app, dm.displays.last())
        presentation.show()
        val item = bi_item().apply { item_name = "可乐"; amount = 2.0 }
        // The total of 12.0 must be rendered as 合计：¥ 12.00.
        Event.GuestShowEventBus.getInstance(listOf(item), "", 2.0, 12.0, 0.0, 0)
        // Runs pending main-thread work, so the event's view updates are applied before the views
        // are read.
        shadowOf(app.mainLooper).idle()
        assertEquals("合计：¥ 12.00", presentation.findViewById<TextView>(R.id.amt_tv).text.toString())
    }

    /** 收银每次推的是同一个购物车列表：后加的商品也显示出来 */
    @Test
    fun customerDisplayShowsLinesAddedToTheSameCart() {
        val app = RuntimeEnvironment.getApplication()
        Parameters.BranchNo = "0001"
        ShadowDisplayManager.addDisplay("w800dp-h480dp")
        val dm = app.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val presentation = GuestShowPresentation(app, dm.displays.last()).apply { show() }
        val cart = arrayListOf(bi_item().apply { item_name = "可乐"; amount = 1.0 })
        Event.GuestShowEventBus.getInstance(cart, "", 1.0, 6.0, 0.0, 0)
        shadowOf(app.mainLooper).idle()
        // The same list object gains a second line before the second event is built.
        cart += bi_item().apply { item_name = "雪碧"; amount = 1.0 }
        Event.GuestShowEventBus.getInstance(cart, "", 2.0, 9.0, 0.0, 1)
        shadowOf(app.mainLooper).idle()
        // Both lines must appear as child rows of the detail list.
        assertEquals(2, presentation.findViewById<RecyclerView>(R.id.detail_rv).childCount)
    }
}
