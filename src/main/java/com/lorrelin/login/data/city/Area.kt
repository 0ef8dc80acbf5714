/*
 * Region tree from the area list call: provinces hold cities, cities hold counties, and each has a
 * label and value.
 */
package com.lorrelin.login.data.city

/** 省 */
class Province {
    var label: String? = null
    var value: String? = null
    var children: MutableList<City>? = null
}

/** 市 */
class City {
    var label: String? = null
    var value: String? = null
    var children: MutableList<County>? = null
}

/** 区县 */
class County {
    var label: String? = null
    var value: String? = null
}
