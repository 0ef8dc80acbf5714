/*
 * Data entry whose only mutable field, isSelect, defaults to null rather than false.
 */
package com.lorrelin.archives.data

data class CyMakeTypeData(val id: Int, val name: String, val numb: Int,val isCheckNumb: Int, var isSelect: Boolean? = null)
