/*
 * Flavor query body whose constructor chooses which of flavor_name and py_code are set; unset
 * fields stay null.
 */
package com.lorrelin.archives.data

/** 查询口味：不带条件为全部；一个参数按名称，两个参数按拼音码（第二个为名称） */
class QuaryFlavorList() {
    var flavor_name: String? = null
    var py_code: String? = null

    constructor(name: String) : this() {
        flavor_name = name
    }

    constructor(code: String, name: String) : this() {
        py_code = code
        flavor_name = name
    }
}
