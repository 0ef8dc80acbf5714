/*
 * Registers a test route at runtime and checks that RouterUtil starts the mapped activity with the
 * given string extra.
 */
package com.lorrelin.corelibrary.util

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.lorrelin.corelibrary.base.AppRoutes
import com.lorrelin.corelibrary.base.BaseApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A route registered in AppRoutes opens its screen through ARouter, with the extras the screen reads. */
@RunWith(RobolectricTestRunner::class)
class RouterUtilTest {
    class RoutedActivity : Activity()

    @Test
    fun registeredRouteOpensItsScreen() {
        /**
         * The route is added by path and class name before it is used.
         */
        AppRoutes.add(mapOf("/test/RoutedActivity" to RoutedActivity::class.java.name))
        RouterUtil.startActivityWithStringData("/test/RoutedActivity", "quick_new_item", "6901234567892")
        /**
         * The started intent is read from the application's shadow, where the router's launch
         * lands.
         */
        val started = shadowOf(ApplicationProvider.getApplicationContext<BaseApp>()).nextStartedActivity
        assertEquals(RoutedActivity::class.java.name, started.component?.className)
        assertEquals("6901234567892", started.getStringExtra("quick_new_item"))
    }
}
