/*
 * Reports a tablet when the screen size class is large or extra large.
 */
package com.lorrelin.labeldesign.util

import android.content.Context
import android.content.res.Configuration

class Util {
    /** 是否平板 */
    fun isPad(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
}
