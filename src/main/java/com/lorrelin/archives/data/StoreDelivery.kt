/*
 * Distribution branch entry whose nullable number and name are set after construction.
 */
package com.lorrelin.archives.data

/** 配送机构：编号、名称 */
class StoreDelivery {
    var branch_no: String? = null
    var branch_name: String? = null
}
