/*
 * Loads a fixed set of system branch records from the local database and publishes them through
 * receiptList, and uploads edited parameter entries to the server. Both methods run their work
 * through launchOnUITryCatch and report failures as a message string to the caller's error
 * callback; upload also opens and closes a loading dialog through callbacks.
 */
package com.lorrelin.setting.ui.businessparams.fragment

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.setting.data.ParamsList
import com.lorrelin.setting.data.UploadParams
import com.lorrelin.setting.http.HttpUtil
import com.lorrelin.sqllibrary.data.sys.sys_system_branch
import com.lorrelin.sqllibrary.util.DaoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReceiptViewModel : BaseViewModel() {

    val receiptList by lazy { MutableLiveData<List<sys_system_branch>>() }

    fun getParamsList(error: (String) -> Unit) {
        launchOnUITryCatch(
            {
                val list = mutableListOf<sys_system_branch>()
                withContext(Dispatchers.IO) {
                    // ids of the system branch entries shown on the receipt page
                    for (id in listOf(
                        40013,
                        40014,
                        40015,
                        40016,
                        40017,
                        40018,
                        40019,
                        40050,
                        40051
                    )) {
                        // Ids with no stored record are skipped, so the list can hold fewer than
                        // nine entries or be empty.
                        DaoUtils.getSystemBranchManager().loadById(id)?.let {
                            list.add(it)
                        }
                    }
                }
                // Set only after the IO block returns, so observers get the whole list at once.
                receiptList.value = list
            },
            { e ->
                e.printStackTrace()
                error(e.message.toString())
            },
            {
            }
        )
    }

    fun upload(
        checkNet:Boolean,
        data: MutableMap<Int, ParamsList>,
        success: (String) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit
    ) {
        // When checkNet is true the call ends here: nothing is uploaded and no callback runs.
        if(checkNet) return
        launchOnUITryCatch(
            {
                loadingDialog()
                val list = mutableListOf<ParamsList>()
                withContext(Dispatchers.Default) {
                    // Map keys are dropped; only the values are sent.
                    data.forEach { (_, u) ->
                        list.add(u)
                    }
                }
                val result = HttpUtil.uploadParams(
                    UploadParams(
                        varlist = list
                    )
                )
                // A result of 0 counts as success; any other value passes the server's resultNote
                // to error.
                if (result.result == 0) {
                    success("上传成功")
                } else {
                    error(result.resultNote)
                }
            },
            { e ->
                e.printStackTrace()
                // A null exception message reaches error as the text "null".
                error(e.message.toString())
            },
            {
                closeDialog()
            }
        )
    }
}
