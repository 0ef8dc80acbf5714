package com.lorrelin.documents.ui.icRoMaster

/** 出错时给界面的提示文字 */
internal val Throwable.errorMsg: String
    get() = message.toString()
