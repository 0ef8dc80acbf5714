/*
 * Holds one required branch_jg string, which, unlike the other request classes here, has no
 * default.
 */
package com.lorrelin.download.data.request

data class GetPay(val branch_jg:String)
