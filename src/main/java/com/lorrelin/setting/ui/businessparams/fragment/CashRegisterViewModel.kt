/*
 * Loads a fixed set of cash register parameter rows from the local database into observable
 * LiveData, and uploads edited parameter values to the server. Loading runs the database lookups
 * on the IO dispatcher before assigning the result, while uploading collects map values on the
 * Default dispatcher and then calls the HTTP layer. Both methods report outcomes through callbacks
 * supplied by the caller.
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

class CashRegisterViewModel : BaseViewModel() {

    val paramsList by lazy {
        MutableLiveData<List<sys_system_branch>>()
    }


    /**
     * 上传参数数据
     */
    fun upload(
        checkNet: Boolean,
        data: Map<Int, ParamsList>,
        success: (String) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit
    ) {
        // When checkNet is true the method returns at once, with no dialog, no request and no
        // callback.
        if (checkNet) return

        launchOnUITryCatch({
            loadingDialog()
            val list = arrayListOf<ParamsList>()
            withContext(Dispatchers.Default){
                //遍历数据获取需要上传的参数值
                data.forEach { (_,value) ->
                    list.add(value)
                }
            }
            val uploadParams = HttpUtil.uploadParams(
                UploadParams(
                    varlist = list
                )
            )
            // A result of 0 counts as success; any other value passes the server's resultNote to
            // error.
            if (uploadParams.result == 0) {
                success("上传成功")
            } else {
                error(uploadParams.resultNote)
            }
        }, {
            it.printStackTrace()
            // A thrown exception with a null message reaches error as the text "null".
            error(it.message.toString())
        }, {
            closeDialog()
        })
    }

    /**
     * 获取参数数据
     */
    fun getParamsList(error: (String) -> Unit) {
        launchOnUITryCatch(
            {
                val list = arrayListOf<sys_system_branch>()
                withContext(Dispatchers.IO) {
                    //按参数 id 从本地库加载收银机参数，不存在的跳过
                    listOf(
                        40005, 40006, 40007, 40008, 40009, 40010, 40011, 40012,
                        40029, 40030, 40054, 40055, 40056, 40058, 40059, 40060
                    ).forEach {
                        val systemBranch = DaoUtils.getSystemBranchManager().loadById(it)
                        // Ids without a stored row are skipped, so the list can be shorter than
                        // sixteen entries or even empty.
                        if (systemBranch != null) {
                            list.add(systemBranch)
                        }
                    }
                }

                paramsList.value = list
            }, {
                it.printStackTrace()
                error(it.message.toString())
            }, {
            })
    }

}
