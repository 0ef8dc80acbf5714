/*
 * Query body for makes with three nullable filters; each constructor sets some of them and the
 * empty one leaves all null.
 */
package com.lorrelin.archives.data

/** 查询做法：不带条件为全部；分类ID；一个字符串按名称，两个按拼音码（第二个为名称） */
class QuaryMakeListOne() {
    var maketype_id: Int? = null
    var make_name: String? = null
    var py_code: String? = null

    /**
     * An Int argument selects this constructor, so QuaryMakeListOne(5) sets maketype_id while
     * QuaryMakeListOne("5") sets make_name.
     */
    constructor(id: Int) : this() {
        maketype_id = id
    }

    constructor(name: String) : this() {
        make_name = name
    }

    constructor(code: String, name: String) : this() {
        py_code = code
        make_name = name
    }
}
