/*
 * Each read asks a ViewModelProvider scoped to the fragment for the class, so repeated reads get
 * the same store-held instance even though nothing is cached here.
 */
package com.vallaria.yoyobase.delegate

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Fragment 的 ViewModel */
class FragmentViewModelDelegate<VM : ViewModel>(private val clazz: Class<VM>) : ReadOnlyProperty<Fragment, VM> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): VM = ViewModelProvider(thisRef)[clazz]
}
