/*
 * As a fun interface it takes a lambda, and a null result means no matches.
 */
package com.lorrelin.documents.Interface

/** 选择框里的搜索：按输入的文字返回匹配的数据 */
fun interface ISearchCallBack<T> {
    fun searchCall(key: String): List<T>?
}
