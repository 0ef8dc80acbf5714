/*
 * Holds the state for editing delivery plans: the plan list, the open plan's stores and items, and
 * the local branches to choose from, each exposed as LiveData that the screens observe. setPlan
 * fills storeData and itemData from one plan. addStores and addItems merge new entries through
 * mergeNewStores and mergeNewItems, which append on Dispatchers.Default and then publish the list.
 * Saving and the two deletes pass the caller's loading, success, error and close callbacks to
 * helper functions through launchOnUITryCatch.
 */
package com.lorrelin.documents.ui.deliveryplan

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.documents.data.deliveryplan.AddBranch
import com.lorrelin.documents.data.deliveryplan.AddDeliveryPlan
import com.lorrelin.documents.data.deliveryplan.AddItem
import com.lorrelin.documents.data.deliveryplan.DeletePlanCommodity
import com.lorrelin.documents.data.deliveryplan.DeletePlanStore
import com.lorrelin.documents.data.deliveryplan.DeliveryPlan
import com.lorrelin.documents.data.deliveryplan.GetDeliveryPlan
import com.lorrelin.documents.data.deliveryplan.Itemlist
import com.lorrelin.documents.http.HttpUtil
import com.lorrelin.sqllibrary.data.bi.bi_item_prc

/**
 * 配送计划：计划列表；一个计划的门店与商品（新加的 isAdd），保存、删门店、删商品
 */
class AddDeliveryPlanViewModel : BaseViewModel() {
    /**
     * Also used by appendNewItems to parse the item picker's JSON array of bi_item.
     */
    val gson = createGson()

    /** 计划里的门店、商品 */
    val storeData = createStoreData()
    val itemData = createItemData()

    /** 可选的门店（本地档案） */
    val branches = MutableLiveData<MutableList<AddBranch>>()

    val plans = MutableLiveData<List<DeliveryPlan>>()

    /** 商品单位的价格，没有时为空价格 */
    fun getPrc(list: List<bi_item_prc>?, unitId: Int): bi_item_prc =
        list?.firstOrNull { it.unit_id == unitId } ?: list?.firstOrNull() ?: bi_item_prc()

    fun getPlans(error: (String) -> Unit) {
        launchOnUITryCatch({
            val result = HttpUtil.getDeliveryPlanAsync(GetDeliveryPlan())
            // Only result 0 replaces plans. A null response fails the check and reaches error as
            // the text "null".
            if (result?.result == 0) plans.value = result.data else error(result?.resultNote.toString())
        }, { error(it.message.toString()) }, {})
    }

    /** 打开一个计划：门店与商品 */
    fun setPlan(plan: DeliveryPlan?) {
        // A null plan, or one with no branch list, opens with an empty store list. Each branch
        // keeps only branch_jg and branch_name.
        storeData.value = plan?.branchlist?.map { AddBranch(it.branch_jg, it.branch_name) }?.toMutableList() ?: mutableListOf()
        val items = mutableListOf<AddItem>()
        // itemData is published only after spliceItems has filled the local list.
        launchOnUITryCatch({ spliceItems(plan?.itemlist?.toMutableList() ?: mutableListOf<Itemlist>(), items); itemData.value = items },
            { onSpliceItemError(it) }, { finishSpliceItemData() })
    }

    fun getStore() {
        val list = mutableListOf<AddBranch>()
        launchOnUITryCatch({ loadBranches(list); branches.value = list }, { onGetStoreError(it) }, { finishGetStore() })
    }

    /** 选商品页返回的商品（json）去重后加入 */
    fun addItems(data: String) {
        // toMutableList copies the current items, so the merge appends to a new list, which is
        // then assigned back to itemData.
        val raw = itemData.value?.toMutableList() ?: mutableListOf()
        launchOnUITryCatch({ mergeNewItems({ itemData.value = raw }, data, raw) }, { onAddItemsError(it) }, { finishAddItems() })
    }

    fun addStores(newData: List<AddBranch>) {
        // Unlike addItems, this takes the list held by storeData itself, not a copy, so
        // appendNewStores adds the new branches to that same object before it is reassigned.
        val raw = storeData.value ?: mutableListOf()
        launchOnUITryCatch({ mergeNewStores({ storeData.value = raw }, newData, raw) }, { onAddStoresError(it) }, { finishAddStores() })
    }

    fun updateDeliveryPlan(data: AddDeliveryPlan, loading: () -> Unit, success: (String) -> Unit, error: (String) -> Unit, close: () -> Unit) {
        launchOnUITryCatch({ updateDeliveryPlanCall(loading, data, success, error) },
            { updateDeliveryPlanErrorHandler(it, error) }, { updateDeliveryPlanCloser(close) })
    }

    fun deleteStore(data: DeletePlanStore, loading: () -> Unit, success: (Long) -> Unit, error: (String) -> Unit, close: () -> Unit) {
        launchOnUITryCatch({ deleteStoreData(loading, data, success, error) }, { onDeleteStoreError(error, it) }, { closeDeleteStoreDialog(close) })
    }

    /**
     * When the result is 0, deleteCommodityData passes the response's update_time to success. It
     * calls loading before the request.
     */
    fun deleteCommodity(data: DeletePlanCommodity, loading: () -> Unit, success: (Long) -> Unit, error: (String) -> Unit, close: () -> Unit) {
        launchOnUITryCatch({ deleteCommodityData(loading, data, success, error) }, { onDeleteCommodityError(it, error) }, { closeDeleteCommodityDialog(close) })
    }
}
