/*
 * ViewModel for a price-adjustment screen that reads item classes and items from the local
 * database, builds a list of price lines and posts it to the server as a new sheet, which can then
 * be audited. initCls builds the class tree, points builder at an unfiltered item query and clears
 * shopping. Class clicks swap builder and reload the first page. onGetMoreDetails pages further
 * with the same builder and offset. addGoods fills shopping, and addPmPrcMaster sends it, then,
 * unless onlySave is set, audits the sheet through audPmPrcMaster and starts a local price
 * download.
 */
package com.lorrelin.documents.ui.goodsChangePrice

import androidx.lifecycle.MutableLiveData

import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.data.GetCommodityDetails
import com.lorrelin.documents.data.goodsHistory.SaleClsNode
import com.lorrelin.documents.data.priceAdjust.PrcAdjCreBranchList
import com.lorrelin.documents.data.priceAdjust.PrcAdjCreateAudBean
import com.lorrelin.documents.data.priceAdjust.PrcAdjCreateBean
import com.lorrelin.documents.data.priceAdjust.PrcAdjCreateResult
import com.lorrelin.documents.data.priceAdjust.PrcAdjPrcList
import com.lorrelin.documents.http.HttpUtil
import com.lorrelin.sqllibrary.data.UpdateTableType
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.down.DownloadManager
import com.lorrelin.sqllibrary.down.IDownloadResult
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.greenrobot.greendao.query.QueryBuilder

class GoodsChangePriceViewModel : BaseViewModel() {

    /**
     * Current item page list. onGetMoreDetails adds to this same list in place, and queryDetail or
     * a non-exact search replaces it.
     */
    val items: MutableLiveData<MutableList<bi_item>> = MutableLiveData()
    val cls: MutableLiveData<MutableList<SaleClsNode>> = MutableLiveData()
    /**
     * Children of the top-level class last picked in onClsClick.
     */
    val childCls: MutableLiveData<MutableList<SaleClsNode>> = MutableLiveData()
    /**
     * Total row count for the current builder, refreshed by each queryDetail call.
     */
    val detailMaxCount : Int get() = mMaxCount
    /**
     * Price lines waiting to be submitted. This stays null until initCls sets an empty list, and
     * while it is null addGoods adds nothing.
     */
    val shopping: MutableLiveData<MutableList<PrcAdjPrcList>> = MutableLiveData()

    private var mMaxCount = 0
    /**
     * Item query shared by queryDetail and onGetMoreDetails. It is null until initCls or a class
     * click sets it.
     */
    private var builder: QueryBuilder<bi_item>? = null
    /**
     * Value passed to queryByOffset. queryDetail resets it to 0 and each onGetMoreDetails call
     * adds one.
     */
    private var offset = 0
    val previous : MutableLiveData<Int> = MutableLiveData()

    /**
     * Database reads run on the IO dispatcher. The LiveData updates and the first item page run
     * back on the UI side. Failures are only printed.
     */
    fun initCls() {
        launchOnUITryCatch({
            val clsNodesList: MutableList<SaleClsNode> = ArrayList()
            withContext(Dispatchers.IO) {
                // top level classes, each with its direct children and all nested class ids
                val topClsList = DaoUtils.getmBiTItemClsManager().queryParentNo(0)
                if (null != topClsList) {
                    for (topCls in topClsList) {
                        val topIds = ArrayList<Int>()
                        // topIds ends up holding the top class and every class nested under it,
                        // not just its direct children.
                        addClsId(topIds, topCls.cls_id)
                        val childNodes: MutableList<SaleClsNode> = ArrayList()
                        val children = DaoUtils.getmBiTItemClsManager().queryParentNo(topCls.cls_id)
                        if (null != children) {
                            for (child in children) {
                                val childIds = ArrayList<Int>()
                                addClsId(childIds, child.cls_id)
                                childNodes.add(SaleClsNode(child, childIds, null))
                            }
                        }
                        clsNodesList.add(SaleClsNode(topCls, topIds, childNodes))
                    }
                }
            }
            cls.value = clsNodesList
            // Until a class is clicked, items come from a builder made with a null class argument.
            builder = DaoUtils.getmBiTItemInfoManger().queryByItemClsId1(null)
            queryDetail()
            shopping.value = mutableListOf()
        }, {
            it.printStackTrace()
        }, {
        })
    }

    // collects the given class id and the ids of all its descendant classes
    internal fun addClsId(lists: ArrayList<Int>, data: Int) {
        // The search goes depth first. For example, class 1 with children 2 and 3, where 3 has
        // child 4, yields [1, 2, 3, 4].
        lists.add(data)
        val parent = DaoUtils.getmBiTItemClsManager().queryParentNo(data)
        if (null != parent && parent.isNotEmpty()) {
            for (bicls in parent) {
                addClsId(lists, bicls.cls_id)
            }
        }
    }

