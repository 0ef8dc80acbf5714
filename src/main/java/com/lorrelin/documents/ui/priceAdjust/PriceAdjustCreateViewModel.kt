/*
 * Holds the editable line list of a price-adjustment document and the actions a screen runs on it.
 * The LiveData mDetails is the one shared state. selItems appends rows built from items, while the
 * delete, check and price methods edit those rows in place and then reassign the LiveData so
 * observers redraw. Each network action (search, add, update, audit, delete, query) runs through
 * launchOnUITryCatch with a body, an error handler that receives the thrown value, and a final
 * step. All network actions except the two searches return at once when checkNet is true.
 */
package com.lorrelin.documents.ui.priceAdjust

import androidx.lifecycle.MutableLiveData

import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.documents.data.BtnTypeData
import com.lorrelin.documents.data.priceAdjust.PrcAdjCreateAudBean
import com.lorrelin.documents.data.priceAdjust.PrcAdjCreateBean
import com.lorrelin.documents.data.priceAdjust.PrcAdjCreateResult
import com.lorrelin.documents.data.priceAdjust.PrcAdjCreateUpBean
import com.lorrelin.documents.data.priceAdjust.PrcAdjDetailRequest
import com.lorrelin.documents.data.priceAdjust.PrcAdjPrcList
import com.lorrelin.documents.data.priceAdjust.PrcAdjResult
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.util.Parameters

class PriceAdjustCreateViewModel : BaseViewModel() {
    /**
     * Rows of the document being edited; the value may be null until something is set or selected,
     * so every reader uses ?. or a fallback.
     */
    private val mDetails: MutableLiveData<MutableList<PrcAdjPrcList>> = MutableLiveData()

    fun getDetails(): MutableLiveData<MutableList<PrcAdjPrcList>> {
        return mDetails
    }

    /**
     * Replaces the whole list, and passing null is allowed; later appends then start again from an
     * empty list.
     */
    fun setDetails(data: MutableList<PrcAdjPrcList>?) {
        mDetails.value = data
    }

