/*
 * Keeps the editable row list for a package being created and does the price arithmetic on it.
 * Rows enter through setSelItems or setItems. setSelItems turns selected items into rows whose
 * price columns are price times quantity, and folds repeats into one row. onDelItem removes a row.
 * subTotal sums every price column and fills empty columns from the first filled one among eight.
 * calPrc and toAvePrc rescale each column to a target sum and push any remainder onto the first
 * row. setSelItems, onDelItem and toAvePrc all change the list held in mItems or its rows in
 * place. The remaining methods only wire caller callbacks into launchOnUITryCatch, and return
 * early when checkNet is true.
 */
package com.lorrelin.documents.ui.proPackage

import androidx.lifecycle.MutableLiveData

import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.documents.data.proPack.ProPackAddBean
import com.lorrelin.documents.data.proPack.ProPackAddResult
import com.lorrelin.documents.data.proPack.ProPackChangeBean
import com.lorrelin.documents.data.proPack.ProPackItemList
import com.lorrelin.documents.data.proPack.ProPackStopBean
import com.lorrelin.documents.data.proPack.SubTotalData
import com.lorrelin.documents.data.proPack.VipLabel
import com.lorrelin.documents.data.proPack.VipType
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters

/**
 * Row state lives only in mItems, so a list passed to setItems or read from items is the same
 * object that later calls edit.
 */
class ProPackageCreateViewModel : BaseViewModel() {
    /**
     * Backing LiveData whose value is null until setItems or setSelItems assigns a list; the
     * methods below treat null as no rows.
     */
    private val mItems = MutableLiveData<MutableList<ProPackItemList>>()
    /**
     * Exposed with its mutable type, so callers can assign a value directly; the getter returns
     * the same object as mItems.
     */
    val items: MutableLiveData<MutableList<ProPackItemList>> get() = mItems


