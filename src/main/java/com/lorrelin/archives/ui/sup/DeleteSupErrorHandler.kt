package com.lorrelin.archives.ui.sup

/**
 * 客户管理 删除客户 请求error
 * @width onError 异常回调
 */
class DeleteSupErrorHandler(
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