    /**
     * Turns each chosen item into a new row and appends it to the current rows; picking the same
     * item twice gives two rows, since nothing checks for duplicates.
     */
    fun selItems(items: List<bi_item>, checkingStatus: List<Boolean>) {
        launchOnUITryCatch(
                {
                    // Appends into the existing list object when there is one, so the rows already
                    // shown keep their order and new rows go at the end.
                    val temp = mDetails.value ?: mutableListOf()

                    // checkingStatus must hold at least five flags, read by position: 0 in_prc, 1
                    // pos_prc, 2 vip_prc, 3 ps_prc, 4 other prices; a shorter list throws here and
                    // no rows are added.
                    val disInPrc: Boolean = checkingStatus[0]
                    val disPosPrc: Boolean = checkingStatus[1]
                    val disVipPrc: Boolean = checkingStatus[2]
                    val disPsPrc: Boolean = checkingStatus[3]
                    val disOtherPrc: Boolean = checkingStatus[4]

                    for (i in items) {
                        val prcAdjPrc = PrcAdjPrcList()
                        prcAdjPrc.disInPrc = disInPrc
                        prcAdjPrc.disPosPrc = disPosPrc
                        prcAdjPrc.disVipPrc = disVipPrc
                        prcAdjPrc.disPsPrc = disPsPrc
                        prcAdjPrc.disOtherPrc = disOtherPrc

                        prcAdjPrc.item_id = i.item_id
                        prcAdjPrc.item_name = i.item_name
                        prcAdjPrc.item_barcode = i.item_barcode
                        prcAdjPrc.item_subno = i.item_subno
                        // When the item has no unit loaded, one is built from the item and its
                        // unit_id and stored back on the item, so the caller's item is changed
                        // too; the !! reads below rely on this.
                        if (i.unit == null)
                            i.unit = bi_item_unit(i, i.unit_id)
                        prcAdjPrc.unit_id = i.unit!!.unit_id
                        prcAdjPrc.unit_factor = i.unit!!.unit_factor
                        prcAdjPrc.unit_name = i.unit!!.unit_name

                        // Both branches copy the same fields from the first price entry and append
                        // the row.
                        if (Parameters.isHeadBranch()) {
                            val bi_pos_prcList = i.bi_item_prcList
                            // Old and new prices start equal, so an untouched row shows no change;
                            // with an empty price list the row keeps PrcAdjPrcList's default
                            // prices.
                            if (!CheckUtil.isEmpty(bi_pos_prcList)) {
                                prcAdjPrc.old_in_prc = bi_pos_prcList[0].in_prc
                                prcAdjPrc.new_in_prc = bi_pos_prcList[0].in_prc
                                prcAdjPrc.old_pos_prc = bi_pos_prcList[0].pos_prc
                                prcAdjPrc.new_pos_prc = bi_pos_prcList[0].pos_prc
                                prcAdjPrc.old_vip_prc = bi_pos_prcList[0].vip_prc
                                prcAdjPrc.new_vip_prc = bi_pos_prcList[0].vip_prc
                                prcAdjPrc.old_ps_prc = bi_pos_prcList[0].ps_prc
                                prcAdjPrc.new_ps_prc = bi_pos_prcList[0].ps_prc
                                prcAdjPrc.old_other_prc1 = bi_pos_prcList[0].other_prc1
                                prcAdjPrc.new_other_prc1 = bi_pos_prcList[0].other_prc1
                                prcAdjPrc.old_other_prc2 = bi_pos_prcList[0].other_prc2
                                prcAdjPrc.new_other_prc2 = bi_pos_prcList[0].other_prc2
                                prcAdjPrc.old_other_prc3 = bi_pos_prcList[0].other_prc3
                                prcAdjPrc.new_other_prc3 = bi_pos_prcList[0].other_prc3
                                prcAdjPrc.old_other_prc4 = bi_pos_prcList[0].other_prc4
                                prcAdjPrc.new_other_prc4 = bi_pos_prcList[0].other_prc4
                                prcAdjPrc.old_other_prc5 = bi_pos_prcList[0].other_prc5
                                prcAdjPrc.new_other_prc5 = bi_pos_prcList[0].other_prc5
                                prcAdjPrc.old_other_prc6 = bi_pos_prcList[0].other_prc6
                                prcAdjPrc.new_other_prc6 = bi_pos_prcList[0].other_prc6
                                prcAdjPrc.old_other_prc7 = bi_pos_prcList[0].other_prc7
                                prcAdjPrc.new_other_prc7 = bi_pos_prcList[0].other_prc7
                                prcAdjPrc.old_other_prc8 = bi_pos_prcList[0].other_prc8
                                prcAdjPrc.new_other_prc8 = bi_pos_prcList[0].other_prc8
                                prcAdjPrc.old_other_prc9 = bi_pos_prcList[0].other_prc9
                                prcAdjPrc.new_other_prc9 = bi_pos_prcList[0].other_prc9
                            }
                            temp.add(prcAdjPrc)
                        } else {
                            val bi_pos_prcList = i.bi_item_prcList
                            if (!CheckUtil.isEmpty(bi_pos_prcList)) {
                                prcAdjPrc.old_in_prc = bi_pos_prcList[0].in_prc
                                prcAdjPrc.new_in_prc = bi_pos_prcList[0].in_prc
                                prcAdjPrc.old_pos_prc = bi_pos_prcList[0].pos_prc
                                prcAdjPrc.new_pos_prc = bi_pos_prcList[0].pos_prc
                                prcAdjPrc.old_vip_prc = bi_pos_prcList[0].vip_prc
                                prcAdjPrc.new_vip_prc = bi_pos_prcList[0].vip_prc
                                prcAdjPrc.old_ps_prc = bi_pos_prcList[0].ps_prc
                                prcAdjPrc.new_ps_prc = bi_pos_prcList[0].ps_prc
                                prcAdjPrc.old_other_prc1 = bi_pos_prcList[0].other_prc1
                                prcAdjPrc.new_other_prc1 = bi_pos_prcList[0].other_prc1
                                prcAdjPrc.old_other_prc2 = bi_pos_prcList[0].other_prc2
                                prcAdjPrc.new_other_prc2 = bi_pos_prcList[0].other_prc2
                                prcAdjPrc.old_other_prc3 = bi_pos_prcList[0].other_prc3
                                prcAdjPrc.new_other_prc3 = bi_pos_prcList[0].other_prc3
                                prcAdjPrc.old_other_prc4 = bi_pos_prcList[0].other_prc4
                                prcAdjPrc.new_other_prc4 = bi_pos_prcList[0].other_prc4
                                prcAdjPrc.old_other_prc5 = bi_pos_prcList[0].other_prc5
                                prcAdjPrc.new_other_prc5 = bi_pos_prcList[0].other_prc5
                                prcAdjPrc.old_other_prc6 = bi_pos_prcList[0].other_prc6
                                prcAdjPrc.new_other_prc6 = bi_pos_prcList[0].other_prc6
                                prcAdjPrc.old_other_prc7 = bi_pos_prcList[0].other_prc7
                                prcAdjPrc.new_other_prc7 = bi_pos_prcList[0].other_prc7
                                prcAdjPrc.old_other_prc8 = bi_pos_prcList[0].other_prc8
                                prcAdjPrc.new_other_prc8 = bi_pos_prcList[0].other_prc8
                                prcAdjPrc.old_other_prc9 = bi_pos_prcList[0].other_prc9
                                prcAdjPrc.new_other_prc9 = bi_pos_prcList[0].other_prc9
                            }
                            temp.add(prcAdjPrc)
                        }
                    }
                    // Reassigning after the loop makes observers see all added rows in one update.
                    mDetails.value = temp
                }, {

        }, {

        })
    }