    /**
     * Runs inside launchOnUITryCatch with empty second and third lambdas. For each selected item
     * it reads the price record by item id and unit id. It then builds a row whose price columns
     * are that record's prices times docAmount, and either merges it into a matching row or
     * appends it. Example: an item with vip_prc 5 and docAmount 2 gives a row with pack_qty 2 and
     * vip_prc 10. The same item and unit factor again with docAmount 3 turns that row into
     * pack_qty 5 and vip_prc 25.
     */
    fun setSelItems(items: List<bi_item>) {
        launchOnUITryCatch(
            {
                var tempList = mutableListOf<ProPackItemList>()
                if (mItems.value != null) {
                    // Reuses the current list object rather than copying it, so rows are added to
                    // and merged into the list observers already hold; the assignment at the end
                    // is what republishes it.
                    tempList = mItems.value!!
                }

                for (bi_item in items) {
                    val temp = ProPackItemList()

                    // Prices are read per item and unit, so the same item picked in two units uses
                    // two different price records.
                    val biItemPrc = DaoUtils.getBiItemPrcManager().queryByItemIdAndUnit(
                        bi_item.item_id,
                        bi_item.unit.unit_id
                    )

                    // Each column becomes a line total, not a unit price; subTotal and calPrc
                    // later add these columns up directly.
                    temp.vip_prc = biItemPrc.vip_prc * bi_item.docAmount
                    temp.pf_prc = biItemPrc.pf_prc * bi_item.docAmount
                    temp.ps_prc = biItemPrc.ps_prc * bi_item.docAmount
                    temp.oto_prc = biItemPrc.oto_prc * bi_item.docAmount
                    temp.pos_prc = biItemPrc.pos_prc * bi_item.docAmount
                    temp.other_prc1 = biItemPrc.other_prc1 * bi_item.docAmount
                    temp.other_prc2 = biItemPrc.other_prc2 * bi_item.docAmount
                    temp.other_prc3 = biItemPrc.other_prc3 * bi_item.docAmount
                    temp.other_prc4 = biItemPrc.other_prc4 * bi_item.docAmount
                    temp.other_prc5 = biItemPrc.other_prc5 * bi_item.docAmount
                    temp.other_prc6 = biItemPrc.other_prc6 * bi_item.docAmount
                    temp.other_prc7 = biItemPrc.other_prc7 * bi_item.docAmount
                    temp.other_prc8 = biItemPrc.other_prc8 * bi_item.docAmount
                    temp.other_prc9 = biItemPrc.other_prc9 * bi_item.docAmount

                    temp.softid = Parameters.SoftId
                    temp.spec_id = 0
                    temp.data_id = bi_item.item_id
                    temp.unit_name = bi_item.unit.unit_name
                    temp.unit_id = bi_item.unit.unit_id
                    temp.unit_factor = bi_item.unit.unit_factor
                    // pack_qty is the quantity every price column above was multiplied by, and the
                    // merge below adds it up alongside them.
                    temp.pack_qty = bi_item.docAmount
                    temp.name = bi_item.item_name
                    temp.itempic_url = ""
                    temp.item_barcode = bi_item.item_barcode
                    temp.item_subno = bi_item.item_subno

                    // Set by the merge loop when an existing row absorbed this one, which keeps it
                    // from also being appended.
                    var add = false

                    // merge into the first row with the same item and unit factor
                    tempList?.any continueInt@{
                        // Rows match on item id and unit factor, not unit id. Two units with equal
                        // factors therefore fold into one row that keeps the first row's unit_name
                        // and unit_id.
                        if (temp.data_id == it.data_id && temp.unit_factor == it.unit_factor) {
                            add = true
                            it.pack_qty += temp.pack_qty

                            it.vip_prc += temp.vip_prc
                            it.pf_prc += temp.pf_prc
                            it.ps_prc += temp.ps_prc
                            it.oto_prc += temp.oto_prc
                            it.pos_prc += temp.pos_prc
                            it.other_prc1 += temp.other_prc1
                            it.other_prc2 += temp.other_prc2
                            it.other_prc3 += temp.other_prc3
                            it.other_prc4 += temp.other_prc4
                            it.other_prc5 += temp.other_prc5
                            it.other_prc6 += temp.other_prc6
                            it.other_prc7 += temp.other_prc7
                            it.other_prc8 += temp.other_prc8
                            it.other_prc9 += temp.other_prc9
                            // Returning true ends any at the first match, so at most one existing
                            // row takes the addition even if the list already holds duplicates.
                            return@continueInt true
                        }
                        return@continueInt false
                    }

                    if (!add) {
                        tempList?.add(temp)
                    }

                }

                // setValue notifies observers even when the same list object is assigned; with an
                // empty selection this still publishes, a new empty list if none was held before.
                mItems.value = tempList
            },
            {
            },
            {
            }
        )
    }

    /**
     * Removes the row at positon from the live list and republishes it. An index outside the list
     * makes removeAt throw; with no list held nothing is removed and the value stays null.
     */
    fun onDelItem(positon: Int) {
        val tempItems = items.value
        tempItems?.removeAt(positon)
        mItems.value = tempItems
    }

    /**
     * Stores the caller's list itself; later merges, deletions and price changes edit that same
     * object.
     */
    fun setItems(data: MutableList<ProPackItemList>) {
        mItems.value = data
    }

