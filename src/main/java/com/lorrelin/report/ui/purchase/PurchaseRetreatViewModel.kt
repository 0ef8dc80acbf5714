/*
 * Loads data for a purchase-return report screen and publishes it through LiveData fields that the
 * UI observes. Staff and purchase-return records come from HTTP calls through HttpUtil. Branch,
 * class, brand and supplier lists are read from the local database on the IO dispatcher. Every
 * loader runs inside launchOnUITryCatch, whose three blocks are the work, the handler for a thrown
 * error, and a final step. Network loaders open a loading dialog first and close it in that final
 * step, and any failure reaches the caller only as a string through the error callback.
 */
package com.lorrelin.report.ui.purchase

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.report.entity.GetPurchase
import com.lorrelin.report.entity.GetStaff
import com.lorrelin.report.entity.GetUserResult
import com.lorrelin.report.entity.PurchaseRetreatResult
import com.lorrelin.report.http.HttpUtil
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.data.bi.bi_brand
import com.lorrelin.sqllibrary.data.bi.bi_cls
import com.lorrelin.sqllibrary.data.bi.bi_sup
import com.lorrelin.sqllibrary.manager.dataManager.BiTBranchInfoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PurchaseRetreatViewModel: BaseViewModel() {

    /**
     * Each LiveData is created lazily on first access and is only assigned inside
     * launchOnUITryCatch blocks, so observers receive one new value per successful load.
     */
    val userData: MutableLiveData<MutableList<GetUserResult>> by lazy { MutableLiveData<MutableList<GetUserResult>>() }
    val branchList: MutableLiveData<MutableList<bi_branch>> by lazy { MutableLiveData<MutableList<bi_branch>>() }
    val clsList: MutableLiveData<MutableList<bi_cls>> by lazy {MutableLiveData<MutableList<bi_cls>>()}
    val brandList: MutableLiveData<MutableList<bi_brand>> by lazy { MutableLiveData<MutableList<bi_brand>>() }
    val supList: MutableLiveData<MutableList<bi_sup>> by lazy { MutableLiveData<MutableList<bi_sup>>() }
    val purchaseRetreat: MutableLiveData<PurchaseRetreatResult> by lazy { MutableLiveData<PurchaseRetreatResult>() }

    //获取所有员工信息
    fun getAllUser(checkNet:Boolean,loadingDialog:()->Unit,closeDialog: () -> Unit,error:(String)->Unit){
        // When checkNet is true the method returns before launching anything, so loadingDialog,
        // closeDialog and error are never called.
        if(checkNet) return
        launchOnUITryCatch({
            loadingDialog()
            val result = HttpUtil.getAllUser(GetStaff())
            // Success requires a non-null response whose result is 0. A null response takes the
            // else branch, where resultNote.toString() on null yields the text "null".
            if(result?.result == 0){
                userData.value = result.data
            }else{
                error(result?.resultNote.toString())
            }
        },{
            it.printStackTrace()
            // A throwable without a message is reported as the text "null".
            error(it.message.toString())
        },{
            closeDialog()
        })
    }

    //获取组织列表
    fun getBranch(error:(String)->Unit){
        launchOnUITryCatch({
            // The query runs on the IO dispatcher and its list is assigned back in the launching
            // coroutine, which keeps database work off the UI thread.
            val list:MutableList<bi_branch> = withContext(Dispatchers.IO){
                // Only branches of type TYPE_STORE are loaded.
                DaoUtils.getmBiTBranchInfoManager().getBranches(BiTBranchInfoManager.TYPE_STORE)
            }
            // The local-list loaders show no dialog, so their final blocks are empty.
            branchList.value = list
        },{
            it.printStackTrace()
            error(it.message.toString())
        },{

        })
    }

    //获取类别列表
    fun getCls(error:(String)->Unit){
        launchOnUITryCatch({
            val list:MutableList<bi_cls> = withContext(Dispatchers.IO){
                DaoUtils.getmBiTItemClsManager().queryParentNo(0)
            }
            clsList.value = list
        },{
            it.printStackTrace()
            error(it.message.toString())
        },{

        })
    }

    //获取品牌列表
    fun getBrand(error:(String)->Unit){
        launchOnUITryCatch({
            val list = withContext(Dispatchers.IO){
                DaoUtils.getmBiBrandManager().queryAll()
            }
            brandList.value = list
        },{
            it.printStackTrace()
            error(it.message.toString())
        },{

        })
    }

    //获取供应商列表
    fun getSup(error:(String)->Unit){
        launchOnUITryCatch({
            val list = withContext(Dispatchers.IO){
                DaoUtils.getmBiSupManager().queryNormalBiSup()
            }
            supList.value = list
        },{
            it.printStackTrace()
            error(it.message.toString())
        },{

        })
    }

    //请求采购退货列表
    fun getPurchaseRetreat(checkNet: Boolean, data:GetPurchase, page:Int, loadingDialog: () -> Unit, closeDialog: () -> Unit, error: (String) -> Unit){
        if(checkNet) return
        launchOnUITryCatch({
            loadingDialog()
            // The page number is written into the caller's GetPurchase object before the call, so
            // that object keeps the last requested page. The page is also passed separately, with
            // a fixed page size of 100.
            data.pageindex = page
            val result = HttpUtil.getPurchaseRetreat(data,page,100)
            if(result?.result == 0){
                // Each response replaces the previous value, so a caller paging through results
                // must collect the pages itself.
                purchaseRetreat.value = result.data
            }else{
                error(result?.resultNote.toString())
            }
        },{
            it.printStackTrace()
            error(it.message.toString())
        },{
            // Running closeDialog in the final block closes the dialog after a success, a result
            // error or a thrown error.
            closeDialog()
        })
    }
}
