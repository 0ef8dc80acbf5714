/*
 * Creates an Activity's view binding lazily by reflection. The first read calls the binding
 * class's static inflate(LayoutInflater), sets the binding's root as the content view and caches
 * the binding. Later reads return the cache, so setContentView runs only once.
 */
package com.vallaria.yoyobase.delegate

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Activity 的 ViewBinding：第一次取用时 inflate 并 setContentView(root) */
class ActivityViewBindingDelegate<T : Any>(private val clazz: Class<T>) : ReadOnlyProperty<Activity, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Activity, property: KProperty<*>): T = binding
        ?: clazz.cast(clazz.getMethod("inflate", LayoutInflater::class.java).invoke(null, thisRef.layoutInflater))!!.also {
            thisRef.setContentView(clazz.getMethod("getRoot").invoke(it) as View)
            binding = it
        }
}