    /**
     * 计算小计
     */
    fun subTotal(): SubTotalData {
        // Sums each of the fifteen price columns over all rows. If any of the first eight totals
        // in prcList order is nonzero, the first such total is copied into every total that is
        // zero. With no rows every total is 0.0 and nothing is filled. Example: totals pos 0, vip
        // 0, pf 30 and all others 0 give 30 for every column, disp, oto and other5 to other9
        // included. The rows themselves are only read.
        val list: List<ProPackItemList> = items.value ?: emptyList()
        var posPrc = 0.00
        var vipPrc = 0.00
        var pfPrc = 0.00
        var psPrc = 0.00
        var oto = 0.00
        var other1Prc = 0.00
        var other2Prc = 0.00
        var other3Prc = 0.00
        var other4Prc = 0.00
        var other5Prc = 0.00
        var other6Prc = 0.00
        var other7Prc = 0.00
        var other8Prc = 0.00
        var other9Prc = 0.00
        var dispPrc = 0.00

        for (index in list.indices) {

            dispPrc += list[index].disp_prc

            pfPrc += list[index].pf_prc

            vipPrc += list[index].vip_prc

            oto += list[index].oto_prc

            posPrc += list[index].pos_prc

            psPrc += list[index].ps_prc

            other1Prc += list[index].other_prc1

            other2Prc += list[index].other_prc2

            other3Prc += list[index].other_prc3

            other4Prc += list[index].other_prc4

            other5Prc += list[index].other_prc5

            other6Prc += list[index].other_prc6

            other7Prc += list[index].other_prc7

            other8Prc += list[index].other_prc8

            other9Prc += list[index].other_prc9
        }

        // This order fixes the index mapping used twice below: 0 pos, 1 vip, 2 pf, 3 ps, 4 to 7
        // other1 to other4, 8 disp, 9 oto, 10 to 14 other5 to other9.
        val prcList = arrayListOf<Double>()

        prcList.add(posPrc)
        prcList.add(vipPrc)
        prcList.add(pfPrc)
        prcList.add(psPrc)
        prcList.add(other1Prc)
        prcList.add(other2Prc)
        prcList.add(other3Prc)
        prcList.add(other4Prc)
        prcList.add(dispPrc)
        prcList.add(oto)
        prcList.add(other5Prc)
        prcList.add(other6Prc)
        prcList.add(other7Prc)
        prcList.add(other8Prc)
        prcList.add(other9Prc)

        var tempPrc = 0.00
        // Only indices 0 to 7 can supply the fill value, so a nonzero disp, oto or other5 to
        // other9 total never fills the others; if all eight are zero, nothing is filled.
        for (prc in 0 until 8) {
            // Exact comparison with 0.00, so a total that is merely tiny still counts as filled.
            if (prcList[prc] != 0.00) {
                tempPrc = prcList[prc]
                break
            }
        }

        if (tempPrc != 0.00) {
            for (prc in prcList.indices) {
                // Filling covers all fifteen entries, including those past index 7.
                if (prcList[prc] == 0.00) {
                    prcList[prc] = tempPrc
                }
            }

            // Copies the filled list back into the locals using the same index order; skipped when
            // nothing was filled, since the locals still hold the plain sums.
            for (element in prcList.indices) {
                when (element) {
                    0 -> posPrc = prcList[element]
                    1 -> vipPrc = prcList[element]
                    2 -> pfPrc = prcList[element]
                    3 -> psPrc = prcList[element]
                    4 -> other1Prc = prcList[element]
                    5 -> other2Prc = prcList[element]
                    6 -> other3Prc = prcList[element]
                    7 -> other4Prc = prcList[element]
                    8 -> dispPrc = prcList[element]
                    9 -> oto = prcList[element]
                    10 -> other5Prc = prcList[element]
                    11 -> other6Prc = prcList[element]
                    12 -> other7Prc = prcList[element]
                    13 -> other8Prc = prcList[element]
                    14 -> other9Prc = prcList[element]
                }
            }
        }

        return SubTotalData().apply {
            disp_prcs = dispPrc
            pf_prcs = pfPrc
            vip_prcs = vipPrc
            oto_prcs = oto
            pos_prcs = posPrc
            ps_prcs = psPrc
            other_prc1s = other1Prc
            other_prc2s = other2Prc
            other_prc3s = other3Prc
            other_prc4s = other4Prc
            other_prc5s = other5Prc
            other_prc6s = other6Prc
            other_prc7s = other7Prc
            other_prc8s = other8Prc
            other_prc9s = other9Prc
        }
    }

