// Stands in for Anko Commons (org.jetbrains.anko, not served on Maven Central): Context.runOnUiThread only.
package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper

/** 在主线程执行；已在主线程时立即执行 */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.getMainLooper() == Looper.myLooper()) f() else Handler(Looper.getMainLooper()).post { f() }
}
