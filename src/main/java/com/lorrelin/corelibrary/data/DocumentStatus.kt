/*
 * Each value selects one prompt in ChangeDocumentDialog.toShow.
 */
package com.lorrelin.corelibrary.data

/** 单据操作：复制、删除、保存 */
enum class DocumentStatus {
    IsCopy, IsDelete, IsSave
}