    /**
     * Rescales the price columns of every row so that each column's sum meets a target. The eight
     * arguments are the targets for pos, vip, pf, ps and other1 to other4. other5 to other9, oto
     * and disp always get target 0 and so are cleared in every row. Does nothing when no list is
     * held or it is empty. Rows are edited in place, and mItems.value is never reassigned here.
     */
    fun calPrc(
        posPrc: Double,
        vipPrc: Double,
        pfPrc: Double,
        psPrc: Double,
        other1Prc: Double,
        other2Prc: Double,
        other3Prc: Double,
        other4Prc: Double,
    ) {
        // The elvis operator binds tighter than the comparison, so this reads as (size or 0) > 0.
        if (mItems.value?.size ?: 0 > 0) {
            val list: List<ProPackItemList> = items.value ?: emptyList()

            var calPosPrc = 0.toDouble()
            var calVipPrc = 0.toDouble()
            var calPfPrc = 0.toDouble()
            var calPsPrc = 0.toDouble()
            var calOtherPrc1: Double = 0.toDouble()
            var calOtherPrc2: Double = 0.toDouble()
            var calOtherPrc3: Double = 0.toDouble()
            var calOtherPrc4: Double = 0.toDouble()
            var calOtherPrc5: Double = 0.toDouble()
            var calOtherPrc6: Double = 0.toDouble()
            var calOtherPrc7: Double = 0.toDouble()
            var calOtherPrc8: Double = 0.toDouble()
            var calOtherPrc9: Double = 0.toDouble()
            var calDispPrc: Double = 0.toDouble()
            var calOto: Double = 0.toDouble()

            // All current sums are taken before any column changes. Each toAvePrc call touches
            // only its own column, so the calls below do not depend on one another's order.
            for (index in list.indices) {
                calDispPrc += list[index].disp_prc
                calPfPrc += list[index].pf_prc
                calVipPrc += list[index].vip_prc
                calOto += list[index].oto_prc
                calPosPrc += list[index].pos_prc
                calPsPrc += list[index].ps_prc

                calOtherPrc1 += list[index].other_prc1
                calOtherPrc2 += list[index].other_prc2
                calOtherPrc3 += list[index].other_prc3
                calOtherPrc4 += list[index].other_prc4

                calOtherPrc5 += list[index].other_prc5
                calOtherPrc6 += list[index].other_prc6
                calOtherPrc7 += list[index].other_prc7
                calOtherPrc8 += list[index].other_prc8
                calOtherPrc9 += list[index].other_prc9
            }

            toAvePrc(posPrc, calPosPrc, "pos")
            toAvePrc(vipPrc, calVipPrc, "vip")
            toAvePrc(pfPrc, calPfPrc, "pf")
            toAvePrc(psPrc, calPsPrc, "ps")
            toAvePrc(other1Prc, calOtherPrc1, "other1")
            toAvePrc(other2Prc, calOtherPrc2, "other2")
            toAvePrc(other3Prc, calOtherPrc3, "other3")
            toAvePrc(other4Prc, calOtherPrc4, "other4")
            // A zero target makes toAvePrc zero the column, so these columns end at 0 in every row
            // whatever they held.
            toAvePrc(0.toDouble(), calOtherPrc5, "other5")
            toAvePrc(0.toDouble(), calOtherPrc6, "other6")
            toAvePrc(0.toDouble(), calOtherPrc7, "other7")
            toAvePrc(0.toDouble(), calOtherPrc8, "other8")
            toAvePrc(0.toDouble(), calOtherPrc9, "other9")
            toAvePrc(0.toDouble(), calOto, "oto")
            toAvePrc(0.toDouble(), calDispPrc, "disp")
        }
    }

