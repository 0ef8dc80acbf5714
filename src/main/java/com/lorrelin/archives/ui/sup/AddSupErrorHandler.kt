package com.lorrelin.archives.ui.sup

/**
 * 客户管理 添加客户 请求错误
 * @width onError 异常回调，将e.message 回调出去
 */
class AddSupErrorHandler(
    private val onError: (String) -> Unit
) {
    /**
     * A throwable without a message is reported as the text "null".
     */
    fun handle(e: Throwable) {
        e.printStackTrace()
        onError.invoke(e.message.toString())
    }
}
