/*
 * Keeps an area tree and an area detail list in LiveData for a screen that creates, searches,
 * edits and deletes areas. The tree (mMain) is filled from the local area table by onMyNodeBeans,
 * and the list (mDetail) is filled by onSearch or queryAreaId. Create, edit and delete first call
 * the server through HttpUtil, then update the local table through DaoUtils. After that they patch
 * the in-memory data and report back through callbacks. onDelArea and onUpArea look up tree nodes
 * in mMain.value, so onMyNodeBeans should have loaded it first.
 */
package com.lorrelin.archives.ui.newArea

import androidx.lifecycle.MutableLiveData
import com.lorrelin.archives.data.AddArea
import com.lorrelin.archives.data.AddAreaResult
import com.lorrelin.archives.data.UpArea
import com.lorrelin.archives.http.HttpUtil
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.sqllibrary.data.bi.bi_area
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.wesley_ui.treeListView.Node
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NewAreaViewModel: BaseViewModel() {
    private val mMain = MutableLiveData<List<Node>>()
    /**
     * Nullable, because queryAreaId can post a null list.
     */
    internal val mDetail = MutableLiveData<List<bi_area>?>()
    val mainData: MutableLiveData<List<Node>>
        get() = mMain
    val detail: MutableLiveData<List<bi_area>?>
        get() = mDetail

    /**
     * Returns at once, calling no callback (not even finally), when checkNet is true. Otherwise it
     * creates the area on the server and fetches its full record. It then stores the record
     * locally and turns it into a Node for success.
     */
    fun onNewArea(checkNet: Boolean, name: String, node: Node?, success: (Node) -> Unit, showLoading: (String) -> Unit, finally: () -> Unit, error: (String) -> Unit) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch({
            showLoading("新建区域中")
            // With no selected node, the new area gets parent id "0".
            val pid = node?.id ?: "0"
            val addResult = HttpUtil.newAreaAsync(AddArea(name, pid))
            if (addResult == null || addResult.result != 0) {
                error(addResult?.resultNote.toString())
                return@launchOnUITryCatch
            }
            val area = addResult.data
            val bodyResult = HttpUtil.getAreaDetailAsync(area)
            if (bodyResult != null && bodyResult.result == 0) {
                // success fires only if the local insert also succeeds, even though the server
                // already holds the new area.
                if (DaoUtils.getmBiAreaManager().insertObject(bodyResult.data)) {
                    val areaData = bodyResult.data
                    val newNode = Node(areaData.area_id.toString(), areaData.parent_id.toString(), areaData.area_name, areaData.area_no)
                    success(newNode)
                } else {
                    error("数据插入数据库失败，请回到主界面进行数据交换")
                }
            } else {
                error(bodyResult?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {
            finally()
        })
    }

    //初始化区域
    fun onMyNodeBeans() {
        launchOnUITryCatch({
            val arrayList = ArrayList<Node>()
            withContext(Dispatchers.Default) {
                DaoUtils.getmBiAreaManager().queryNotRXAll().forEach {
                    if (it.area_id >= 0)
                        arrayList.add(Node(it.area_id.toString(), it.parent_id.toString(), it.area_name, it.area_no))
                }
            }

            mMain.value = arrayList
        }, {
            it.printStackTrace()
        }, {
        })
    }

    //搜素区域
    fun onSearch(strData: String) {
        launchOnUITryCatch({
            val areaData = ArrayList<bi_area>()
            withContext(Dispatchers.IO) {
                DaoUtils.getmBiAreaManager().queryLikeNameOrNo(strData).forEach {
                    if ((it.area_no.toIntOrNull() ?: -1) > 0)
                        areaData.add(it)
                }
            }

            mDetail.value = areaData
        }, {
            it.printStackTrace()
        }, {
        })

    }

    //查询区域及其子区域
    fun queryAreaId(id: Int) {
        launchOnUITryCatch({
            withContext(Dispatchers.IO) {
                val areaData = DaoUtils.getmBiAreaManager().queryParentNo(id)
                val queryData = DaoUtils.getmBiAreaManager().queryByAreaId(id)
                if (queryData != null && areaData != null) {
                    areaData.add(0, queryData)
                }

                // Uses postValue because this runs on the IO dispatcher, not the main thread.
                mDetail.postValue(areaData)
            }
        }, {
        }, {
        })
    }
    //删除区域
    fun onDelArea(checkNet: Boolean, bi_area: bi_area, success: (Node) -> Unit, showLoading: (String) -> Unit, finally: () -> Unit, error: (String) -> Unit) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch({
            val id = bi_area.area_id.toString()
            showLoading("商品区域删除中")
            val result = HttpUtil.delAreaAsync(id)
            if (result != null && result.result == 0) {
                onDelSuccess(bi_area, id, success)
            } else {
                error(result?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {
            finally()
        })
    }

    //删除成功后的操作
    internal fun onDelSuccess(data: bi_area, str: String?, success: (Node) -> Unit) {
        DaoUtils.getmBiAreaManager().delete(data)
        mDetail.value = mDetail.value?.minus(data)
        val node = getDelNode(mMain.value, str)
        if (node != null) {
            success(node)
        }
    }

    fun onUpArea(checkNet: Boolean, data: UpArea, success: () -> Unit, showLoading: (String) -> Unit, finally: () -> Unit, error: (String) -> Unit) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch({
            showLoading("商品编辑中")
            val result = HttpUtil.upAreaAsync(data)
            MyLog.i(result.toString())
            if (result == null || result.result != 0) {
                error(result?.resultNote.toString())
                return@launchOnUITryCatch
            }

            val area = AddAreaResult(data.area_id.toString())

            val detail = HttpUtil.getAreaDetailAsync(area)

            if (detail == null || detail.result != 0) {
                error(detail?.resultNote.toString())
            } else {
                val areaData = detail.data
                onUpSuccess(areaData, success)
            }
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {
            finally()
        })
    }

    /**
     * Needs mDetail to hold a list, or the !! throws. Matching rows and the tree node are changed
     * in place, and neither LiveData gets a new value.
     */
    internal fun onUpSuccess(data: bi_area, success: () -> Unit) {
        DaoUtils.getmBiAreaManager().insertObject(data)
        for (area in mDetail.value!!) {
            if (area.area_id == data.area_id) {
                area.area_name = data.area_name
                area.update_time = data.update_time
                break
            }
        }
        val node = getDelNode(mMain.value, data.area_id.toString())
        if (node != null) {
            node.name = data.area_name
        }
        success()
    }

    /**
     * Linear scan that returns the first node whose id string equals id, or null if there is none.
     */
    private fun getDelNode(data: List<Node>?, id: String?): Node? {
        if (data == null) {
            return null
        }
        data.forEach {
            if (id == it.id) {
                return it
            }
        }

        return null
    }
}
