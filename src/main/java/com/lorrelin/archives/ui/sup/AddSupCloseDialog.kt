package com.lorrelin.archives.ui.sup

/**
 * 客户管理 添加客户 关闭加载动画
 */
class AddSupCloseDialog(
    private val closeDialog: () -> Unit
) {
    /**
     * Only forwards to closeDialog and holds no state of its own.
     */
    fun run() {
        // 关闭加载动画
        closeDialog.invoke()
    }
}
