/*
 * Drives the serial scale test screen: it connects, reads a weight and disconnects. The weight
 * reported by the scale comes from the pos.scale.weight system property, so the displayed stable
 * weight must match 1.250.
 */
package com.lorrelin.hardware

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.lorrelin.login.ui.login.click
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.weightlibrary.Activity.SerialConnectActivity
import com.lorrelin.weightlibrary.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SerialScaleTest {

    @Test
    fun serialScaleTestScreenShowsTheScaleWeight() {
        System.setProperty("pos.scale.weight", "1.250")
        val intent = Intent(RuntimeEnvironment.getApplication(), SerialConnectActivity::class.java).putExtra("key", 106)
        val page = Robolectric.buildActivity(SerialConnectActivity::class.java, intent).setup().get()
        // Running the main looper's pending tasks lets the screen finish its setup before the
        // buttons are clicked.
        shadowOf(Looper.getMainLooper()).idle()
        page.click(R.id.ButTest)
        waitUntil { page.findViewById<TextView>(R.id.tv_connectResult).text == "连接设备成功" }
        // Reading the weight is only meaningful after the connect result has been shown.
        page.click(R.id.ButGetWeight)
        waitUntil { page.findViewById<TextView>(R.id.tv_weight).text == "稳定：1.250kg" }
        page.click(R.id.ButBreak)
    }
}
