/*
 * Binds a view-binding class to a Fragment's current view by reflection, calling its static
 * bind(View) and caching the result together with the view it came from.
 */
package com.vallaria.yoyobase.delegate

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Fragment 的 ViewBinding：bind 到 fragment 当前的 view（view 重建后重新 bind） */
class FragmentViewBindingDelegate<T : Any>(private val clazz: Class<T>, private val fragment: Fragment) :
    ReadOnlyProperty<Any, T> {
    private var binding: T? = null
    private var boundView: View? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        // requireView throws when read before the view exists or after it is destroyed.
        val view = fragment.requireView()
        // The cache is reused only for the same view instance; after the view is recreated, bind
        // runs again.
        binding?.let { if (boundView === view) return it }
        boundView = view
        return clazz.cast(clazz.getMethod("bind", View::class.java).invoke(null, view))!!.also { binding = it }
    }
}
