/*
 * Manages archive categories: it creates, renames and deletes them on the server and mirrors each
 * confirmed change into the local bi_cls table through DaoUtils. It exposes two LiveData lists:
 * flat bi_cls rows for detail and search views, and tree Nodes for the tree view. Create and
 * update share one chain: the server call, then a category detail request by id, then a local
 * write. Delete and update edit the lists that are already loaded, so onMyNodeBeans and onSearch
 * or queryClsId must have filled them first.
 */
package com.lorrelin.archives.ui.newCls

import androidx.lifecycle.MutableLiveData
import com.lorrelin.archives.data.AddCls
import com.lorrelin.archives.data.AddClsResult
import com.lorrelin.archives.data.UpCls
import com.lorrelin.archives.http.HttpUtil
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.sqllibrary.data.bi.bi_cls
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.wesley_ui.treeListView.Node
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NewClsViewModel : BaseViewModel() {

    /**
     * 档案类别明细
     */
    private val mDetailCls = MutableLiveData<List<bi_cls>>()

    /**
     * Returns the mutable backing object itself, so queryClsId and callers can post into it
     * directly.
     */
    val detailCls: MutableLiveData<List<bi_cls>>
        get() = mDetailCls

    /**
     * 档案类别树节点
     */
    private val mMainCls = MutableLiveData<List<Node>>()

    val mainCls: MutableLiveData<List<Node>>
        get() = mMainCls

    fun onNewCls(
        netError: Boolean, name: String, node: Node?,
        success: (Node) -> Unit,
        showLoading: (String) -> Unit,
        `finally`: () -> Unit,
        error: (String) -> Unit,
    ) {
        // When the network is flagged as down, it returns at once and calls none of the callbacks,
        // not even finally.
        if (netError) {
            return
        }
        launchOnUITryCatch(
            {
                showLoading("新建类别中")
                // A top-level category is sent with parent id "0".
                val id: String = if (node != null) node.id else "0"
                /**
                 * 新增档案 网络请求
                 */
                val newCls = HttpUtil.newClsAsync(AddCls(name, id))
                // A result of 0 means success. When the response is null, the message passed to
                // error is the text "null", because toString is called on a null String?.
                if (newCls == null || newCls.result != 0) {
                    error(newCls?.resultNote.toString())
                    return@launchOnUITryCatch
                }

                /**
                 * 查询档案详情 网络请求
                 */
                val con = newCls.data!!
                // The create response's data is sent unchanged as the detail query. The !! throws
                // if it is missing, and that ends up in the error branch.
                val detail = HttpUtil.getClsDetailAsync(con)
                if (detail == null || detail.result != 0) {
                    error(detail?.resultNote.toString())
                    return@launchOnUITryCatch
                }

                /**
                 *  将档案详情信息插入 数据库
                 */
                if (DaoUtils.getmBiTItemClsManager().insertObject(detail.data) == true) {
                    val clsData = detail.data!!
                    val node = Node(
                        clsData.cls_id.toString(), clsData.parent_id.toString(),
                        clsData.cls_name, clsData.cls_no
                    )
                    success(node)
                } else {
                    error("数据插入数据库失败，请回到主界面进行数据交换")
                }
            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
                `finally`()
            }
        )
    }

    /**
     * 查询类别信息
     */
    fun onMyNodeBeans() {
        launchOnUITryCatch(
            {
                val map = mutableListOf<Node>()
                // The database read runs on the IO dispatcher. The LiveData is set after
                // withContext returns to the calling context.
                withContext(Dispatchers.IO) {
                    DaoUtils.getmBiTItemClsManager().queryNotRXAllCommodity()
                        .forEach {
                            map.add(
                                Node(
                                    it.cls_id.toString(), it.parent_id.toString(),
                                    it.cls_name, it.cls_no
                                )
                            )
                        }
                }

                // Ids are stored as strings so that getDelNode can match them against String cls
                // ids.
                mMainCls.value = map
            },
            {
                it.printStackTrace()
            },
            {

            }
        )
    }

    /**
     * 根据名称或者编号 模糊 查询
     */
    fun onSearch(strData: String) {
        launchOnUITryCatch(
            {
                val map = withContext(Dispatchers.IO) {
                    val list = DaoUtils.getmBiTItemClsManager().queryLikeNameOrNo(strData)
                    val map = mutableListOf<bi_cls>()
                    for (i in list) {
                        // The elvis operator binds tighter than >, so a non-numeric cls_no becomes
                        // -1. For example, "12" is kept, while "0" and "A1" are dropped.
                        if (i.cls_no.toIntOrNull() ?: -1 > 0) {
                            map.add(i)
                        }
                    }
                    map
                }
                mDetailCls.value = map
            },
            {
                it.printStackTrace()
            },
            {

            }
        )
    }

    fun queryClsId(id: Int) {
        launchOnUITryCatch(
            {
                withContext(Dispatchers.IO) {
                    // The category itself is put at index 0, ahead of the rows from queryParentNo.
                    // postValue is needed because this runs on an IO thread. If either query
                    // returns null, pLists is posted as it is.
                    val pLists = DaoUtils.getmBiTItemClsManager().queryParentNo(id)
                    val nn = DaoUtils.getmBiTItemClsManager().queryByClsId(id)
                    if (nn != null && pLists != null) {
                        pLists.add(0, nn)
                    }
                    detailCls.postValue(pLists)
                }
            },
            {
                it.printStackTrace()
            },
            {

            }
        )
    }

    /**
     * 删除类别
     */
    fun onDelCls(
        netError: Boolean, bi_cls: bi_cls,
        success: (Node) -> Unit,
        showLoading: (String) -> Unit,
        `finally`: () -> Unit,
        error: (String) -> Unit,
    ) {
        if (netError) {
            return
        }
        launchOnUITryCatch(
            {
                val id = bi_cls.cls_id.toString()
                showLoading("商品类别删除中")
                // The local row is removed only after the server reports result 0.
                val delCls = HttpUtil.delClsAsync(id)
                if (delCls == null || delCls.result != 0) {
                    error(delCls?.resultNote.toString())
                    return@launchOnUITryCatch
                }
                onDelSuccess(bi_cls, id, success)
            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
                `finally`()
            }
        )
    }

    /**
     * 删除 过程
     */
    private fun onDelSuccess(bi_cls: bi_cls, cls_id: String, success: (Node) -> Unit) {
        DaoUtils.getmBiTItemClsManager().delete(bi_cls)
        // minus drops the first equal element and returns a new list, so observers receive a new
        // value.
        mDetailCls.value = mDetailCls.value?.minus(bi_cls)
        // success fires only if the id exists in the loaded tree; otherwise the deletion happens
        // with no callback.
        val delNode = getDelNode(mMainCls.value, cls_id)
        if (delNode != null) {
            success(delNode)
        }
    }

    /**
     * 修改类别
     */
    fun onUpCls(
        netError: Boolean, data: UpCls,
        success: () -> Unit,
        showLoading: (String) -> Unit,
        `finally`: () -> Unit,
        error: (String) -> Unit,
    ) {
        if (netError) {
            return
        }
        launchOnUITryCatch(
            {
                showLoading("类别更新中")
                val upCls = HttpUtil.upClsAsync(data)
                MyLog.i(upCls.toString())
                if (upCls == null || upCls.result != 0) {
                    error(upCls?.resultNote.toString())
                    return@launchOnUITryCatch
                }
                // After the update, the fresh row is fetched by id, wrapped in the same
                // AddClsResult type that the create response uses.
                val detail = AddClsResult(data.cls_id.toString())
                val clsDetail = HttpUtil.getClsDetailAsync(detail)
                if (clsDetail != null && clsDetail.result == 0) {
                    onUpSuccess(clsDetail.data!!, success)
                } else {
                    error(clsDetail?.resultNote.toString())
                }
            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
                `finally`()
            }
        )
    }

    /**
     * 更新 过程
     */
    private fun onUpSuccess(
        data: bi_cls,
        success: () -> Unit
    ) {
        // Writes the server's version of the row into the local table.
        DaoUtils.getmBiTItemClsManager().insertObject(data)
        // 修改显示
        for (it in mDetailCls.value!!) {
            if (it.cls_id == data.cls_id) {
                it.cls_name = data.cls_name
                it.custom_no = data.custom_no
                it.update_time = data.update_time
                break
            }
        }
        // getDelNode is reused as a plain id lookup, and a missing node is skipped.
        getDelNode(mMainCls.value, data.cls_id.toString())?.name = data.cls_name
        success()
    }

    /**
     * 找到类别对应的 Node
     */
    private fun getDelNode(nodes: List<Node>?, cls_id: String): Node? {
        // A linear scan that returns the first node whose id equals cls_id.
        if (nodes == null) {
            return null
        }
        nodes.forEach {
            if (cls_id == it.id) {
                return it
            }
        }

        return null
    }

    /**
     * 判断是否为一级类别
     */
    fun judgeClsLevel(clsId: String, success: (Boolean) -> Unit) {
        launchOnUITryCatch(
            {
                loadingShow?.invoke("加载中。。。。")
                // toInt throws for a non-numeric id. A category that is not found counts as first
                // level, as does one whose parent_id is 0.
                val cls = DaoUtils.getmBiTItemClsManager().queryByClsId(clsId.toInt())
                val flag = cls == null || cls.parent_id == 0
                success(flag)
                loadingHide?.invoke()
            }
        )
    }
}
