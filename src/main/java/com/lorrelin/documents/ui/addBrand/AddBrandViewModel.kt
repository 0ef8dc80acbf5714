/*
 * Backs a brand-picking screen. It loads brands from the database on the IO dispatcher and
 * publishes them through two LiveData holders: one as tree nodes, one as a flat detail list. It
 * tracks which detail rows are checked and saves that selection to a file as JSON. Saving reads
 * only the selection map, so rows must pass through onCheckData or onChangeChecked before
 * onSaveData has anything to write.
 */
package com.lorrelin.documents.ui.addBrand

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.corelibrary.util.FileSaveUtil
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.sqllibrary.data.bi.bi_brand
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.LogSaveUtil
import com.lorrelin.wesley_ui.treeListView.Node
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddBrandViewModel : BaseViewModel() {

    private var mMainBrand: MutableLiveData<MutableList<Node>?> = MutableLiveData()
    private var mDetailBrand: MutableLiveData<MutableList<bi_brand>?> = MutableLiveData()

    /**
     * Keyed by brand_id, so checking the same brand twice keeps one entry. Loading a new detail
     * list does not clear it.
     */
    private var mSelectedDetail: HashMap<Int, bi_brand> = HashMap()

    fun getSelectDetail():Collection<bi_brand>{
        return mSelectedDetail.values
    }

    fun getDetailBrand(): MutableLiveData<MutableList<bi_brand>?> {
        return mDetailBrand
    }

    fun onSearch(strData: String) {
        launchOnUITryCatch(
            tryBlock = {
                withContext(Dispatchers.IO) {
                    // postValue is used because this runs on an IO thread, where setValue is not
                    // allowed.
                    mDetailBrand.postValue(DaoUtils.getmBiBrandManager().queryLikeNameOrNo(strData))
                }
            },
            catchBlock = {
                it.printStackTrace()
            },
            finallyBlock = {}
        )
    }

    fun onSaveData(context: Context, success: (String) -> Unit, error: (String) -> Unit) {
        launchOnUITryCatch(
            tryBlock = {
                val selectDetail = getSelectDetail()
                if(selectDetail.isEmpty()){
                    // With nothing selected, only a toast is shown, and neither success nor error
                    // is called.
                    MyToast.showInfo("请先添加商品类别信息")
                }else{

                    // The values view is copied into a list so that Gson writes a JSON array of
                    // the checked brands.
                    val strJson = Gson().toJson(selectDetail.toMutableList())

                    // The same millisecond timestamp string is passed to saveFile and handed to
                    // success.
                    val timeStr = TimeUtil.getTime("yyyyMMddHHmmssSSS")

                    if (FileSaveUtil.saveFile(strJson,timeStr,context)){
                            success(timeStr)
                    }else{
                        error("数据保存失败！")
                        LogSaveUtil.save(LogMessage("28","数据保存失败"))
                    }
                }
            },
            catchBlock = {
                error(it.message.toString())
            },
            finallyBlock = {}
        )
    }

    fun queryBrandId(id: Int) {
        launchOnUITryCatch(
            tryBlock = {
                withContext(Dispatchers.IO) {
                    val queryParentNo = DaoUtils.getmBiBrandManager().queryParentNo(id)
                    val queryByBrandId = DaoUtils.getmBiBrandManager().queryByBrandId(id)
                    if (queryByBrandId != null && queryParentNo != null){
                        // The brand itself goes in front of the rows from queryParentNo. If either
                        // query returned null, nothing is prepended and queryParentNo is posted as
                        // is, possibly null.
                        queryParentNo.add(0, queryByBrandId)
                    }
                    mDetailBrand.postValue(queryParentNo)
                }
            },
            catchBlock = {
                it.printStackTrace()
            },
            finallyBlock = {}
        )
    }

    fun onMyNodeBeans() {
        launchOnUITryCatch(
            tryBlock = {
                val mutableListOf = mutableListOf<Node>()
                withContext(Dispatchers.IO) {
                    val queryHasRXAll = DaoUtils.getmBiBrandManager().queryNotRXAll()
                    queryHasRXAll.forEach {
                        mutableListOf.add(Node(it.brand_id.toString(), it.parent_id.toString(), it.brand_name, it.brand_no))
                    }
                }
                mMainBrand.value = mutableListOf
            },
            catchBlock = {
                it.printStackTrace()
            },
            finallyBlock = {}
        )
    }

    fun getMainBrand(): MutableLiveData<MutableList<Node>?> {
        return mMainBrand
    }

    /**
     * Sets every row of the current detail list to checked and updates the selection map to match.
     * Reassigning the same list makes observers redraw.
     */
    fun onChangeChecked(checked: Boolean){
        val value = getDetailBrand().value
        value?.forEach {
            it.isCheckBox = checked
            onCheckData(it)
        }

        mDetailBrand.value = value
    }

    /**
     * A null row is ignored. An unchecked row is removed by brand_id, and removing an id that is
     * not present changes nothing.
     */
    fun onCheckData(data: bi_brand?) {
        if (data != null) {
            if (data.isCheckBox){
                addItem(data)
            }else{
                delItem(data)
            }
        }
    }

    private fun addItem(data: bi_brand?){
        data?.let { mSelectedDetail.put(it.brand_id, it) }
    }

    private fun delItem(data: bi_brand?){
        data?.let { mSelectedDetail.remove(it.brand_id) }
    }
}
