package com.lorrelin.archives.ui.sup

/**
 * 客户管理 供应商 删除 移除加载动画
 * @width closeDialog 移除动画回调
 */
class DeleteSupCloseDialog(
    private val closeDialog: () -> Unit
) {
    /**
     * Only forwards to closeDialog and holds no state of its own.
     */
    fun run() {
        // 移除加载动画
        closeDialog.invoke()
    }
}
