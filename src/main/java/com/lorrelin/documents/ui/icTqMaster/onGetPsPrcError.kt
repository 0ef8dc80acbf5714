package com.lorrelin.documents.ui.icTqMaster

import kotlinx.coroutines.CoroutineScope

//获取配送价格  的异常
fun onGetPsPrcError(error: (String) -> Unit): suspend CoroutineScope.(Throwable) -> Unit =
    {
        it.printStackTrace()
        error(it.message.toString())
    }
