/*
 * Sends a supplier update, then fetches the supplier again by sup_id and stores the first returned
 * record in the local database. After that it passes the first entry of model.dataAssignment's
 * result to onSuccess. Any non-zero or null server response ends in onError with its resultNote.
 */
package com.lorrelin.archives.ui.sup

import com.lorrelin.archives.data.AddSup
import com.lorrelin.archives.data.AddSupResult
import com.lorrelin.archives.http.HttpUtil
import com.lorrelin.sqllibrary.data.bi.bi_sup
import com.lorrelin.sqllibrary.util.DaoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun updateSup(
    loadingDialog: () -> Unit,
    data: AddSup,
    onError: (String) -> Unit,
    model: SupManagerViewModel,
    onSuccess: (bi_sup) -> Unit
) {
    loadingDialog()
    HttpUtil.updateSupAsync(data).let {
        if (it?.result == 0) {
            // A null sup_id makes this query use id 0.
            HttpUtil.supDetailsAsync(AddSupResult(data.sup_id ?: 0)).let { loginResult1 ->
                if (loginResult1?.result == 0) {
                    // The insert runs on Dispatchers.IO, and its Boolean result picks which
                    // callback runs.
                    val result2 = withContext(Dispatchers.IO) {
                        DaoUtils.getmBiSupManager().insertObject(
                            loginResult1.data[0]
                        )
                    }
                    // A failed insert reports an error instead of onSuccess.
                    if (!result2)
                        onError("数据插入失败，请回到主界面进行数据交换")
                    else
                        model.dataAssignment(loginResult1.data)!![0].let(onSuccess)
                } else
                    onError(loginResult1?.resultNote.toString())
            }
        } else
            onError(it?.resultNote.toString())
    }
}
