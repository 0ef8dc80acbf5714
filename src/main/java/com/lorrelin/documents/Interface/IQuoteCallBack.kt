/*
 * One method that gives a one-line text for a quotable source document.
 */
package com.lorrelin.documents.Interface

/** 可被引用的原单：一行说明文字 */
interface IQuoteCallBack {
    fun infoShow(): String
}
