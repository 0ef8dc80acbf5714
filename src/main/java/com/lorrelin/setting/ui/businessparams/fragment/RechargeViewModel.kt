/*
 * Loads a fixed set of system branch rows for display and uploads edited parameter values.
 * getParamsList reads rows by id off the main thread and publishes them through rechargeList.
 * upload flattens a keyed map into a list, sends it through HttpUtil and reports the result
 * through the caller's callbacks.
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

class RechargeViewModel : BaseViewModel() {

    val rechargeList by lazy { MutableLiveData<List<sys_system_branch>>() }

    fun getParamsList(error: (String) -> Unit) {
        launchOnUITryCatch({
            val list = arrayListOf<sys_system_branch>()
            withContext(Dispatchers.IO) {
                // Ids are read in this order, and an id with no row is skipped, so the list may
                // hold fewer than ten entries.
                val idArray = listOf(
                    40021,
                    40022,
                    40023,
                    40024,
                    40025,
                    40026,
                    40027,
                    40028,
                    40052,
                    40053
                )
                idArray.forEach {
                    val item = DaoUtils.getSystemBranchManager().loadById(it)
                    item?.let { it1 -> list.add(it1) }
                }
            }
            // Set with value rather than postValue after withContext returns, so this relies on
            // the block resuming on the main thread.
            rechargeList.value = list
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {})
    }

    fun upload(
        checkNet: Boolean,
        data: Map<Int, ParamsList>,
        success: (String) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit
    ) {
        // When checkNet is true the method returns at once, with no dialog, no upload and no
        // callback.
        if(checkNet){
            return
        }

        launchOnUITryCatch({
            loadingDialog.invoke()
            val list = ArrayList<ParamsList>()
            withContext(Dispatchers.Default) {
                for (key in data.keys) {
                    val item = data[key]
                    // The list follows the map's key iteration order.
                    list.add(item!!)
                }
            }
            val uploadParams = UploadParams(
                varlist = list,
            )
            val result = HttpUtil.uploadParams(uploadParams)
            // A result of 0 counts as success, and any other code passes resultNote to error.
            if (result.result == 0) {
                success("上传成功")
            } else {
                error(result.resultNote)
            }
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {
            closeDialog.invoke()
        })
    }
}