    /**
     * 均摊到每一行
     */
    private fun toAvePrc(
        posPrc: Double,
        posPrcs: Double,
        strIndex: String,
    ) {
        // Makes the column named by strIndex sum to the target posPrc, given posPrcs, that
        // column's current sum. A zero target clears the column. A zero current sum spreads the
        // target evenly. Otherwise each row is scaled by the target over the current sum. In the
        // last two cases, whatever the row values fail to cover is added to the first row. A
        // strIndex not named in the when blocks changes nothing.
        val count = if (mItems.value != null) {
            mItems.value!!.size
        } else {
            0
        }

        // With no rows there is nothing to spread onto, and the row 0 used below would not exist.
        if (count <= 0) {
            return
        }

        // Tested before posPrcs, so a zero target clears the column even when it holds values.
        if (posPrc == 0.toDouble()) {
            mItems.value?.let {
                it.forEach {
                    when (strIndex) {
                        "pos" -> it.pos_prc = 0.toDouble()
                        "vip" -> it.vip_prc = 0.toDouble()
                        "pf" -> it.pf_prc = 0.toDouble()
                        "ps" -> it.ps_prc = 0.toDouble()
                        "other1" -> it.other_prc1 = 0.toDouble()
                        "other2" -> it.other_prc2 = 0.toDouble()
                        "other3" -> it.other_prc3 = 0.toDouble()
                        "other4" -> it.other_prc4 = 0.toDouble()
                        "other5" -> it.other_prc5 = 0.toDouble()
                        "other6" -> it.other_prc6 = 0.toDouble()
                        "other7" -> it.other_prc7 = 0.toDouble()
                        "other8" -> it.other_prc8 = 0.toDouble()
                        "other9" -> it.other_prc9 = 0.toDouble()
                        "disp" -> it.disp_prc = 0.toDouble()
                        "oto" -> it.oto_prc = 0.toDouble()
                    }

                }
            }
        } else {
            if (posPrcs == 0.toDouble()) {
                // Even split because the current sum is zero and proportional scaling would divide
                // by it. Example: target 10 over 3 rows gives rawAve 3.333…. Every row gets
                // roundAve, call it r, and the first row also gets DoubleToDouble2(10 - 3r), so
                // the column sums to 10 up to that last call.
                val rawAve = posPrc / count
                val roundAve =
                    MyDataConvert.DoubleToDouble2(rawAve)
                val lastAve =
                    MyDataConvert.DoubleToDouble2(
                        posPrc -
                                roundAve * count
                    )

                mItems.value?.let {
                    it.forEach {
                        when (strIndex) {
                            "pos" -> it.pos_prc = roundAve
                            "vip" -> it.vip_prc = roundAve
                            "pf" -> it.pf_prc = roundAve
                            "ps" -> it.ps_prc = roundAve
                            "other1" -> it.other_prc1 = roundAve
                            "other2" -> it.other_prc2 = roundAve
                            "other3" -> it.other_prc3 = roundAve
                            "other4" -> it.other_prc4 = roundAve
                            "other5" -> it.other_prc5 = roundAve
                            "other6" -> it.other_prc6 = roundAve
                            "other7" -> it.other_prc7 = roundAve
                            "other8" -> it.other_prc8 = roundAve
                            "other9" -> it.other_prc9 = roundAve
                            "disp" -> it.disp_prc = roundAve
                            "oto" -> it.oto_prc = roundAve
                        }
                    }
                }

                // Row 0 takes the whole remainder, so it is the only row that can end up different
                // from roundAve.
                mItems.value?.get(0)
                    ?.let {
                        when (strIndex) {
                            "pos" -> it.pos_prc += lastAve
                            "vip" -> it.vip_prc += lastAve
                            "pf" -> it.pf_prc += lastAve
                            "ps" -> it.ps_prc += lastAve
                            "other1" -> it.other_prc1 += lastAve
                            "other2" -> it.other_prc2 += lastAve
                            "other3" -> it.other_prc3 += lastAve
                            "other4" -> it.other_prc4 += lastAve
                            "other5" -> it.other_prc5 += lastAve
                            "other6" -> it.other_prc6 += lastAve
                            "other7" -> it.other_prc7 += lastAve
                            "other8" -> it.other_prc8 += lastAve
                            "other9" -> it.other_prc9 += lastAve
                            "disp" -> it.disp_prc += lastAve
                            "oto" -> it.oto_prc += lastAve
                        }
                    }

            } else {
                // The ratio of target to current sum is itself passed through DoubleToDouble2
                // before use, so the scaled rows need not add up to the target. Example: target
                // 200 and current 100 over rows 60 and 40 give ratio 2. When DoubleToDouble2
                // leaves those values unchanged the rows become 120 and 80, and the remainder is
                // 0.
                val aveData =
                    MyDataConvert.DoubleToDouble2(
                        posPrc /
                                posPrcs
                    )

                // Accumulated after each row value is written, so it holds the sum of what was
                // actually stored.
                var priceCount = 0.toDouble()

                // A row whose value in this column is 0 stays 0, since only its existing share is
                // scaled.
                mItems.value?.let {
                    it.forEach {
                        when (strIndex) {
                            "pos" -> {
                                it.pos_prc = MyDataConvert.DoubleToDouble2(aveData * it.pos_prc)
                                priceCount += it.pos_prc
                            }
                            "vip" -> {
                                it.vip_prc = MyDataConvert.DoubleToDouble2(aveData * it.vip_prc)
                                priceCount += it.vip_prc
                            }
                            "pf" -> {
                                it.pf_prc = MyDataConvert.DoubleToDouble2(aveData * it.pf_prc)
                                priceCount += it.pf_prc
                            }
                            "ps" -> {
                                it.ps_prc = MyDataConvert.DoubleToDouble2(aveData * it.ps_prc)
                                priceCount += it.ps_prc
                            }
                            "other1" -> {
                                it.other_prc1 =
                                    MyDataConvert.DoubleToDouble2(aveData * it.other_prc1)

                                priceCount += it.other_prc1
                            }
                            "other2" -> {
                                it.other_prc2 =
                                    MyDataConvert.DoubleToDouble2(aveData * it.other_prc2)

                                priceCount += it.other_prc2
                            }
                            "other3" -> {
                                it.other_prc3 =
                                    MyDataConvert.DoubleToDouble2(aveData * it.other_prc3)

                                priceCount += it.other_prc3
                            }
                            "other4" -> {
                                it.other_prc4 =
                                    MyDataConvert.DoubleToDouble2(aveData * it.other_prc4)

                                priceCount += it.other_prc4
                            }
                            "other5" -> {
                                it.other_prc5 =
                                    MyDataConvert.DoubleToDouble2(aveData * it.other_prc5)

                                priceCount += it.other_prc5
                            }
                            "other6" -> {
                                it.other_prc6 =
                                    MyDataConvert.DoubleToDouble2(aveData * it.other_prc6)

                                priceCount += it.other_prc6
                            }
                            "other7" -> {
                                it.other_prc7 =
                                    MyDataConvert.DoubleToDouble2(aveData * it.other_prc7)

                                priceCount += it.other_prc7
                            }
                            "other8" -> {
                                it.other_prc8 =
                                    MyDataConvert.DoubleToDouble2(aveData * it.other_prc8)

                                priceCount += it.other_prc8
                            }
                            "other9" -> {
                                it.other_prc9 =
                                    MyDataConvert.DoubleToDouble2(aveData * it.other_prc9)

                                priceCount += it.other_prc9
                            }
                            "disp" -> {
                                it.disp_prc =
                                    MyDataConvert.DoubleToDouble2(aveData * it.disp_prc)

                                priceCount += it.disp_prc
                            }
                            "oto" -> {
                                it.oto_prc =
                                    MyDataConvert.DoubleToDouble2(aveData * it.oto_prc)

                                priceCount += it.oto_prc
                            }
                        }
                    }
                }

                // The remainder between the target and the stored row values goes onto row 0, so
                // the column sum lands on the target up to this last DoubleToDouble2 call.
                val lastAve =
                    MyDataConvert.DoubleToDouble2(
                        posPrc -
                                priceCount
                    )

                // mItems.value is read again here; the count check above ensures row 0 exists.
                mItems.value?.get(0)
                    ?.let {
                        when (strIndex) {
                            "pos" -> it.pos_prc += lastAve
                            "vip" -> it.vip_prc += lastAve
                            "pf" -> it.pf_prc += lastAve
                            "ps" -> it.ps_prc += lastAve
                            "other1" -> it.other_prc1 += lastAve
                            "other2" -> it.other_prc2 += lastAve
                            "other3" -> it.other_prc3 += lastAve
                            "other4" -> it.other_prc4 += lastAve
                            "other5" -> it.other_prc5 += lastAve
                            "other6" -> it.other_prc6 += lastAve
                            "other7" -> it.other_prc7 += lastAve
                            "other8" -> it.other_prc8 += lastAve
                            "other9" -> it.other_prc9 += lastAve
                            "disp" -> it.disp_prc += lastAve
                            "oto" -> it.oto_prc += lastAve
                        }
                    }
            }
        }
    }

