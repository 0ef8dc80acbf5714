/*
 * Request that deletes suppliers in one call, each named by its sup_id in suplist.
 */
package com.lorrelin.archives.data

/** 删除供应商 */
data class DeleteSup(val suplist: List<Suplist>)

data class Suplist(val sup_id: Int)
