/*
 * Reports a canvas item's new x and y along with its name.
 */
package com.lorrelin.labeldesign.contact

/** 画布控件位置变化 */
interface CustomViewListener {
    fun onLocation(x: Int, y: Int, name: String)
}