    /**
     * Returns at once when checkNet is true, and no callback runs. Otherwise the first lambda
     * passes loadingDialog, data, error and a success wrapper to getVipTypeRequest; the wrapper
     * copies the delivered list into a new MutableList before calling success. The second lambda
     * hands its argument and error to getVipTypeError, and the third calls getVipTypeFinally with
     * closeDialog.
     */
    fun getVipType(
        checkNet: Boolean,
        data: String,
        success: (MutableList<VipType>) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (msg: String) -> Unit,
    ) {
        if (checkNet) return
        launchOnUITryCatch({ getVipTypeRequest(loadingDialog, data, { success(it.toMutableList()) }, error) },
            { getVipTypeError(it, error) }, { getVipTypeFinally(closeDialog) })
    }

    /**
     * Wired like getVipType but with no request data. getVipLabelLoad gets a wrapper that passes a
     * MutableList copy of the labels to success, getVipLabelError gets the second lambda's
     * argument, and getVipLabelClose gets closeDialog.
     */
    fun getVipLabel(
        checkNet: Boolean,
        success: (MutableList<VipLabel>) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (msg: String) -> Unit,
    ) {
        if (checkNet) return
        launchOnUITryCatch({ getVipLabelLoad(loadingDialog, { success(it.toMutableList()) }, error) },
            { getVipLabelError(it, error) }, { getVipLabelClose(closeDialog) })
    }

