/*
 * Backs a brand screen by keeping two LiveData lists of brands from the local database and sending
 * create, edit and delete requests to the server. mainBrand holds Nodes built from every stored
 * brand, while detailBrand holds raw bi_brand rows from a search or from a single brand lookup.
 * Each server operation continues only when the response has result 0; it then writes the local
 * database and patches the in-memory lists so the screen changes without a reload. Edits and
 * deletes find their Node in mainBrand by id, so onMyNodeBeans must have run for their Node
 * lookups to match.
 */
package com.lorrelin.archives.ui.newBrand

import androidx.lifecycle.MutableLiveData
import com.lorrelin.archives.data.AddBrand
import com.lorrelin.archives.data.AddBrandResult
import com.lorrelin.archives.data.UpBrand
import com.lorrelin.archives.http.HttpUtil
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.sqllibrary.data.bi.bi_brand
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.wesley_ui.treeListView.Node
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NewBrandViewModel : BaseViewModel() {


    /**
     * Filled by onSearch or queryBrandId, and changed in place by the delete and update paths.
     */
    val detailBrand = MutableLiveData<List<bi_brand>>()
    /**
     * Returns the same MutableLiveData object as mMainBrand, so callers can still write to it.
     */
    val mainBrand get() = mMainBrand
    private val mMainBrand = MutableLiveData<MutableList<Node>>()


    /**
     * 新建品牌，成功后查询详情并写入本地数据库
     */
    fun onNewBrand(
        checkNet: Boolean, name: String, node: Node?, success: (Node) -> Unit,
        showLoading: (String?) -> Unit, finally: () -> Unit,
        error: (String?) -> Unit,
    ) {
        // A true checkNet returns at once, without calling showLoading, error or finally.
        if (checkNet) {
            return
        }
        launchOnUITryCatch({
            showLoading("新建品牌中")
            // Without a parent node the request is sent with "0" as its parent id.
            val pid = node?.id ?: "0"
            val data = HttpUtil.newBrandAsync(AddBrand(name, pid))
            // A null response also takes the else branch, so error receives resultNote.toString()
            // of a null value.
            if (data?.result == 0) {
                val detail = HttpUtil.getBrandDetailAsync(data.data)
                if (detail?.result == 0) {
                    // The new Node is built only after the local insert reports success, which
                    // keeps the tree in step with the database.
                    if (DaoUtils.getmBiBrandManager().insertObject(detail.data)) {
                        val b = detail.data
                        val newNode = Node(
                            b.brand_id.toString(),
                            b.parent_id.toString(),
                            b.brand_name,
                            b.brand_no
                        )
                        success(newNode)
                    } else {
                        error("数据插入数据库失败，请回到主界面进行数据交换")
                    }
                } else {
                    error(detail?.resultNote.toString())
                }
            } else {
                error(data?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {
            finally()
        })
    }


    fun onMyNodeBeans() {
        launchOnUITryCatch({
            val beans = mutableListOf<Node>()
            withContext(Dispatchers.IO) {
                DaoUtils.getmBiBrandManager().queryNotRXAll().forEach {
                    // skip brands whose number parses to a negative value
                    val no = it.brand_no.toIntOrNull()
                    // A brand_no that is not a number, such as "A12", is kept, as is "5"; only a
                    // parsed value like "-1" is dropped.
                    if (no == null || no >= 0) {
                        beans.add(Node(it.brand_id.toString(), it.parent_id.toString(), it.brand_name, it.brand_no))
                    }
                }
            }
            // Set only after withContext returns, so beans is fully built before observers see it.
            mMainBrand.value = beans
        }, {
            it.printStackTrace()
        }, {

        })
    }


    fun onSearch(strData: String) {
        launchOnUITryCatch({
            val data = withContext(Dispatchers.IO) {
                val list1 = DaoUtils.getmBiBrandManager().queryLikeNameOrNo(strData)
                val list2 = mutableListOf<bi_brand>()
                list1.forEach {
                    // Rows with brand_id of 0 or below are never shown in the search results.
                    if (it.brand_id > 0) {
                        list2.add(it)
                    }
                }
                list2
            }
            detailBrand.value = data
        }, {
            it.printStackTrace()
        }, {

        })
    }

    fun queryBrandId(id: Int) {
        launchOnUITryCatch({
            withContext(Dispatchers.IO) {
                val beans = DaoUtils.getmBiBrandManager().queryParentNo(id)
                val findOne = DaoUtils.getmBiBrandManager().queryByBrandId(id)
                // The brand itself goes at index 0, ahead of the rows returned by queryParentNo;
                // if it is not found, the list is posted without it.
                if (findOne != null && beans != null) {
                    beans.add(0, findOne)
                }
                // postValue is used because this runs on the IO dispatcher; a null beans posts
                // null.
                detailBrand.postValue(beans)
            }
        }, {
            it.printStackTrace()
        }, {

        })
    }


    /**
     * 删除品牌
     */
    fun onDelBrand(
            checkNet: Boolean, bi_brand: bi_brand, success: (Node) -> Unit,
            showLoading: (String?) -> Unit, finally: () -> Unit,
            error: (String?) -> Unit,
    ) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch({
            showLoading("商品品牌删除中")
            val s = bi_brand.brand_id.toString()
            val data = HttpUtil.delBrandAsync(s)
            if (data?.result == 0) {
                onDelSuccess(bi_brand, s, success)
            } else {
                error(data?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {
            finally()
        })
    }

    private fun onDelSuccess(biBrand: bi_brand, id: String, success: (Node) -> Unit) {
        DaoUtils.getmBiBrandManager().delete(biBrand)
        // minus drops the first row equal to biBrand and leaves a null list as null.
        detailBrand.value = detailBrand.value?.minus(biBrand)
        val delNode = getDelNode(mMainBrand.value, id)
        // mMainBrand is not changed here; the found Node goes to success, and nothing is called if
        // no Node has this id.
        delNode?.let { success(it) }
    }


    /**
     * 修改品牌信息
     */
    fun onUpBrand(checkNet: Boolean, data: UpBrand, success: () -> Unit,
                  showLoading: (String?) -> Unit, finally: () -> Unit,
                  error: (String?) -> Unit,
    ) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch({
            showLoading("商品编辑中")
            val result = HttpUtil.upBrandAsync(data)
            MyLog.i(result.toString())
            if (result?.result == 0) {
                // The brand id is wrapped in AddBrandResult, the same type newBrandAsync returns,
                // to fetch the fresh detail.
                val detail = HttpUtil.getBrandDetailAsync(AddBrandResult(data.brand_id.toString()))
                if (detail?.result == 0) {
                    onUpSuccess(detail.data, success)
                } else {
                    error(detail?.resultNote.toString())
                }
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


    private fun onUpSuccess(data: bi_brand, success: () -> Unit) {
        DaoUtils.getmBiBrandManager().insertObject(data)
        // Requires detailBrand to hold a list; a null value throws inside the first block, so
        // error receives the exception message.
        for (brand in detailBrand.value!!) {
            if (brand.brand_id == data.brand_id) {
                // Rows are changed in place and no new value is set on detailBrand.
                brand.brand_name = data.brand_name
                brand.custom_no = data.custom_no
                brand.update_time = data.update_time
                break
            }
        }
        getDelNode(mMainBrand.value, data.brand_id.toString())?.name = data.brand_name
        success()
    }


    /**
     * Linear search over the given list only, returning the first Node whose id equals brandId, or
     * null for a null list or no match; also used to rename a Node after an edit.
     */
    private fun getDelNode(nodes: List<Node>?, brandId: String?): Node? {
        if (nodes == null) {
            return null
        }
        var delNode: Node? = null
        for (node in nodes) {
            if (brandId == node.id) {
                delNode = node
                break
            }
        }
        return delNode
    }


}
