/*
 * Uploads scale parameters to the server and loads a fixed set of branch parameter rows from the
 * local database. Callers get results through callback lambdas, and observers get the loaded rows
 * through paramsList.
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

class ScaleParamsViewModel : BaseViewModel() {

    val paramsList by lazy { MutableLiveData<List<sys_system_branch>>() }

    /**
     * 上传秤参数
     */
    fun upload(
        checkNet: Boolean,
        data: MutableMap<Int, ParamsList>,
        success: (String) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit,
    ) {
        // When checkNet is true the method returns at once, so no dialog, upload or callback
        // happens.
        if (checkNet) {
            return
        }
        launchOnUITryCatch({
            loadingDialog.invoke()
            val list = mutableListOf<ParamsList>()
            // Only the map values are sent; the Int keys are dropped, and list order follows the
            // map's iteration order.
            withContext(Dispatchers.Default) {
                data.forEach { (_, value) ->
                    list.add(value)
                }
            }
            val params = UploadParams(varlist = list)
            val result = HttpUtil.uploadParams(params)
            // A result code of 0 means success; any other code passes resultNote to error.
            if (result.result == 0) {
                success.invoke("上传成功")
            } else {
                error.invoke(result.resultNote)
            }
        }, {
            it.printStackTrace()
            error.invoke(it.message.toString())
        }, {
            closeDialog.invoke()
        })
    }

    fun getParamsList(error: (String) -> Unit) {
        launchOnUITryCatch({
            val list = mutableListOf<sys_system_branch>()
            withContext(Dispatchers.IO) {
                // Rows are queried in this order, and an ID with no row is skipped, so the
                // published list may hold fewer than five entries.
                listOf(40001, 40002, 40003, 40004, 40031).forEach {
                    val sys =
                        DaoUtils.getSystemBranchManager().loadById(it)
                    sys?.let { list.add(it) }
                }
            }
            paramsList.value = list
        }, {
            it.printStackTrace()
            error.invoke(it.message.toString())
        }, {
        })
    }
}
