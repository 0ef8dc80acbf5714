/*
 * Checks that a ViewModel's loading and failure reach the screen. FailingViewModel shows a loading
 * message and then throws inside launchOnUITryCatch, and LoadActivity starts that load from
 * startObserve. The test then reads back the progress dialog and the toast.
 */
package com.lorrelin.corelibrary.base

import android.app.ProgressDialog
import android.os.Looper
import com.lorrelin.corelibrary.R
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The ViewModel's loading and error callbacks reach the screen through BaseMvvmActivity. */
@RunWith(RobolectricTestRunner::class)
class BaseMvvmActivityTest {
    class FailingViewModel : BaseViewModel() {
        fun load() = launchOnUITryCatch({
            loadingShow?.invoke("查询中")
            throw IllegalStateException("查询失败")
        })
    }

    class LoadActivity : BaseMvvmActivity<FailingViewModel>() {
        override fun setLayoutRes() = R.layout.base_view_change_number
        override fun init() {}
        /**
         * The only caller of load, so the load runs as setup brings the activity up.
         */
        override fun startObserve() { mViewModel?.load() }
        override fun providerVMClass() = FailingViewModel::class.java
    }

    @Test
    fun viewModelShowsLoadingThenError() {
        Robolectric.buildActivity(LoadActivity::class.java).setup()
        // Runs the queued main-thread work so the launched block reaches its throw before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle()
        val loading = ShadowDialog.getLatestDialog() as ProgressDialog
        assertEquals("查询中", shadowOf(loading).message)
        // The dialog was created with the message but is no longer showing after the error.
        assertFalse(loading.isShowing)
        assertEquals("查询失败", ShadowToast.getTextOfLatestToast())
    }
}