    /**
     * An index outside the list throws IndexOutOfBoundsException; when the value is null nothing
     * is removed and null is set back.
     */
    fun delItem(positon: Int) {
        val list = getDetails().value
        list?.removeAt(positon)
        mDetails.value = list
    }

    fun delSelItem() {
        // temp is the same list object as value, so removals shrink it as the loop runs. With rows
        // [A checked, B, C checked], i=0 removes A, i=1 reads B at 0, and i=2 reads C at 1 and
        // removes it, which leaves [B].
        val value = mDetails.value
        val temp: List<PrcAdjPrcList> = value ?: emptyList()
        var count = 0
        // Each removal shifts the remaining items one place to the left
        for (i in 0 until temp.size) {
            if (temp[i - count].isCheck) {
                value?.removeAt(i - count)
                count++
            }
        }
        mDetails.value = value
    }

    /**
     * Flips isCheck in place, with null treated as unchecked, and does not reassign the LiveData,
     * so this call alone does not notify observers.
     */
    fun checkItem(positon: Int) {
        mDetails.value?.get(positon)?.isCheck = mDetails.value?.get(positon)?.isCheck != true
    }

    /**
     * Reassigning the same list re-sends it, because setValue dispatches even when the object is
     * unchanged.
     */
    fun checkAllItem(checked: Boolean) {
        getDetails().value?.forEach { i ->
            i.isCheck = checked
        }
        mDetails.value = getDetails().value
    }

    /**
     * Neither search checks the network first; the body receives this view model along with the
     * search text and the five price flags.
     */
    fun onAccurateSearch(checkingStatus: List<Boolean>, str: String, error: (String) -> Unit, function: () -> Unit) {
        launchOnUITryCatch(
                { onAccurateSearchBody(str, this@PriceAdjustCreateViewModel, checkingStatus) },
                { onAccurateSearchError(it, error) },
                { onAccurateSearchFinally(function) })
    }

    fun onAccurateSearch2(checkingStatus: List<Boolean>, str: String, error: (String) -> Unit, function: () -> Unit) {
        launchOnUITryCatch(
                { onAccurateSearch2Body(str, this@PriceAdjustCreateViewModel, checkingStatus) },
                { onAccurateSearch2Error(it, error) },
                { onAccurateSearch2Finally(function) })
    }

    /**
     * Sets one new price on every checked row to a percentage of its old price: "新进价" sets
     * new_in_prc, "新会员价" sets new_vip_prc, "新配送价" sets new_ps_prc and "新零售价" sets new_pos_prc. Any
     * other typeName changes nothing.
     */
    fun batchChange(btnTypeData: BtnTypeData, str: String) {
        when (btnTypeData.typeName) {
            "新进价" -> mDetails.value?.run {
                forEach { it ->
                    if (it.isCheck) {
                        // Worked case: old_in_prc 20.0 and str "80" give 20.0 * 80 / 100 = 16.0.
                        // str is parsed once per checked row, so text that is not a number throws
                        // here only when some row is checked.
                        it.new_in_prc = it.old_in_prc * str.toDouble() / 100
                    }
                }
            }
            "新会员价" -> mDetails.value?.run {
                forEach { it ->
                    if (it.isCheck) {
                        it.new_vip_prc = it.old_vip_prc * str.toDouble() / 100
                    }
                }
            }
            "新配送价" -> mDetails.value?.run {
                forEach { it ->
                    if (it.isCheck) {
                        it.new_ps_prc = it.old_ps_prc * str.toDouble() / 100
                    }
                }
            }
            "新零售价" -> mDetails.value?.run {
                forEach { it ->
                    if (it.isCheck) {
                        it.new_pos_prc = it.old_pos_prc * str.toDouble() / 100
                    }
                }
            }
        }
        // The rows were edited in place, so reassigning the value is what tells observers to
        // redraw.
        mDetails.value = mDetails.value
    }

