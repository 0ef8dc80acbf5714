/*
 * Holds the rows of a time-limited promotion being created and wraps its server calls. Selected
 * items, classes and brands become ProTimeLimitItemList rows, tagged with a caller-given data
 * type, and are appended to one LiveData list; onDelItem removes rows from it by position. The
 * HTTP methods share one pattern: they return at once when checkNet is true, and otherwise run
 * inside launchOnUITryCatch. They call success only for a non-null response whose result is 0, and
 * otherwise pass resultNote or the exception message to error. Callers supply the dialog
 * callbacks, so no loading state is kept here.
 */
package com.lorrelin.documents.ui.proTimeLimit

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.proPack.GetVipType
import com.lorrelin.documents.data.proPack.ProPackStopBean
import com.lorrelin.documents.data.proPack.VipLabel
import com.lorrelin.documents.data.proPack.VipType
import com.lorrelin.documents.data.proTimeLimit.ProTimeLimitAddBean
import com.lorrelin.documents.data.proTimeLimit.ProTimeLimitAddResult
import com.lorrelin.documents.data.proTimeLimit.ProTimeLimitItemList
import com.lorrelin.documents.data.proTimeLimit.ProTimeLimitUpBean
import com.lorrelin.documents.http.HttpUtil
import com.lorrelin.sqllibrary.data.bi.bi_brand
import com.lorrelin.sqllibrary.data.bi.bi_cls
import com.lorrelin.sqllibrary.data.bi.bi_item

class ProTimeLimitCreateViewModel:BaseViewModel() {

    /**
     * Backing list for every row type. Observers get the same list instance back after each append
     * or delete, not a copy.
     */
    private val mItems=MutableLiveData<List<ProTimeLimitItemList>>()
    val items:MutableLiveData<List<ProTimeLimitItemList>>
        get() = mItems

    /**
     * Replaces the whole list, and null is accepted. Use this to load existing rows before
     * appending with the setSel methods.
     */
    fun setItems(data:List<ProTimeLimitItemList>?) {
        mItems.value = data
    }

    /**
     * Appends rows and never deduplicates, so choosing the same item twice yields two rows with
     * the same data_id.
     */
    fun setSelItems(items: List<bi_item>,dataType:Int) {
        launchOnUITryCatch({
            // Starts from a fresh list only when no value is set. Otherwise the current list is
            // cast and mutated in place.
            var list:MutableList<ProTimeLimitItemList>? = mutableListOf()
            if(mItems.value!=null) {
                list=mItems.value as MutableList<ProTimeLimitItemList>?
            }
            for(i in items) {
                val data=ProTimeLimitItemList()
                data.data_id=i.item_id
                data.name=i.item_name
                data.item_barcode=i.item_barcode
                // Only item rows carry a barcode and unit name. The class and brand rows below
                // leave these fields unset.
                data.unit_name=i.unit.unit_name
                // dataType is stored unchanged and is the only field telling item, class and brand
                // rows apart.
                data.data_type=dataType
                list?.add(data)
            }
            mItems.value = list
        },{
            it.printStackTrace()
        },{
        })
    }

    /**
     * Same append flow as setSelItems, but it fills only the id, name and type from a class.
     */
    fun setSelClss(items: List<bi_cls>,dataType:Int) {
        launchOnUITryCatch({
            var list:MutableList<ProTimeLimitItemList>? = mutableListOf()
            if(mItems.value!=null) {
                list=mItems.value as MutableList<ProTimeLimitItemList>?
            }
            for(i in items) {
                val data=ProTimeLimitItemList()
                data.data_id=i.cls_id
                data.name=i.cls_name
                data.data_type=dataType
                list?.add(data)
            }
            mItems.value = list
        },{
            it.printStackTrace()
        },{
        })
    }

    /**
     * Same append flow as setSelItems, but it fills only the id, name and type from a brand.
     */
    fun setSelBrand(items: List<bi_brand>,dataType:Int){
        launchOnUITryCatch({
            var list:MutableList<ProTimeLimitItemList>? = mutableListOf()
            if(mItems.value!=null) {
                list=mItems.value as MutableList<ProTimeLimitItemList>?
            }
            for(i in items) {
                val data=ProTimeLimitItemList()
                data.data_id=i.brand_id
                data.name=i.brand_name
                data.data_type=dataType
                list?.add(data)
            }
            mItems.value = list
        },{
            it.printStackTrace()
        },{
        })
    }

