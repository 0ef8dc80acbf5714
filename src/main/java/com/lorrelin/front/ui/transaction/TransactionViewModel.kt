/*
 * Backs a transaction lookup screen. It loads pos_master sheets for one day or one sheet number
 * and publishes them through masters. It keeps one sheet selected, tracked by the index previous
 * and the isCheck flag. For that sheet it fills details with its items and traDetail with a
 * display summary. The selected sheet is also the one used for re-upload and for the payment
 * checks. When grant 411 is not held, queries only return sheets from the current deal, and return
 * nothing when there is no deal.
 */
package com.lorrelin.front.ui.transaction

import androidx.lifecycle.MutableLiveData

import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.front.data.TransactionDetailData
import com.lorrelin.front.http.HttpUtil
import com.lorrelin.front.util.SaleOperatingUtil
import com.lorrelin.sqllibrary.data.pos.up.pos_detail
import com.lorrelin.sqllibrary.data.pos.up.pos_master
import com.lorrelin.sqllibrary.data.pos.up.pos_pay
import com.lorrelin.sqllibrary.data.pos.up.upData
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.OperUntils
import kotlin.math.abs

class TransactionViewModel : BaseViewModel() {

    /**
     * Index of the selected row in masters.value; each query that returns rows resets it to 0.
     */
    private var previous = 0

    val masters = MutableLiveData<MutableList<pos_master>>()
    val details = MutableLiveData<MutableList<pos_detail>?>()
    val traDetail = MutableLiveData<TransactionDetailData>()

    private val until: OperUntils by lazy { OperUntils() }

    fun onClickPosition(position: Int) {
        val list = masters.value ?: mutableListOf()
        // Guards against masters having been replaced by a shorter list since previous was set;
        // the new position itself is not range-checked.
        if (previous < list.size) {
            list[previous].isCheck = false
        }
        previous = position
        list[position].isCheck = true

        // isCheck was changed in place, so assigning the same list back is what notifies
        // observers.
        masters.value = masters.value

        setDetail(list[previous])
    }

    fun getSheetNo(): String? {
        val list = masters.value ?: mutableListOf()
        return if (previous < list.size) {
            list[previous].sheet_no
        } else {
            null
        }
    }

    fun onQueryTime(time: String) {
        launchOnUITryCatch({
            loadingShow?.invoke("查询中")
            // Appending the two clock times to the date text gives the first and last second of
            // that day as the query range.
            val startTime = TimeUtil.dateToStamp(time.plus(" 00:00:00"))
            val endTime = TimeUtil.dateToStamp(time.plus(" 23:59:59"))
            var mList = mutableListOf<pos_master>()
            // Without grant 411 and without an active deal, mList stays empty, so queryMaster
            // clears the detail views.
            if (until.getOperGrant(411)) {
                //411不控制收银员查询所有收银单
                mList = DaoUtils.getmPosMasterManager().queryTime(startTime, endTime)
            } else {
                //收银员限定收银单查询
                if (DaoUtils.getmSysDealManager().isDeal()) {
                    val deal = DaoUtils.getmSysDealManager().sysDeal
                    mList = DaoUtils.getmPosMasterManager().queryTimeFromDealNo(startTime, endTime, deal.deal_no)
                }
            }
            queryMaster(mList)
        }, {
            errToast?.invoke(it.message.toString())
        }, {
            loadingHide?.invoke()
        })
    }

    /**
     * Runs directly on the caller, with no loading dialog or error callback, unlike onQueryTime.
     */
    fun onQuerySheetNo(sheetNo: String) {
        var mList = mutableListOf<pos_master>()
        if (until.getOperGrant(411)) {
            //411不控制收银员查询所有收银单
            mList = DaoUtils.getmPosMasterManager().querySheetNo(sheetNo)
        } else {
            //收银员限定收银单查询
            if (DaoUtils.getmSysDealManager().isDeal()) {
                val deal = DaoUtils.getmSysDealManager().sysDeal
                mList = DaoUtils.getmPosMasterManager().querySheetNoFromDealNo(sheetNo, deal.deal_no)
            }
        }
        queryMaster(mList)
    }

    /**
     * Publishes the list and auto-selects its first sheet; an empty list sets details to null and
     * traDetail to a blank summary.
     */
    private fun queryMaster(masterList: MutableList<pos_master>) {
        masters.value = masterList
        if (!CheckUtil.isEmpty(masterList)) {
            previous = 0
            masterList[0].isCheck = true
            setDetail(masterList[0])
        } else {
            details.value = null
            traDetail.value = TransactionDetailData()
        }
    }

    private fun setDetail(data: pos_master) {
        details.value = DaoUtils.getmPosDetailManager().queryItemBySheetNo(data.sheet_no)
        setTraDetail(data)
    }

