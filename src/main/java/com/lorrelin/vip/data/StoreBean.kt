package com.lorrelin.vip.data

/**
 * Equality and hashing use only branch_jg, so stores with the same short name compare equal.
 */
data class StoreBean(val branch_jg:String)
/**
branch_jg	String	门店简称
**/
