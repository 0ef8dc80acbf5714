package com.lorrelin.documents.ui.icTqMaster

import kotlinx.coroutines.CoroutineScope

//ic提前移库单删除的异常
fun onDelIcTqMasterError(error: (String) -> Unit): suspend CoroutineScope.(Throwable) -> Unit =
    {
        it.printStackTrace()
        error(it.message.toString())
    }
