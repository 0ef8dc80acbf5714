/*
 * Drives the business-parameters screen: upload sends every value of a parameter map to the server
 * and reports through callbacks, while getParamsList loads a fixed set of branch records from the
 * local database into observable LiveData. Both run through launchOnUITryCatch with a body, an
 * error handler and a final block, which for uploads closes the loading dialog.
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

class BusinessViewModel : BaseViewModel() {

    val paramsList by lazy {
        MutableLiveData<List<sys_system_branch>>()
    }

    fun upload(
        checkNet: Boolean,
        data: MutableMap<Int, ParamsList>,
        success: (String) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit
    ) {
        // A true checkNet returns at once, with no callback and no dialog.
        if (checkNet)
            return
        launchOnUITryCatch({
            loadingDialog()
            val list = ArrayList<ParamsList>()
            withContext(Dispatchers.Default) {
                // Map keys are dropped; values go in map iteration order.
                data.forEach {
                    list.add(it.value)
                }
            }
            val params = UploadParams(varlist = list)
            val result = HttpUtil.uploadParams(params)
            // Code 0 means success; any other code hands the server's resultNote to error.
            if (result.result == 0) {
                success("上传成功")
            } else {
                error(result.resultNote)
            }
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {
            closeDialog()
        })
    }

    fun getParamsList(
        error: (String) -> Unit,
    ) {
        launchOnUITryCatch({
            val list = arrayListOf<sys_system_branch>()
            withContext(Dispatchers.IO) {
                // ids of the branch parameters shown on this page
                val temp = listOf(
                    30040,
                    50001,
                    50002,
                    50003,
                    50004,
                    50005,
                    50006,
                    50007,
                    50014,
                    50037,
                    50033,
                    50034,
                    50032,
                    50038,
                    50040
                )
                // Ids with no stored record are skipped, so the list may be shorter or empty.
                temp.forEach { number ->
                    DaoUtils.getSystemBranchManager().loadById(number)?.let {
                        list.add(it)
                    }
                }
            }
            // Set after withContext returns, so observers receive the complete list.
            paramsList.value = list
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {
        })
    }

}
