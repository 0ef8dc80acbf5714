/*
 * String helpers; every toast variant shows the same short Toast through the App context, so
 * success and warning toasts look the same.
 */
package com.vallaria.yoyobase.utils.ext

import android.widget.Toast
import com.vallaria.yoyobase.App

/** 空串 */
fun String.Companion.empty(): String = ""

fun String?.getOrEmpty(): String = this ?: ""

fun String.shortToast() = Toast.makeText(App.INSTANCE, this, Toast.LENGTH_SHORT).show()

fun String.shortSuccessToast() = shortToast()

fun String.shortWarningToast() = shortToast()
