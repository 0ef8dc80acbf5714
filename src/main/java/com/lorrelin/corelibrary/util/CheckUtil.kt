/*
 * isEmpty treats null and empty text, TextViews, collections, maps and object arrays as empty. Any
 * other type, including primitive arrays and numbers, counts as non-empty.
 */
package com.lorrelin.corelibrary.util

import android.widget.TextView

/** 判空：字符串、集合、数组、Map、输入框 */
object CheckUtil {

    fun isEmpty(o: Any?): Boolean = when (o) {
        null -> true
        is CharSequence -> o.isEmpty()
        is TextView -> o.text.isNullOrEmpty()
        is Collection<*> -> o.isEmpty()
        is Map<*, *> -> o.isEmpty()
        is Array<*> -> o.isEmpty()
        else -> false
    }

    fun isNotEmpty(o: Any?): Boolean = !isEmpty(o)
}
