/*
 * toString returns name, so anything that prints the object, such as an ArrayAdapter, shows the
 * name.
 */
package com.lorrelin.documents.data.proTimeLimit

/** 优惠类型：代码与名称 */
class DiscTypeData(val type: Int, val name: String) {
    override fun toString() = name
}