    private fun setTraDetail(master: pos_master) {
        traDetail.value = TransactionDetailData().apply {
            val oper = DaoUtils.getmSysOperManager().queryOperNo(master.oper_id)
            val branch = DaoUtils.getmBiTBranchInfoManager().queryByBranchNo(master.branch_no)
            val orgAmt = master.org_amt
            val totalRealAmt = master.totalReal_amt

            cashier = "${oper?.oper_name}(${oper?.oper_no})"
            sheetNo = master.sheet_no
            saleTime = TimeUtil.timeStamp2Date(master.oper_date, null)
            salesWarehouse = branch?.branch_name

            // Only sale_type 1 is shown as a refund; every other value is shown as a normal sale.
            if (1 == master.sale_type) {
                payStatus = "已退款"
                saleType = "退货"
            } else {
                payStatus = "已付款"
                saleType = "正常销售"
            }

            sheetMemo = master.hangup_memo

            receivableAmt = MyDataConvert.doubleToString(orgAmt)
            discountedAmt = MyDataConvert.doubleToString(master.discount_amt)
            zeroAmt = MyDataConvert.doubleToString(master.ml_amt)

            var paidMoney = 0.0
            var changeMoney = 0.0
            // The slot chosen is the index i in the whole paylist, including change rows. A change
            // row at index 1 therefore leaves payOther2 unset, and payments past index 2 get no
            // slot.
            for (i in master.paylist.indices) {
                val pay = master.paylist[i]
                // When several change rows exist, the last one wins.
                if (pay.trade_type == 3) {
                    //如果是找零
                    changeMoney = pay.pay_amt
                } else {
                    // Pay types 8 and 9 still get a display slot but are left out of the paid
                    // total. Example: cash 50 plus change -5 gives paidMoney 50 and changeMoney
                    // -5, shown as 50 and 5.
                    if (pay.pay_type != 8 && pay.pay_type != 9) paidMoney += pay.pay_amt
                    when (i) {
                        0 -> payOther1 = toPayOtherStr(pay)
                        1 -> payOther2 = toPayOtherStr(pay)
                        2 -> payOther3 = toPayOtherStr(pay)
                    }
                }
            }

            // abs drops the sign, so a negative total displays as a positive amount.
            paidAmt = MyDataConvert.doubleToString(abs(paidMoney))
            changeAmt = MyDataConvert.doubleToString(abs(changeMoney))

            payAmt = MyDataConvert.doubleToString(totalRealAmt)

            if (master.vip_no != null) {
                vipNo = master.vip_no
                vipName = master.vip_name
            }
        }
    }

    private fun toPayOtherStr(pay: pos_pay): String {
        return "${pay.pay_name}：¥ ${MyDataConvert.doubleToString2(pay.pay_amt)}"
    }

    /**
     * Calls each related list and sub-object getter without using the result, so any loading those
     * getters do happens before the sheet is returned and uploaded.
     */
    fun getMaster(): pos_master? {
        val data = masters.value?.getOrNull(previous)
        data?.let {
            it.salelist
            it.paylist
            it.custlist
            it.salemorelist

            it.cymaster
            it.cydetail
            it.cykwzf
        }
        return data
    }

    /**
     * True only when every sold quantity is cancelled out by its returned quantity.
     */
    fun isAllReturn(): Boolean {
        val data = getMaster()
        var judge = true
        data?.salelist?.let {
            for (item in it) {
                // A missing master or an empty salelist leaves judge true. ret_sale_qty counts
                // the returned quantity as a negative number.
                if (item.sale_qty + item.ret_sale_qty != 0.0) {
                    judge = false
                }
            }
        }
        return judge
    }

    fun reUpload(checkNet: Boolean, success: () -> Unit) {
        // When checkNet is true, nothing is uploaded and no message is shown.
        if (checkNet) return
        val data = getMaster()
        if (data == null) {
            errToast?.invoke("请选择需要重传的单据！")
            return
        }

        launchOnUITryCatch({
            loadingShow?.invoke("交易数据上传中。。。")
            val masterList = mutableListOf<pos_master>()
            masterList.add(data)
            val upData = upData(masterList)
            val result = HttpUtil.getUpDataAsync(upData)
            // A result code of 0 counts as success. The sheet is then marked uploaded in the
            // database and in memory before success runs. A null result shows no message.
            if (result != null && result.result == 0) {
                DaoUtils.getmPosMasterManager().changeSheetNo(data.sheet_no)
                data.up = true
                success.invoke()
            } else {
                result?.resultNote?.let { errToast?.invoke(it) }
            }
        }, {
            it.printStackTrace()
            errToast?.invoke(it.message.toString())
        }, {
            loadingHide?.invoke()
        })

    }

    fun judgeUseGift(): Boolean {
        // False when nothing is selected or paylist is null; otherwise true if any payment has
        // pay_type 7.
        return masters.value?.getOrNull(previous)?.paylist?.any { it.pay_type == 7 } ?: false
    }

    fun judgeUseDyCoupon(): Boolean {
        // Passes the selected sheet's paylist to SaleOperatingUtil, and gives false when there is
        // no selection or no paylist.
        return masters.value?.getOrNull(previous)?.paylist?.run { SaleOperatingUtil.judgeWhetherUseDyCoupon(this) }
                ?: false
    }

}
