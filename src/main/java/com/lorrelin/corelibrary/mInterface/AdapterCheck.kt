/*
 * Lets a list adapter read any item's check state and label in the same way.
 */
package com.lorrelin.corelibrary.mInterface

/** 可勾选列表项：是否选中、显示文字 */
interface AdapterCheck {
    fun boolCheck(): Boolean

    fun showData(): String
}
