/*
 * Runs label-template database work in coroutines on MainScope and reports outcomes to the
 * listener, so callbacks arrive on the main thread. addCustomLabel does its Room writes on the IO
 * dispatcher inside one transaction and copies the generated ids back into the passed template and
 * its fields. Failures are printed and turned into onError calls; with no listener set, results
 * and errors are dropped.
 */
package com.lorrelin.labeldesign.util

import com.lorrelin.labeldesign.contact.DataOperationListener
import com.lorrelin.labeldesign.database.MyDatabase
import com.lorrelin.labeldesign.entity.CustomLabel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** 标签模板的增删改查，结果经 DataOperationListener 回到主线程 */
class CustomLabelUtil : CoroutineScope by MainScope() {
    var listener: DataOperationListener? = null

    fun setDataOperationListener(listener: DataOperationListener) {
        this.listener = listener
    }

    fun error(msg: String) {
        // Launched so onError runs on the main dispatcher whichever thread calls error.
        launch { listener?.onError(msg) }
    }

    /** 全部模板（含字段） */
    fun getCustomLabel() {
        launch { getCustomLabelAllLaunch() }
    }

    fun getCustomLabel(labelId: Int) {
        launch { getCustomLabelByIdLaunch(labelId) }
    }

    suspend fun findCustomLabel(labelId: Int): CustomLabel? = getCustomLabelByIdDbQuery(labelId)

    fun addCustomLabel(customLabel: CustomLabel) {
        launch {
            try {
                val rowId = withContext(Dispatchers.IO) {
                    var rowId = -1L
                    // The template goes in first, because its generated id becomes each field's
                    // labelId. Example: rowId 12 sets the template id and every labelId to 12, and
                    // field insert ids [30, 31] go to data[0] and data[1]. If anything throws
                    // inside this block, Room rolls back both inserts.
                    MyDatabase.db.runInTransaction {
                        rowId = MyDatabase.db.customLabelDao().insert(customLabel)
                        customLabel.id = rowId.toInt()
                        customLabel.data?.forEach { it.labelId = customLabel.id }
                        MyDatabase.db.labelDetailedDao().insert(customLabel.data).forEachIndexed { i, id -> customLabel.data!![i].id = id.toInt() }
                    }
                    rowId
                }
                listener?.onInsert(rowId)
            } catch (e: Exception) {
                e.printStackTrace()
                error(e.message.toString())
            }
        }
    }

    fun selectLabelName(labelName: String, listener: (Boolean) -> Unit) {
        launch { selectLabelName(labelName, listener, this@CustomLabelUtil) }
    }

    fun updateCustomLabel(customLabel: CustomLabel) {
        launch { updateCustomLabel(customLabel, this@CustomLabelUtil) }
    }

    fun updateCustomLabelDetail(customLabel: CustomLabel) {
        launch { updateCustomLabelDetail(customLabel, this@CustomLabelUtil) }
    }

    /**
     * Runs synchronously on the caller's thread. It deletes fields by the template's id, then
     * deletes the template row, and returns the template DAO's delete result.
     */
    internal fun deleteCustomLabelLambda(customLabel: CustomLabel): Int {
        MyDatabase.db.labelDetailedDao().deleteById(customLabel.id)
        return MyDatabase.db.customLabelDao().delete(customLabel)
    }
}