    /**
     * Called on the caller's thread. A builder change is only reflected after this runs, which
     * also restarts paging at offset 0 and recounts mMaxCount.
     */
    private fun queryDetail() {
        offset = 0
        mMaxCount = DaoUtils.getmBiTItemInfoManger().queryBySize(builder)
        val list = DaoUtils.getmBiTItemInfoManger().queryByOffset(builder, offset)
        items.value = list
    }

    fun onGetMoreDetails(loadMoreComplete: () -> Unit, error: (String) -> Unit) {
        launchOnUITryCatch({
            // The offset is raised before the query, so the first call after queryDetail loads
            // offset 1. If the query throws, the offset stays raised.
            offset++
            val list = DaoUtils.getmBiTItemInfoManger().queryByOffset(builder, offset)
            // If items has no value, the loaded page is discarded.
            items.value?.addAll(list)
        },{
            error.invoke("${it.message}")
        },{
            // Runs in the final block, so the caller's load-more state ends after both success and
            // error.
            loadMoreComplete.invoke()
        })
    }

    /**
     * position must be a valid index of cls. Only that node is left checked, and its children
     * become childCls before the item list reloads.
     */
    fun onClsClick(position: Int) {
        val clsNode = cls.value
        if (!CheckUtil.isEmpty(clsNode)) {
            val clsNodes = clsNode!!
            for (i in 0 until clsNodes.size) {
                clsNodes[i].setCheckBox(i == position)
            }
            childCls.value = clsNodes[position].getChildrenNodes()
            builder = DaoUtils.getmBiTItemInfoManger().queryByItemClsId1(clsNodes[position].childCls)
            queryDetail()
        }
    }

    /**
     * Works like onClsClick on the child list. viewShow runs before the builder is replaced and
     * the items reload.
     */
    fun onChildClick(position: Int, viewShow: () -> Unit) {
        val childClsNode = childCls.value
        if (!CheckUtil.isEmpty(childClsNode)) {
            val clsNodes = childClsNode!!
            for (i in 0 until clsNodes.size) {
                clsNodes[i].setCheckBox(i == position)
            }
            viewShow()
            builder = DaoUtils.getmBiTItemInfoManger().queryByItemClsId1(clsNodes[position].getChildCls())
            queryDetail()
        }
    }

    fun addPmPrcMaster(checkNet: Boolean, onlySave: Boolean, success: (PrcAdjCreateResult) -> Unit, error: (String) -> Unit) {
        // When checkNet is true, nothing is sent and neither success nor error is called.
        if (checkNet) {
            return
        }
        launchOnUITryCatch({
            loadingShow?.invoke("新增保存中")
            val createBean = PrcAdjCreateBean().apply {
                setApply_date(TimeUtil.date2Stamp(TimeUtil.getTime("yyyy-MM-dd HH:mm"), 1))
                setOper_id(Parameters.OperId)
                setOper_branch(Parameters.BranchNo)
                prctype_json = "023"
                prc_type = 98
                branch_type = 0
                apply_type = 0
                sys_flag = "0"
            }
            val prcList = withContext(Dispatchers.IO) {
                // apply changes the PrcAdjPrcList objects held in shopping, and mapIndexed returns
                // those same objects. Lines are numbered from 1, so three lines get itemno "1",
                // "2" and "3".
                shopping.value?.mapIndexed { index, prcAdjPrcList ->
                    prcAdjPrcList.apply {
                        item_code = prclist_item_code
                        item_name = prclist_item_name
                        item_id = prclist_item_id
                        unit_id = prclist_unit_id
                        num = getPrclist_num()
                        itemno = (index + 1).toString()
                        branch_no = Parameters.BranchNo
                    }
                }
            }
            createBean.prclist = prcList
            // Guarantees a list before adding the single branch entry for the current branch.
            if (createBean.branchlist == null) {
                createBean.branchlist = ArrayList()
            }
            createBean.branchlist.add(PrcAdjCreBranchList().apply {
                branch_jg = Parameters.BranchNo
            })

            val result = HttpUtil.addPrcMasterAsync(createBean)
            // A null response and any non-zero result both count as failure. With a null response
            // the message passed on is the text "null".
            if (result == null || result.result != 0) {
                error.invoke("${result?.resultNote}")
            } else {
                if (onlySave) {
                    success.invoke(result.data)
                } else {
                    // Without onlySave, the new sheet is audited using last_date and sheet_id from
                    // the create result. success runs once the audit succeeds and the price download
                    // has ended.
                    audPmPrcMaster(result.data.last_date, result.data.sheet_id, {
                        success.invoke(result.data)
                    }, {
                        error.invoke(it)
                    })
                }
            }
        }, {
            error.invoke("${it.message}")
        }, {
            loadingHide?.invoke()
        })
    }

