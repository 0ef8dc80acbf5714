/*
 * Holds the state of a screen for managing business records and the business categories, staff and
 * cities around them. Lists from HTTP calls are published through MutableLiveData, while a DAO
 * query and the add, update and delete flows hand their results to callbacks. Each request goes
 * through launchOnUITryCatch with three lambdas: the work, the exception handler and the
 * dialog-closing step. dataAssignment fills each record's spannableStr from the staff and city
 * data. It runs after a fuzzy query and again when staff or city data arrives, so whichever of the
 * three finishes last completes the decoration.
 */
package com.lorrelin.archives.ui.sup

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.lorrelin.archives.data.AddSup
import com.lorrelin.archives.data.City
import com.lorrelin.archives.data.StaffResult
import com.lorrelin.archives.data.SupClsDetails
import com.lorrelin.archives.http.HttpUtil
import com.lorrelin.archives.util.CityUtil
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.sqllibrary.data.bi.bi_sup
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.wesley_ui.treeListView.Node
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SupManagerViewModel : BaseViewModel() {

    val staffList:MutableLiveData<List<StaffResult>> by lazy { MutableLiveData() }
    val cityList:MutableLiveData<List<Node>> by lazy { MutableLiveData() }
    val supClsList:MutableLiveData<List<SupClsDetails>> by lazy { MutableLiveData() }
    val supList:MutableLiveData<List<bi_sup>> by lazy { MutableLiveData() }
    /**
     * Turns raw city data into tree nodes and builds the staff strings used in dataAssignment.
     */
    val util:CityUtil = CityUtil()

    /**
     * Raw city list kept for dataAssignment; it stays null until getCityData succeeds.
     */
    var cityData:List<City>? = null


    /**
     * 获取业务分类
     * @param checkNet 为true时不发起请求
     * @param loadingDialog funa 闭包
     * @param closeDialog funa 闭包
     * @param error funa 闭包
     */
    fun getSupCls(
        checkNet:Boolean,
        loadingDialog:() -> Unit,
        closeDialog:() -> Unit,
        error:(String) -> Unit
    ){

        // When checkNet is true it returns at once, so neither the dialog callbacks nor error are
        // called.
        if (checkNet)
            return

        launchOnUITryCatch(
            {
                loadingDialog()
                val result = HttpUtil.getSupClsAsync()
                // A null result fails this check too, and error then receives the text "null",
                // because a null resultNote turns into that string.
                if (result?.result == 0){
                    supClsList.value = result.data
                }else{
                    error.invoke(result?.resultNote.toString())
                }
            },
            { error.invoke(it.message.toString()) },
            { closeDialog() }
        )
    }

    /**
     * 根据业务分类id查询对应的业务
     * @param supClsId Int
     * @param success funa 闭包
     * @param loadingDialog funa 闭包
     * @param closeDialog funa 闭包
     * @param error funa 闭包
     */
    fun findSupById(
        supClsId:Int,
        success:(List<bi_sup>) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error:(String) -> Unit
    ){
        launchOnUITryCatch(
            {
                loadingDialog()
                // The DAO rows go to success and not to supList, so observers of supList see no
                // change.
                success(DaoUtils.getmBiSupManager().queryBySupClsId(supClsId))
            },
            { error.invoke(it.message.toString()) },
            { closeDialog() }
        )
    }

    /**
     * 模糊查询
     * @param data String
     * @param loadingDialog funa 闭包
     * @param closeDialog funa 闭包
     * @param error funa 闭包
     */
    fun fuzzyQuery(
        data:String,
        loadingDialog:() -> Unit,
        closeDialog:() -> Unit,
        error:(String) -> Unit
    ){

        launchOnUITryCatch(
            {
                loadingDialog()
                val result = HttpUtil.fuzzyQuerySupAsync(data)
                if (result?.result == 0){
                    // The records are decorated before they are published, so observers get them
                    // with spannableStr already set when staff and city data are loaded.
                    supList.value = dataAssignment(result.data)
                }else{
                    error.invoke(result?.resultNote.toString())
                }
            },
            { error.invoke(it.message.toString()) },
            { closeDialog() }
        )
    }

    /**
     * 数据配赋值
     *
     * 对bi_sup数据与staffList、city比对
     * 如果值相同那么就给spannableStr赋值
     * @param data List<bi_sup>
     * @return List<bi_sup>
     */
    suspend fun dataAssignment(data:List<bi_sup>?):List<bi_sup>?{
        val staffList = staffList.value
        // Only one list is needed to pass this check, but both lines inside return early when
        // either list is null. Records are changed only when staff and city data are both present.
        if (data != null && (staffList != null || cityData != null)){
            withContext(Dispatchers.Default){
                val staff = staffList ?: return@withContext
                val city = cityData ?: return@withContext
                // Each record is checked against every staff member, and a later match overwrites
                // an earlier one. With addMan "A", managerMan "B" and staff [A, B], A's string is
                // set first and B's string replaces it. A member matching both fields computes the
                // string twice.
                for (t in data.indices){
                    for (bean in staff){
                        if (bean.nickName == data[t].addMan){
                            // Each match suspends for 5 ms, so 100 records with two matches each
                            // take at least one second.
                            delay(5)
                            data[t].spannableStr = util.getStaffStr(data[t],city,bean)
                        }
                        if (bean.nickName == data[t].managerMan){
                            delay(5)
                            data[t].spannableStr = util.getStaffStr(data[t],city,bean)
                        }
                    }
                }
            }
        }
        // The same list comes back with its items changed in place; no copy is made.
        return data
    }


    /**
     * 添加业务
     * @param checkNet 为true时不发起请求
     * @param data AddSup
     * @param success funa 闭包
     * @param loadingDialog funa 闭包
     * @param closeDialog funa 闭包
     * @param error funa 闭包
     */
    fun addSup(
        checkNet: Boolean,
        data : AddSup,
        success:(bi_sup) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error:(String) -> Unit
    ){

        if (checkNet){
            return
        }

        launchOnUITryCatch(
            {
                // The flow is given this view model as well as the callbacks.
                AddSupFlow(loadingDialog, data, error, this@SupManagerViewModel, success).run()
            },
            { AddSupErrorHandler(error).handle(it) },
            { AddSupCloseDialog(closeDialog).run() }
        )
    }

    /**
     * 更新业务
     * @param checkNet 为true时不发起请求
     * @param data AddSup
     * @param success 闭包的方法体
     * @param loadingDialog 闭包的方法体
     * @param closeDialog 闭包的方法体
     * @param error 闭包的方法体
     */
    fun updateSup(
        checkNet: Boolean,
        data : AddSup,
        success:(bi_sup) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error:(String) -> Unit
    ){
        if (checkNet){
            return
        }

        launchOnUITryCatch(
            {
                // The package name is needed so that the call reaches the package-level updateSup
                // and not this member of the same name.
                com.lorrelin.archives.ui.sup.updateSup(loadingDialog, data, error, this@SupManagerViewModel, success)
            },
            { updateSupFailure(it, error) },
            { updateSupClose(closeDialog) }
        )
    }

    /**
     * 删除业务
     * @param checkNet 为true时不发起请求
     * @param data bi_sup
     * @param success 闭包的方法体
     * @param loadingDialog 闭包的方法体
     * @param closeDialog 闭包的方法体
     * @param error 闭包的方法体
     */
    fun deleteSup(
        checkNet: Boolean,
        data : bi_sup,
        success:(String) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error:(String) -> Unit
    ){

        if (checkNet){
            return
        }

        launchOnUITryCatch(
            {
                DeleteSupFlow(loadingDialog, data, success, error).run()
            },
            { DeleteSupErrorHandler(error).handle(it) },
            { DeleteSupCloseDialog(closeDialog).run() }
        )
    }

    /**
     * 请求城市数据
     * @param checkNet 为true时不发起请求
     * @param end 数据请求结束后回调
     * @param error 错误信息返回
     */
    fun getCityData(checkNet: Boolean, end: () -> Unit, error:(String) -> Unit){

        if (checkNet)
            return

        // No loading dialog is shown here, and the closing lambda is empty; completion is reported
        // only through end, on success.
        launchOnUITryCatch(
            {
                val result = HttpUtil.getAllCityAsync()
                if (result?.result == 0){
                    cityData = result.data
                    // cityList receives the nodes built from the data, while cityData keeps the
                    // raw list.
                    cityList.value = util.spliceCityData(result.data)
                    Log.d("tag", "城市数据")
                    // The returned list is discarded; records already in supList are changed in
                    // place without a new value being set, so observers are not notified.
                    dataAssignment(supList.value)
                    end()
                }else{
                    error.invoke(result?.resultNote.toString())
                }
            },
            { error.invoke(it.message.toString()) },
            { }
        )
    }

    /**
     * 获取员工列表
     * @param checkNet 为true时不发起请求
     * @param end 数据请求结束后回调
     * @param error 错误信息返回
     */
    fun getStaffList(checkNet: Boolean,end: () -> Unit,error:(String) -> Unit){

        if (checkNet)
            return

        launchOnUITryCatch(
            {
                val result = HttpUtil.staffAllAsync()
                if (result?.result == 0){
                    staffList.value = result.data
                    // Records already in supList are re-decorated with the new staff, in place,
                    // before end runs.
                    dataAssignment(supList.value)
                    end()
                }else{
                    error.invoke(result?.resultNote.toString())
                }
            },
            { error.invoke(it.message.toString()) },
            { }
        )
    }
}