    /** 改一行的新价：type 为 Parameters.BatchOpreNew*Prc */
    fun changePrice(item: PrcAdjPrcList, price: Double, type: Int) {
        // Only the four BatchOpre constants listed are matched; any other type leaves the row
        // unchanged, and the other_prc fields cannot be set this way.
        when (type) {
            Parameters.BatchOpreNewInPrc -> item.new_in_prc = price
            Parameters.BatchOpreNewPosPrc -> item.new_pos_prc = price
            Parameters.BatchOpreNewVipPrc -> item.new_vip_prc = price
            Parameters.BatchOpreNewPsPrc -> item.new_ps_prc = price
        }
        mDetails.value = mDetails.value
    }

    /**
     * Empties the list in place without reassigning, so observers are not notified by this call;
     * when the value is null nothing happens.
     */
    fun clearDetails() {
        mDetails.value?.clear()
    }

    fun onAddPrcMaster(checkNet: Boolean, reqData: PrcAdjCreateBean?, success: (PrcAdjCreateResult) -> Unit, showLoading: (String) -> Unit, function: () -> Unit, error: (String) -> Unit) {
        // When checkNet is true the method returns before launching, and none of the callbacks,
        // including function, is called.
        if (checkNet) return
        launchOnUITryCatch(
                { addPrcMasterRequest(showLoading, reqData, success, error) },
                { addPrcMasterFailure(it, error) },
                { addPrcMasterFinally(function) })
    }

    fun onUpPrcMaster(checkNet: Boolean, reqData: PrcAdjCreateUpBean?, success: (PrcAdjResult) -> Unit, showLoading: (String) -> Unit, function: () -> Unit, error: (String) -> Unit) {
        if (checkNet) return
        launchOnUITryCatch(
                { onUpPrcMasterRequest(showLoading, reqData, success, error) },
                { onUpPrcMasterError(it, error) },
                { onUpPrcMasterFinally(function) })
    }

    /**
     * Unlike its siblings, this passes error before success to the request helper, so keep that
     * order if the helper's signature changes.
     */
    fun onAudPrcMaster(checkNet: Boolean, reqData: PrcAdjCreateAudBean?, success: (String) -> Unit, showLoading: (String) -> Unit, function: () -> Unit, error: (String) -> Unit) {
        if (checkNet) return
        launchOnUITryCatch(
                { audPrcMasterRequest(showLoading, reqData, error, success) },
                { audPrcMasterFailure(it, error) },
                { audPrcMasterFinally(function) })
    }

    fun onDelPrcMaster(checkNet: Boolean, reqData: PrcAdjCreateAudBean?, success: (String) -> Unit, showLoading: (String) -> Unit, function: () -> Unit, error: (String) -> Unit) {
        if (checkNet) return
        launchOnUITryCatch(
                { delPrcMasterRequest(showLoading, reqData, success, error) },
                { delPrcMasterFailure(it, error) },
                { onDelPrcMasterFinally(function) })
    }

    /**
     * The loading message is shown before launching here, whereas the add, update, audit and
     * delete actions hand showLoading to their request helper.
     */
    fun onFirstQuery(checkNet: Boolean, reqData: PrcAdjDetailRequest, showLoading: (String) -> Unit, success: (PrcAdjResult) -> Unit, error: (String) -> Unit, function: () -> Unit) {
        if (checkNet) return
        showLoading("查询")
        launchOnUITryCatch(
                { onFirstQueryRequest(reqData, success, error) },
                { onFirstQueryError(it, error) },
                { onFirstQueryFinally(function) })
    }

    /**
     * Success takes no result here; the body gets this view model, so whatever it loads is reached
     * through the view model rather than through the callback.
     */
    fun getPrcAdjDetailList(checkNet: Boolean, reqData: PrcAdjDetailRequest, success: () -> Unit, showLoading: (String) -> Unit, function: () -> Unit, error: (String) -> Unit) {
        if (checkNet) return
        showLoading("查询")
        launchOnUITryCatch(
                { getPrcAdjDetailListBody(reqData, success, error, this@PriceAdjustCreateViewModel) },
                { getPrcAdjDetailListError(it, error) },
                { getPrcAdjDetailListFinally(function) })
    }
}