    /**
     * success is passed through unwrapped. With checkNet true everything is skipped, including
     * loadingDialog and closeDialog.
     */
    fun addProPackMaster(
        checkNet: Boolean,
        data: ProPackAddBean,
        success: (ProPackAddResult) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (msg: String) -> Unit,
    ) {
        if (checkNet) return
        launchOnUITryCatch({ addProPackMasterLoad(loadingDialog, data, success, error) },
            { addProPackMasterError(it, error) }, { addProPackMasterClose(closeDialog) })
    }

    /**
     * Wired like addProPackMaster, but with a ProPackChangeBean and a success callback that takes
     * a String.
     */
    fun changeProPackMaster(
        checkNet: Boolean,
        data: ProPackChangeBean,
        success: (String) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (msg: String) -> Unit,
    ) {
        if (checkNet) return
        launchOnUITryCatch({ changeProPackMasterLoad(loadingDialog, data, success, error) },
            { changeProPackMasterError(it, error) }, { changeProPackMasterClose(closeDialog) })
    }

    /**
     * Unlike the other request methods, the loading indicator is shown here with the title 审核
     * before launchOnUITryCatch is called, rather than being passed into the request. The caller's
     * finally is handed to onAuditProPackageMastersFinally.
     */
    fun onAuditProPackageMasters(
        checkNet: Boolean,
        reqData: ProPackStopBean,
        success: (msg: String) -> Unit,
        showLoading: (title: String) -> Unit,
        finally: () -> Unit,
        error: (msg: String) -> Unit,
    ) {
        if (checkNet) return

        showLoading("审核")
        launchOnUITryCatch({ onAuditProPackageMastersRequest(reqData, success, error) },
            { onAuditProPackageMastersError(it, error) }, { onAuditProPackageMastersFinally(finally) })
    }
}
