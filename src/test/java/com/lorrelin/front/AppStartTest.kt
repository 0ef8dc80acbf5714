package com.lorrelin.front

import androidx.test.core.app.ApplicationProvider
import com.lorrelin.corelibrary.base.BaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The build's wiring: the manifest's Application starts and the aapt-made resources resolve through every R. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun applicationStartsWithAppResources() {
        val app = ApplicationProvider.getApplicationContext<BaseApp>()
        assertSame(app, BaseApp.context)
        assertEquals(app.getString(R.string.app_name), app.getString(com.lorrelin.corelibrary.R.string.app_name))
    }
}
