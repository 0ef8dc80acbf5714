/*
 * Backs a screen for editing recharge plans: it loads a plan's detail, the VIP type list and a
 * store list through HttpUtil, and it submits new or changed plans. Loaded data goes out through
 * the three LiveData fields. Detail loading and plan submission instead report back through
 * callbacks that the caller passes in. Each network method returns at once when checkNet is true;
 * otherwise it runs inside launchOnUITryCatch with a body, an exception handler and a third block
 * that closes the loading indicator. Before a plan is added or updated, its tiers are checked for
 * repeated amounts and then rewritten in place by dataProcess.
 */
package com.lorrelin.vip.ui.viprecharge

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.util.Parameters
import com.lorrelin.vip.data.AddRechargePlan
import com.lorrelin.vip.data.GetRechargeDetail
import com.lorrelin.vip.data.GetVipType
import com.lorrelin.vip.data.RechargeDetail
import com.lorrelin.vip.data.StoreBean
import com.lorrelin.vip.data.Viptypelist
import com.lorrelin.vip.http.HttpUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddRechargeViewModel : BaseViewModel() {

    val rechargeDetail by lazy { MutableLiveData<RechargeDetail>() }

    val vipTypeData by lazy { MutableLiveData<List<Viptypelist>>() }

    /**
     * storeData grows across calls to filterStore, which merges into the current value instead of
     * replacing it.
     */
    val storeData by lazy { MutableLiveData<List<bi_branch>>() }

    /**
     * A result code of 0 counts as success and publishes the detail to rechargeDetail. Any other
     * code goes to error with resultNote as text, and so does a null response, which arrives as
     * the string "null".
     */
    fun getRechargeDetail(checkNet : Boolean, data : GetRechargeDetail, loadingDialog : () -> Unit, closeDialog : () -> Unit, error : (String) -> Unit) {
        if (checkNet) {return}
        launchOnUITryCatch(
            {
                loadingDialog.invoke()
                val result = HttpUtil.getRechargeDetail(data)
                if (result?.result == 0) {
                    rechargeDetail.value = result.data
                } else {
                    error.invoke(result?.resultNote.toString())
                }
            },
            {
                it.printStackTrace()
                error.invoke(it.message.toString())
            },
            {
                closeDialog.invoke()
            }
        )
    }

    /**
     * When two tiers share a full_amt, this reports a fixed message and sends nothing. Otherwise
     * it rewrites the tiers, posts the plan on the IO dispatcher and gives the new plan's full_id
     * to success when the result code is 0. closeDialog is called from the third block.
     */
    fun addRecharge(checkNet : Boolean, data : AddRechargePlan, success : (Int) -> Unit,loadingDialog : () -> Unit, closeDialog : () -> Unit, error : (String) -> Unit) {
        if (checkNet) {return}
        launchOnUITryCatch(
            {
                loadingDialog.invoke()
                if (dataCheck(data)) {
                    error.invoke("充值阶梯中的充值金额不能相同")
                }else{
                    val result = withContext(Dispatchers.IO) {
                        // dataProcess changes the caller's AddRechargePlan object itself, so
                        // submitting the same object twice divides give_tot twice.
                        dataProcess(data)
                        HttpUtil.addRecharge(data)
                    }
                    if (result?.result == 0) {
                        success(result.data.full_id)
                    } else {
                        error(result?.resultNote.toString())
                    }
                }
            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
                closeDialog()
            }
        )
    }

    /**
     * Follows the same flow as addRecharge, but calls updateRecharge and passes the returned data
     * string to success.
     */
    fun updateRecharge(checkNet : Boolean, data : AddRechargePlan, success : (String) -> Unit,loadingDialog : () -> Unit, closeDialog : () -> Unit, error : (String) -> Unit) {
        if (checkNet) {return}
        launchOnUITryCatch(
            {
                loadingDialog.invoke()
                if (dataCheck(data)) {
                    error.invoke("充值阶梯中的充值金额不能相同")
                }else{
                    val result = withContext(Dispatchers.IO) {
                        dataProcess(data)
                        HttpUtil.updateRecharge(data)
                    }
                    if (result?.result == 0) {
                        success(result.data)
                    } else {
                        error(result?.resultNote.toString())
                    }
                }
            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
                closeDialog()
            }
        )
    }

    /**
     * Only when give_type is 2, this divides every tier's give_tot by 100, so 500 becomes 5. Any
     * other give_type leaves the plan unchanged.
     */
    private fun dataProcess(data: AddRechargePlan) {
        if (data.give_type == 2) {
            data.fulllist.forEach {fulllist ->
                fulllist.give_tot = fulllist.give_tot / 100
            }
        }
    }

    /**
     * Compares each tier with every later tier once and returns true at the first equal full_amt.
     * For amounts [100, 200, 100], index 0 matches index 2, so it returns true. An empty list or a
     * list with one tier returns false.
     */
    private suspend fun dataCheck(data: AddRechargePlan) : Boolean = withContext(Dispatchers.Default) {
        data.fulllist.indices.any { i ->
            (i + 1 until data.fulllist.size).any {
                data.fulllist[i].full_amt == data.fulllist[it].full_amt
            }
        }
    }

    /**
     * Queries VIP types for Parameters.BranchNo and publishes a new list that keeps only each
     * entry's id and name. Progress and failures go through the base class's loadingShow,
     * loadingHide and errToast rather than through callbacks.
     */
    fun getVipType(checkNet : Boolean) {
        if (checkNet) {return}
        launchOnUITryCatch(
            {
                loadingShow?.invoke("加载中")
                val result = HttpUtil.getVipType(GetVipType(Parameters.BranchNo))

                if (result?.result == 0) {
                    vipTypeData.value = ArrayList<Viptypelist>().apply {
                        result.data.forEach {
                            add(Viptypelist(it.viptype_id, it.viptype_name))
                        }
                    }
                } else {
                    errToast?.invoke(result?.resultNote.toString())
                }
            },
            {
                it.printStackTrace()
                errToast?.invoke(it.message.toString())
            },
            {
                loadingHide?.invoke()
            }
        )
    }

    /**
     * With nothing loaded yet, this takes list as it is. Otherwise, entries whose branch_no is not
     * already present come first, followed by all existing entries, so existing [A, B] and list
     * [B, C] give [C, A, B]. Repeats inside list itself are kept.
     */
    fun filterStore(list : List<bi_branch>) {
        launchOnUITryCatch(
            {
                loadingShow?.invoke("加载中")
                storeData.value = withContext(Dispatchers.IO) {
                    ArrayList<bi_branch>().apply {
                        val value = storeData.value
                        if (value.isNullOrEmpty()) {
                            addAll(list)
                        } else {
                            list.forEach {
                                if (value.none {job -> job.branch_no == it.branch_no }) add(it)
                            }
                            addAll(value)
                        }
                    }
                }
            },
            {
                errToast?.invoke(it.message.toString())
            },
            {
                loadingHide?.invoke()
            }
        )
    }

    /**
     * Maps each branch to a StoreBean that carries only its branch_no, keeping the order. An empty
     * list gives an empty result.
     */
    fun store2String(list: List<bi_branch>) : List<StoreBean> {
        return ArrayList<StoreBean>().apply {
            list.forEach {
                add(StoreBean(it.branch_no))
            }
        }
    }

}
