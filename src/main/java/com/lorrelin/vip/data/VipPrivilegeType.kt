/*
 * Pairs a viptype_id with its viptype_name, both read-only and non-null.
 */
package com.lorrelin.vip.data

data class VipPrivilegeType(val viptype_id: Int,val viptype_name: String)
