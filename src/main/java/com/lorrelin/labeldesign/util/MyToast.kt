/*
 * Shows a short toast through the application context instead of the given one.
 */
package com.lorrelin.labeldesign.util

import android.content.Context
import android.widget.Toast

object MyToast {
    fun showInfo(msg: String, context: Context) {
        Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
    }
}