    /**
     * positon must lie in 0 until size. This method is not wrapped in launchOnUITryCatch, so an
     * out-of-range index throws to the caller. With a null list nothing happens.
     */
    fun onDelItem(positon:Int) {
        val list=items.value as MutableList<ProTimeLimitItemList>?
        list?.removeAt(positon)
        mItems.value = list
    }

    fun addProTimeLimitMaster(checkNet:Boolean,data: ProTimeLimitAddBean,success:(data:ProTimeLimitAddResult)->Unit,loadingDialog:()->Unit,closeDialog:()->Unit,error:(msg:String)->Unit) {
        // A true value returns before any callback, so no dialog opens and neither success nor
        // error is reported.
        if(checkNet) {
            return
        }
        launchOnUITryCatch({
            // loadingDialog runs inside the launched block, after the early return check.
            loadingDialog()
            val result=HttpUtil.onAddProTimeLimitMasterAsync(data)
            MyLog.i("新增返回："+Gson().toJson(result?.data))
            if(result!=null&&result.result==0) {
                success(result.data)
            }else{
                // With a null response, the safe call followed by toString passes the text "null"
                // to error.
                error(result?.resultNote.toString())
            }
        },{
            it.printStackTrace()
            error(it.message.toString())
        },{
            closeDialog()
        })
    }

    /**
     * Follows the same request and callback flow as addProTimeLimitMaster, but success receives
     * the response data as a String.
     */
    fun changeProTimeLimitMaster(checkNet:Boolean,data: ProTimeLimitUpBean,success:(data:String)->Unit, loadingDialog:()->Unit, closeDialog:()->Unit, error:(msg:String)->Unit) {
        if(checkNet) {
            return
        }
        launchOnUITryCatch({
            loadingDialog()
            val result=HttpUtil.onUpProTimeLimitMasterAsync(data)
            MyLog.i("修改返回："+Gson().toJson(result?.data))
            if(result!=null&&result.result==0) {
                success(result.data)
            }else{
                error(result?.resultNote.toString())
            }
        },{
            it.printStackTrace()
            error(it.message.toString())
        },{
            closeDialog()
        })
    }

    fun getVipType(checkNet:Boolean,data: String,success:(data:List<VipType>)->Unit, loadingDialog:()->Unit, closeDialog:()->Unit, error:(msg:String)->Unit) {
        if(checkNet) {
            return
        }
        launchOnUITryCatch({
            loadingDialog()
            // The raw string argument is wrapped in GetVipType before it is sent.
            val result=HttpUtil.vipTypeAsync(
                GetVipType(data)
            )
            if(result!=null&&result.result==0) {
                success(result.data)
            }else{
                error(result?.resultNote.toString())
            }
        },{
            it.printStackTrace()
            error(it.message.toString())
        },{
            closeDialog()
        })
    }

    fun getVipLabel(checkNet:Boolean,success:(data:List<VipLabel>)->Unit, loadingDialog:()->Unit, closeDialog:()->Unit, error:(msg:String)->Unit) {
        if(checkNet) {
            return
        }
        launchOnUITryCatch({
            loadingDialog()
            // This request takes no parameters and returns the label list directly on success.
            val result=HttpUtil.vipLabelAsync()
            if(result!=null&&result.result==0) {
                success(result.data)
            }else{
                error(result?.resultNote.toString())
            }
        },{
            it.printStackTrace()
            error(it.message.toString())
        },{
            closeDialog()
        })
    }

    fun onAuditProTimeLimitMasters(checkNet: Boolean,reqData: ProPackStopBean,success:(data: String)->Unit, showLoading:(msg:String)->Unit,finally:()->Unit,error:(msg:String)->Unit) {
        if(checkNet) {
            return
        }
        // Unlike the other calls, the loading prompt is shown before launching and outside the try
        // block, using a fixed audit label.
        showLoading("审核")
        launchOnUITryCatch({
            val result=HttpUtil.onAuditProTImeLimitMasterAsync(reqData)
            if(result!=null&&result.result==0) {
                // The response data is converted with toString before success receives it.
                success(result.data.toString())
            }else{
                error(result?.resultNote.toString())
            }
        },{
            it.printStackTrace()
            error(it.message.toString())
        },{
            finally()
        })
    }

}
