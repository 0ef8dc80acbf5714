/*
 * Backs a category picker. It turns all categories except the terminal combo menu into tree Nodes,
 * fills a detail list from a clicked category or a fuzzy search, and tracks checked rows keyed by
 * cls_id. It then writes the checked set to a JSON file. Database reads run on Dispatchers.IO.
 * Selections are stored only through onCheckData, so onSaveData sees whatever was checked before
 * it runs.
 */
package com.lorrelin.documents.ui.addCls

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.corelibrary.util.FileSaveUtil
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.sqllibrary.data.bi.bi_cls
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.LogSaveUtil
import com.lorrelin.wesley_ui.treeListView.Node

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddClsViewModel : BaseViewModel() {

    private val mMainCls = MutableLiveData<List<Node>>()
    val mainCls: MutableLiveData<List<Node>>
        get() = mMainCls

    //  明细    方案选择
    private val mDetailCls = MutableLiveData<List<bi_cls>>()
    val detailCls: MutableLiveData<List<bi_cls>>
        get() = mDetailCls

    //点击类别查询
    fun queryClsId(id: Int) = launchOnUITryCatch({
        withContext(Dispatchers.IO) {
            //查询其子集
            val list = DaoUtils.getmBiTItemClsManager().queryParentNo(id)
            //查询其自身
            val bis = DaoUtils.getmBiTItemClsManager().queryByClsId(id)
            // The clicked category is put at index 0, ahead of its children. If the child list is
            // null, nothing is added and null is posted.
            bis?.apply {
                list?.add(0, bis)
            }
            // postValue is used because this runs on the IO thread.
            mDetailCls.postValue(list)
        }
    }, {
        it.printStackTrace()
    }, {})

    //模糊查询
    fun onSearch(strData: String) {
        launchOnUITryCatch({
            withContext(Dispatchers.IO) {
                val queryLikeNameOrNo =
                    DaoUtils.getmBiTItemClsManager().queryLikeNameOrNo(strData)
                // This replaces the detail list, but checks made on earlier lists stay in the
                // selection map.
                mDetailCls.postValue(queryLikeNameOrNo)
            }
        }, {
            it.printStackTrace()
        }, {})
    }

    //初始化主类别数据
    fun onMyNodeBeans() = launchOnUITryCatch({
        val nodes = mutableListOf<Node>()
        withContext(Dispatchers.IO) {
            val classArr =
                DaoUtils.getmBiTItemClsManager().queryNotRXAllCommodity()//查询除终端综合菜单的类别
            classArr.forEach {
                // The ids become strings for the tree, so cls_id 5 with parent_id 0 becomes "5"
                // and "0".
                val element = Node(
                    it.cls_id.toString(),
                    it.parent_id.toString(),
                    it.cls_name,
                    it.cls_no
                )
                nodes.add(element)
            }
        }
        // This runs after withContext returns, so it is back on the UI dispatcher and setting
        // value directly is allowed.
        mMainCls.value = nodes
    }, {
        it.printStackTrace()
    }, {})

    //    -------------------------------------------   选择明细数据的参数------------------------------------------------
    /** cls_id    bean
    bean 包含 是否全选的参数 selectDetail  **/
    private val mSelectedDetail = HashMap<Int, bi_cls>()
    /**
     * This is a live view of the map's values, so later checks and unchecks show up in it.
     */
    val selectDetail: MutableCollection<bi_cls>
        get() = mSelectedDetail.values

    //全选，全去选
    fun onChangeChecked(checked: Boolean) {
        val mList = detailCls.value
        mList?.forEach {
            it.isCheckBox = checked
            // Each row also goes through onCheckData, so the map matches the new flag. Reassigning
            // the same list re-notifies observers.
            onCheckData(it)
        }
        mDetailCls.value = mList
    }

    //单个点击事件   选中  取消选中  数据显示更改
    fun onCheckData(data: bi_cls?) {
        data?.let {
            if (data.isCheckBox) {
                addItem(data)
            } else {
                delItem(data)
            }
        }
    }

    private fun addItem(bean: bi_cls?) {
        bean?.let {
            // Keyed by cls_id, so checking the same id twice keeps one entry and the last bean
            // wins.
            mSelectedDetail[bean.cls_id] = bean
        }
    }

    private fun delItem(bean: bi_cls?) {
        bean?.let {
            mSelectedDetail.remove(bean.cls_id)
        }
    }




    fun onSaveData(context: Context, success: (String) -> Unit, error: (String) -> Unit) =
        launchOnUITryCatch({
            //保存json文件
            if (selectDetail.isEmpty()) {
                MyToast.showInfo("请先添加商品类别信息")
                return@launchOnUITryCatch
            }
            val list = mutableListOf<bi_cls>()
            selectDetail.forEach {
                list.add(it)
            }
            val json = Gson().toJson(list)
            // The millisecond timestamp is handed to saveFile and, on success, to the caller.
            val time = TimeUtil.getTime("yyyyMMddHHmmssSSS")
            val saveFile = FileSaveUtil.saveFile(json, time, context)
            if (saveFile) {
                success(time)
            } else {
                error("数据保存失败！")
                LogSaveUtil.save(
                    LogMessage("28", "数据保存失败")
                )
            }
        }, {
            // A null exception message reaches the caller as the text "null".
            error(it.message.toString())
        }, {})
}