    /**
     * update_time receives last_date from the create result, so an audit always follows a
     * successful create.
     */
    private fun audPmPrcMaster(update_time: String, sheet_id: Int, success: () -> Unit, error: (String) -> Unit) {
        launchOnUITryCatch({
            loadingShow?.invoke("审核中")
            val audBean = PrcAdjCreateAudBean()
            audBean.sheet_id = sheet_id
            audBean.setOper_id(Parameters.OperId)
            audBean.setOper_branch(Parameters.BranchNo)
            audBean.setUpdate_time(update_time)

            val audResult = HttpUtil.audPrcMasterAsync(audBean)
            // Same failure rule as creation. If the audit fails, no download starts.
            if (audResult == null || audResult.result != 0) {
                error.invoke("${audResult?.resultNote}")
            } else {
                // refresh the local price tables before reporting success
                DownloadManager.getInstance().toDownload(
                        object : IDownloadResult {
                            // The sheet is already audited, so a failed download only shows a
                            // toast and still counts as success.
                            override fun Success(msg: String) {
                                success.invoke()
                            }

                            override fun Failure(err: String) {
                                MyToast.showInfo("同步失败，可以数据交换或重新登录")
                                success.invoke()
                            }

                            override fun Max(max: Int) {
                            }

                            override fun Prosss(num: Int) {
                            }
                        },
                        UpdateTableType.ALL_PRC
                )
            }
        }, {
            error.invoke("${it.message}")
        }, {
            loadingHide?.invoke()
        })
    }

    /**
     * Hands the list straight to listener. Anything the listener throws is only printed.
     */
    fun judgeList(dialogList: List<PrcAdjPrcList>, listener: (list: List<PrcAdjPrcList>) -> Unit) {
        launchOnUITryCatch({
            listener.invoke(dialogList)
        }, {
            it.printStackTrace()
        }, {
        })
    }

    /**
     * The same list object is added to on the IO dispatcher and then assigned back to shopping, so
     * observers are notified. Duplicate lines are not filtered.
     */
    fun addGoods(data: List<PrcAdjPrcList>) {
        launchOnUITryCatch({
            loadingShow?.invoke("添加中")
            val list = shopping.value
            withContext(Dispatchers.IO) {
                list?.addAll(data)
            }
            shopping.value = list
        }, {
            it.printStackTrace()
            errToast?.invoke("${it.message}")
        }, {
            loadingHide?.invoke()
        })
    }

    /**
     * When searchType is true, exactly one match is required. One hit goes to onlyOneListenr, and
     * more than one or none shows a toast.
     */
    fun onAccurateSearchDetails(searchType: Boolean, data: String,isWeight : Boolean ?= false, onlyOneListenr: (bi_item) -> Unit) {
        launchOnUITryCatch({
            loadingShow?.invoke("搜索中")
            val list = withContext(Dispatchers.IO) {
                DaoUtils.getmBiTItemInfoManger().querySearch(searchType, data, isWeight)
            }
            if (searchType) {
                if (list.size == 1) {
                    onlyOneListenr.invoke(list[0])
                } else if (list.size > 1) {
                    errToast?.invoke("条码或者货号相同，不唯一")
                } else {
                    errToast?.invoke("精确搜索未查询到数据")
                }
            } else {
                // Items are replaced without touching builder or offset, so a later
                // onGetMoreDetails appends pages from the earlier query to these search results.
                items.value = list
            }
        }, {
            it.printStackTrace()
            errToast?.invoke("${it.message}")
        }, {
            loadingHide?.invoke()
        })
    }

    fun getCommodityDetails(checkNet: Boolean, item_id: Int, success: (MutableList<PrcAdjPrcList>) -> Unit) {
        // When checkNet is true, nothing runs and success is never called.
        if (checkNet) {
            return
        }
        launchOnUITryCatch({
            loadingShow?.invoke("查询中")
            val commodityDetails = GetCommodityDetails(item_id)
            // A null response throws here. The error block then shows that exception's message as
            // a toast.
            val result = HttpUtil.getCommodityDetailsAsync(commodityDetails)!!
            if (result.result != 0) {
                errToast?.invoke(result.resultNote)
            } else {
                val commodityData = result.data
                val list: MutableList<PrcAdjPrcList> = ArrayList()
                val barlist = commodityData.barlist
                val unitlist = commodityData.unitlist
                withContext(Dispatchers.IO) {
                    // one price line per unit of the item
                    if (unitlist != null) {
                        for (unit in unitlist) {
                            val prcItem = PrcAdjPrcList()
                            prcItem.item_id = item_id
                            prcItem.unit_id = unit.unit_id
                            prcItem.item_name = commodityData.item_name
                            // item_code is the first barcode whose unit_id matches this unit. For
                            // example, if units 1 and 2 exist but only unit 1 has a barcode, the
                            // line for unit 2 gets a null item_code.
                            prcItem.item_code = barlist?.firstOrNull { it.unit_id == unit.unit_id }?.barcode
                            list.add(prcItem)
                        }
                    }
                }
                // With a null or empty unitlist, success still runs with an empty list.
                success.invoke(list)
            }
        }, {
            it.printStackTrace()
            errToast?.invoke("${it.message}")
        }, {
            loadingHide?.invoke()
        })
    }
}
