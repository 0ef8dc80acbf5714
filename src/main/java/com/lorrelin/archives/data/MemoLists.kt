/*
 * These are aliases only: TextList and Textmemolist are one type, so either name can be used.
 */
package com.lorrelin.archives.data

// 商品的文字备注、数字备注列表项（同 Textmemolist、Nummemolist）
typealias TextList = Textmemolist
typealias NumList = Nummemolist
