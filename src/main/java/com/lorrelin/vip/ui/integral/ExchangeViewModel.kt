/*
 * Loads member info and the points-exchange goods list, filters that list locally, and submits
 * exchanges, publishing results through LiveData and callbacks. getExchangeList stores the raw
 * server response in rawData and publishes a flattened item list to exchangeList.
 * filterExchangeData narrows a list it is given and republishes it to exchangeList. exchangeGoods
 * reads rawData from an earlier getExchangeList to decide whether the member type may exchange.
 * The network methods return at once, with no callback, when checkNet is true.
 */
package com.lorrelin.vip.ui.integral

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import com.lorrelin.vip.data.ExchangeGoods
import com.lorrelin.vip.data.ExchangeResult
import com.lorrelin.vip.data.GetExchangeItem
import com.lorrelin.vip.data.GetVipInfo
import com.lorrelin.vip.data.Itemlist
import com.lorrelin.vip.data.VipInfo
import com.lorrelin.vip.http.HttpUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExchangeViewModel : BaseViewModel() {

    //会员信息
    val vipInfo by lazy { MutableLiveData<List<VipInfo>>() }

    //可兑换商品项列表
    val exchangeList: MutableLiveData<List<Itemlist>> by lazy { MutableLiveData<List<Itemlist>>() }

    /**
     * Raw activity results from the last successful getExchangeList; while it is null, checkData
     * lets every exchange pass.
     */
    var rawData: List<ExchangeResult>? = null

    fun getVipInfo(
        checkNet: Boolean,
        data: GetVipInfo,
        success: () -> Unit,
    ) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch({
            loadingShow?.invoke("加载会员信息中")
            val res = HttpUtil.getVipInfo(data)
            // A result of 0 means success; otherwise resultNote is shown, and a null response
            // becomes the text "null".
            if (res != null && res.result == 0) {
                vipInfo.value = res.data
                success.invoke()
            } else {
                MyToast.showError(res?.resultNote.toString())
            }
            loadingHide?.invoke()
        })
    }

    fun getExchangeList(
        checkNet: Boolean,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch({
            loadingDialog.invoke()
            //查询所有积分兑换商品
            val data = GetExchangeItem()
            val res = HttpUtil.getExchangeList(data)

            if (res != null && res.result == 0) {
                // Kept unfiltered so that checkData also sees activities that flitterItem drops
                // from the displayed list.
                rawData = res.data
                exchangeList.value = dataChange(res.data)
            }
            else {
                error(res?.resultNote.toString())
            }

        }, {
            it.printStackTrace()
            error.invoke(it.message.toString())
        }, {
            closeDialog.invoke()
        })
    }

    /**
     * Flattens kept activities into one item list on the IO dispatcher; e.g. kept activities with
     * 3 and 2 items give 5 entries, each stamped with its activity's end_date and size "1". The
     * stamping changes the same item objects that rawData holds.
     */
    private suspend fun dataChange(data: List<ExchangeResult>) = withContext(Dispatchers.IO) {
        val item = mutableListOf<Itemlist>()
        data.forEach { prev ->
            if (flitterItem(prev)){
                prev.itemlist.forEach { im ->
                    im.time = prev.end_date
                    im.size = "1"
                    item.add(im)
                }
            }
        }
        return@withContext item
    }

    /**
     * Keeps items whose name contains where (an empty string matches all) and whose vip_integral
     * is at most integral, where -1.0 means no limit; e.g. 500 keeps an item at 500 and drops one
     * at 501. Filtering an already filtered list narrows it further.
     */
    fun filterExchangeData(where: String, integral: Double, data: List<Itemlist>) {
        launchOnUITryCatch({
            val item = mutableListOf<Itemlist>()
            withContext(Dispatchers.Default) {
                data.forEach { im ->
                    val str = where.isEmpty() || im.item_name.contains(where)
                    val int = integral == -1.0 || im.vip_integral <= integral
                    if (str && int)
                        item.add(im)
                }
            }
            exchangeList.value = item
        }, {
            it.printStackTrace()
        }, {
        })
    }

    fun exchangeGoods(
        checkNet: Boolean,
        data: ExchangeGoods,
        vipType: Int,
        success: (String) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch({
            loadingDialog.invoke()
            //兑换商品
            if (checkData(data.act_id, vipType)) {
                val res = withContext(Dispatchers.IO) {
                    // Writes the deal_no from the local sys deal record onto the request before
                    // sending it.
                    data.deal_no = DaoUtils.getmSysDealManager().getSysDeal().deal_no
                    HttpUtil.exchangeGoods(data)
                }
                if (res != null && res.result == 0) {
                    success.invoke(res.data)
                } else {
                    error(res?.resultNote.toString())
                }
            } else {
                error.invoke("当前会员不能兑换")
            }
        }, {
            it.printStackTrace()
            error.invoke(it.message.toString())
        }, {
            closeDialog.invoke()
        })
    }

    //活动限定了会员类型时，只有列表中的会员类型可以兑换
    private suspend fun checkData(actId: Int, vipType: Int): Boolean {
        // Starts true and turns false only when the matching activity has a non-empty viplist with
        // no crowd_value equal to vipType. An unknown act_id or an empty viplist passes. A match
        // returns from the whole withContext, so later entries are not checked.
        var isOk = true
        withContext(Dispatchers.Default) {
            rawData?.let { result ->
                for (item in result) {
                    if (item.act_id == actId) {
                        if (!item.viplist.isNullOrEmpty()) {
                            item.viplist.forEach { im ->
                                if (im.crowd_value == vipType) {
                                    return@withContext
                                }
                            }
                            isOk = false
                        }
                    }
                }
            }
        }
        return isOk
    }

    /**
     * Activities with branch_flag "1" are kept only if some branchlist entry's branch_jg equals
     * the current branch number; any other flag keeps the activity.
     */
    private fun flitterItem(data: ExchangeResult): Boolean {
        var isOk = true
        if (data.branch_flag == "1") {
            isOk = false
            data.branchlist.forEach { branch ->
                if (branch.branch_jg == Parameters.getBranchNo()) {
                    isOk = true
                }
            }
        }
        return isOk
    }
}
