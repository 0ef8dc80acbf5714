/*
 * Manages records called 做法 and their categories through HttpUtil requests, publishing results in
 * two LiveData: a category tree for mainMake and a record list for detailMake. Each public method
 * returns at once when checkNet is true. Otherwise it hands launchOnUITryCatch three lambdas: the
 * request block, an error block that shows the exception message through errToast, and a block
 * that hides the loading indicator. A successful category change reloads the tree through
 * onMyNodeBeans. A successful record change reloads through queryMakeId with a category id, so
 * detailMake ends up holding the list from the most recent query.
 */
package com.lorrelin.archives.ui.practiceArchives

import androidx.lifecycle.MutableLiveData
import com.lorrelin.archives.data.AddcyMake
import com.lorrelin.archives.data.AddcyMaketype
import com.lorrelin.archives.data.DeleteMake
import com.lorrelin.archives.data.DeleteMaketype
import com.lorrelin.archives.data.Makelist
import com.lorrelin.archives.data.Maketypelist
import com.lorrelin.archives.data.QuaryMakeListOne
import com.lorrelin.archives.data.QueryMakelistResult
import com.lorrelin.archives.data.QueryMaketypelist
import com.lorrelin.archives.data.UpcyMake
import com.lorrelin.archives.data.UpcyMaketype
import com.lorrelin.archives.http.HttpUtil
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.wesley_ui.treeListView.Node
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PracticeArchivesViewModel : BaseViewModel() {

    //做法
    private val mDetailMake = MutableLiveData<List<QueryMakelistResult>>()

    //主要做法类别
    private val mMainMaketype = MutableLiveData<List<Node>>()

    /**
     * Exposes the private field itself typed as MutableLiveData, so observers receive the same
     * instance that the methods below write to, and outside code can also set it.
     */
    val mainMake: MutableLiveData<List<Node>> get() = mMainMaketype

    val detailMake: MutableLiveData<List<QueryMakelistResult>> get() = mDetailMake


    /**
     * 做法接口--------------------------------------------------------------------
     */
    //新建做法
    fun addCymake(
        checkNet: Boolean,
        name: String,
        code: String,
        added: Int,
        addle: Double,
        tpyeId: Int
    ) {
        // When checkNet is true the method sends no request, shows no loading indicator and shows
        // no message; every method in this class starts with the same guard.
        if (checkNet) {
            return
        }
        launchOnUITryCatch(
            {
                loadingShow?.invoke("新建做法中")
                // The constructor order differs from this method's parameters: the category id
                // comes first, then name, code, added and addle.
                val data = AddcyMake(tpyeId, name, code, added, addle)
                val addmake = HttpUtil.AddcyMakeAsync(data)
                if (addmake != null && addmake.result == 0) {
                    MyToast.showSuccess("新建成功！")
                    // Reloads the records of the category the new record was added to; this starts
                    // a separate launch that shows and hides its own loading indicator.
                    queryMakeId(checkNet, tpyeId)
                } else {
                    // Runs on a null response as well as on a nonzero result; with a null
                    // response, resultNote.toString() yields the text "null".
                    errToast?.invoke(addmake?.resultNote.toString())
                }

            },
            {
                it.printStackTrace()
                errToast?.invoke(it.message.toString())
            },
            { loadingHide?.invoke() }
        )
    }

    //做法类别节点
    fun onMyNodeBeans(
        checkNet: Boolean
    ) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch(
            {
                loadingShow?.invoke("加载中")
                // The list is filled on the IO dispatcher, and withContext returns to the calling
                // context before the assignment below, so LiveData.value is set off the IO thread.
                val list = mutableListOf<Node>()
                //获取做法类型列表
                withContext(Dispatchers.IO) {
                    val data = QueryMaketypelist()
                    val querymaketype = HttpUtil.QueryMakeTypelistAsync(data)
                    if (querymaketype != null && querymaketype.result == 0) {
                        // If the result is 0 but data is null, the !! throws; the error lambda
                        // catches it and shows its message through errToast.
                        for (maketype in querymaketype.data!!) {
                            // Each Node gets the category id as its id, "0" as its parent, the
                            // name, and update_time as text, so every category becomes a root of
                            // the tree.
                            list.add(
                                Node(
                                    maketype.maketype_id.toString(), "0", maketype.maketype_name,
                                    maketype.update_time.toString()
                                )
                            )
                        }
                    }
                }
                // Also runs when the request fails, so the tree is replaced by an empty list and
                // no error is shown.
                mMainMaketype.value = list
            }, {
                it.printStackTrace()
                errToast?.invoke(it.message.toString())
            }, {
                loadingHide?.invoke()
            }
        )
    }

    //查找做法
    fun queryMakeId(
        checkNet: Boolean, id: Int
    ) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch(
            {
                loadingShow?.invoke("加载中")
                val data = QuaryMakeListOne(id)
                val makelist = HttpUtil.QueryMakelistAsync(data)
                if (makelist != null && makelist.result == 0) {
                    // On failure nothing is posted and no message is shown, so the previous record
                    // list stays visible.
                    mDetailMake.setValue(makelist.data)
                }
            }, {
                it.printStackTrace()
                errToast?.invoke(it.message.toString())
            }, {
                loadingHide?.invoke()
            }
        )
    }

    //删除做法
    fun onDelMake(
        checkNet: Boolean, make: QueryMakelistResult
    ) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch(
            {
                // Wraps the single make_id in a one-element list before the loading indicator
                // appears.
                val data = DeleteMake(listOf(Makelist(make.make_id)))
                loadingShow?.invoke("做法删除中")
                val deletMake = HttpUtil.DelcyMakeAsync(data)
                if (deletMake != null && deletMake.result == 0) {
                    MyToast.showSuccess("删除成功！")
                    // Reloads using the deleted record's own maketype_id, so the list shows the
                    // category it was removed from.
                    queryMakeId(checkNet, make.maketype_id)
                } else {
                    errToast?.invoke(deletMake?.resultNote.toString())
                }
            }, {
                it.printStackTrace()
                errToast?.invoke(it.message.toString())
            }, {
                loadingHide?.invoke()
            }
        )
    }


    /**
     * 做法类别接口------------------------------------------------------------------------------
     */

    //新增做法类别
    fun addMakeType(
        checkNet: Boolean, data: AddcyMaketype
    ) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch(
            {
                loadingShow?.invoke("新增中")
                val addmake = HttpUtil.AddcyMaketypeAsync(data)
                if (addmake != null && addmake.result == 0) {
                    MyToast.showSuccess("新增成功")
                    //刷新做法节点
                    onMyNodeBeans(checkNet)
                } else {
                    errToast?.invoke(addmake?.resultNote.toString())
                }
            }, {
                it.printStackTrace()
                errToast?.invoke(it.message.toString())
            }, {
                loadingHide?.invoke()
            }
        )
    }

    //删除做法类别
    fun delMaketype(checkNet: Boolean, data: UpcyMaketype) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch(
            {
                // No loading indicator is shown here, but the third lambda still calls
                // loadingHide.
                val deletMaketype =
                    DeleteMaketype(listOf(Maketypelist(data.maketype_id)))
                val deletetype = HttpUtil.DelcyMaketypeAsync(deletMaketype)
                if (deletetype != null && deletetype.result == 0) {
                    // The success text is the server's data field; if that is null, the !! throws
                    // and the message goes through errToast.
                    MyToast.showSuccess(deletetype.data!!)
                    onMyNodeBeans(checkNet)
                } else {
                    errToast?.invoke(deletetype?.resultNote.toString())
                }
            }, {
                it.printStackTrace()
                errToast?.invoke(it.message.toString())
            }, {
                loadingHide?.invoke()
            }
        )
    }

    //修改做法类别
    fun upMakeType(
        checkNet: Boolean, data: UpcyMaketype
    ) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch(
            {
                loadingShow?.invoke("修改中")
                val upmake = HttpUtil.UpcyMaketypeAsync(data)
                if (upmake != null && upmake.result == 0) {
                    // Success shows no toast here; the category tree is simply reloaded.
                    onMyNodeBeans(checkNet)
                } else {
                    errToast?.invoke(upmake?.resultNote.toString())
                }
            }, {
                it.printStackTrace()
                errToast?.invoke(it.message.toString())
            }, {
                loadingHide?.invoke()
            }
        )
    }

    //主要做法查询所有做法
    fun queryAllMake(
        checkNet: Boolean
    ) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch(
            {
                loadingShow?.invoke("加载中")
                // Built with no argument, unlike queryMakeId's id and onSearchMake's search text,
                // and the result replaces detailMake.
                val data = QuaryMakeListOne()
                val makelist = HttpUtil.QueryMakelistAsync(data)
                if (makelist != null && makelist.result == 0) {
                    mDetailMake.setValue(makelist.data)
                    MyLog.v("queryall::${makelist}")
                } else {
                    // Unlike queryMakeId, a failure here reports resultNote instead of keeping
                    // quiet.
                    errToast?.invoke(makelist?.resultNote.toString())
                }
            }, {
                it.printStackTrace()
                errToast?.invoke(it.message.toString())
            }, {
                loadingHide?.invoke()
            }
        )
    }

    /**
     * 做法内容-----------------------------------------------------------------------
     */

    //修改做法
    fun upMakeData(
        checkNet: Boolean,
        name: String,
        makeId: Int,
        added: Int,
        addle: Double,
        tpyeId: Int,
        dataTime: Long,
        code: String
    ) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch(
            {
                loadingShow?.invoke("修改中")
                // UpcyMake takes makeId, dataTime, tpyeId, name, added, addle, code in that order,
                // which differs from this method's parameter order.
                val data = UpcyMake(makeId, dataTime, tpyeId, name, added, addle, code)
                val upmake = HttpUtil.UpcyMakeAsync(data)
                // Logs before the null check; a null response is logged as "null".
                MyLog.i(upmake.toString())
                if (upmake != null && upmake.result == 0) {
                    // Reloads by tpyeId, the category passed in, so after the record moves to
                    // another category the list shows that category.
                    queryMakeId(checkNet, tpyeId)
                } else {
                    errToast?.invoke(upmake?.resultNote.toString())
                }
            }, {
                it.printStackTrace()
                errToast?.invoke(it.message.toString())
            }, {
                loadingHide?.invoke()
            }
        )
    }

    //搜索做法
    fun onSearchMake(
        checkNet: Boolean, strData: String
    ) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch(
            {
                loadingShow?.invoke("加载中")
                // Both queries run one after the other in the same block; the second differs only
                // by its extra empty-string argument.
                val data = QuaryMakeListOne(strData)
                val makelist = HttpUtil.QueryMakelistAsync(data)
                val data2 = QuaryMakeListOne(strData, "")
                val makelist2 = HttpUtil.QueryMakelistAsync(data2)
                // The search counts as successful if either query returns result 0. For example,
                // if the first fails and the second returns 3 items, 3 rows are shown.
                if ((makelist != null && makelist.result == 0) || (makelist2 != null && makelist2.result == 0)) {

                    // The results of the queries that succeeded are concatenated, first query first.
                    // For example, 2 items plus 3 items gives 5 rows.
                    mDetailMake.setValue(makelist?.takeIf { it.result == 0 }?.data.orEmpty() + makelist2?.takeIf { it.result == 0 }?.data.orEmpty())

                } else {

                    // Both queries failed; only the first query's resultNote is shown, through
                    // MyToast instead of errToast, and the text is "null" when that response is
                    // null.
                    MyToast.showError(makelist?.resultNote.toString())
                }
            }, {
                it.printStackTrace()
                errToast?.invoke(it.message.toString())
            }, {
                loadingHide?.invoke()
            }
        )
    }


}
