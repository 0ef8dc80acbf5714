/*
 * Hands out settings pages by index from one shared factory, building each page once and reusing
 * it until clearCache is called.
 */
package com.lorrelin.setting.fragment

import androidx.fragment.app.Fragment

/** 设置页各页面：按页号缓存，换皮肤后清缓存重建 */
class SettingFragmentFactory private constructor() {
    private val cache = mutableMapOf<Int, Fragment>()

    /**
     * Indexes 0 to 3 map to their own pages, and any other index builds a PrintSettingFragment
     * cached under its own key, so 4 and 7 give two separate instances.
     */
    fun getFragment(index: Int): Fragment = cache.getOrPut(index) {
        when (index) {
            0 -> OperationFragment()
            1 -> TicketFragment()
            2 -> NewTicketFragment()
            3 -> SoundFragment()
            else -> PrintSettingFragment()
        }
    }

    fun clearCache() = cache.clear()

    companion object {
        private var instance: SettingFragmentFactory? = null

        fun getInstance(): SettingFragmentFactory? {
            // Created on the first call and reused after that.
            if (instance == null) instance = SettingFragmentFactory()
            return instance
        }
    }
}
