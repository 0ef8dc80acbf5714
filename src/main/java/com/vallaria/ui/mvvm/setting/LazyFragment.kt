/*
 * Fragment base that defers setup until the first onResume and ties optional EventBus registration
 * to onStart and onStop.
 */
package com.vallaria.ui.mvvm.setting

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus

/** 第一次可见时才初始化（lazyInit）；useEventBus 时在可见期间接收事件 */
abstract class LazyFragment(@LayoutRes layoutRes: Int) : Fragment(layoutRes) {
    /**
     * The flag lives on the instance, so a recreated fragment starts false and runs lazyInit
     * again.
     */
    private var inited = false

    open fun useEventBus(): Boolean = false

    abstract fun lazyInit()

    override fun onResume() {
        super.onResume()
        if (!inited) {
            inited = true
            lazyInit()
        }
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered check avoids a second registration when onStart runs again.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Unregisters whenever registered, even if useEventBus would now return false.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }
}
