/*
 * Loads staff, store branches, pay types and paged payment summaries, and publishes each result
 * through its own LiveData. getPaymentCount fetches one page of rows, passes the overall amount to
 * the total callback, then calls spliceData. spliceData first has dataGrouping split the rows into
 * date-and-operator groups and record every distinct pay type seen. It then builds one entry per
 * pay type for each group. Every network method returns at once when checkNet is true, without
 * running any dialog or error callback.
 */
package com.lorrelin.report.ui.paymentcount

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.report.entity.ActualPayType
import com.lorrelin.report.entity.GetPayment
import com.lorrelin.report.entity.GetPaymentResult
import com.lorrelin.report.entity.GetStaff
import com.lorrelin.report.entity.GetUserResult
import com.lorrelin.report.entity.PayType
import com.lorrelin.report.entity.Paydaysumlist
import com.lorrelin.report.entity.PaymentCount
import com.lorrelin.report.entity.PaymentCountData
import com.lorrelin.report.entity.PaymentData
import com.lorrelin.report.http.HttpUtil
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.manager.dataManager.BiTBranchInfoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PaymentCountViewModel : BaseViewModel() {

    val userData by lazy { MutableLiveData<MutableList<GetUserResult>?>() }
    val branchList by lazy { MutableLiveData<List<bi_branch>?>() }
    val paymentData by lazy { MutableLiveData<PaymentCountData?>() }
    val actualPayTypeData by lazy { MutableLiveData<MutableList<ActualPayType>?>() }
    val payTypeData by lazy { MutableLiveData<MutableList<PayType>?>() }

    fun getAllUser(
            checkNet: Boolean,
            loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
            error: (String) -> Unit
    ) {
        // A true checkNet skips the whole request, so neither loadingDialog nor closeDialog runs.
        if (checkNet){
            return
        }
        launchOnUITryCatch({
            loadingDialog()
            val result = HttpUtil.getAllUser(GetStaff())
            // Only result code 0 counts as success. A null response also goes to error, and the
            // message is then the text "null".
            if (result != null && result.result == 0) {
                userData.value = result.data
            } else {
                error(result?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {
            closeDialog()
        })
    }

    fun getBranch(
            error: (String) -> Unit
    ) {
        launchOnUITryCatch({
            // The database query runs on the IO dispatcher, and its list is posted back on the
            // launching context.
            val result = withContext(Dispatchers.IO) {
                DaoUtils.getmBiTBranchInfoManager().getBranches(BiTBranchInfoManager.TYPE_STORE)
            }
            branchList.value = result
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {

        })
    }

    fun getPayType(
        checkNet: Boolean,
            error: (String) -> Unit
    ) {
        if (checkNet){
            return
        }
        launchOnUITryCatch({
            // The request body is an empty JSON object.
            val result = HttpUtil.getPayType("{}")
            if (result != null && result.result == 0) {
                payTypeData.value = result.data
            } else {
                error(result?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {

        })
    }

    fun getPaymentCount(
        checkNet: Boolean,
            data: GetPayment,
            page: Int,
            total: (Double) -> Unit,
            loadingDialog: () -> Unit,
            closeDialog: () -> Unit,
            error: (String) -> Unit
    ) {
        if (checkNet){
            return
        }
        launchOnUITryCatch({
            loadingDialog()
            // The page number is written into the request object and also passed separately, with
            // a fixed page size of 100.
            data.pageindex = page
            val result = HttpUtil.getPayment(data, page, 100)
            if (result != null && result.result == 0) {
                val resultData = result.data
                // The total comes from the server's sum row, not from adding up this page's rows,
                // and it is reported before the page is published.
                total(resultData.paydaysumcount.pay_amt)
                paymentData.value = spliceData(resultData, result.pageNo, result.pages)
            } else {
                error(result?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {
            closeDialog()
        })
    }

    suspend fun spliceData(data: GetPaymentResult, indexPage: Int, totalPage: Int): PaymentCountData {
        val outBrackets = arrayListOf<PaymentCount>()
        // dataGrouping fills actualPayTypeData, which the loop below reads, so grouping has to
        // finish before any PaymentData is built.
        dataGrouping(data.paydaysumlist.toMutableList()).let {
            withContext(Dispatchers.Default) {
                // Every group is created holding at least one row, so payList[0] is always
                // present; the group's date and operator come from that row.
                it.forEach { payList ->
                    val paymentCount = PaymentCount(
                            date = payList[0].oper_date,
                            operId = payList[0].oper_id,
                            operName = payList[0].oper_name,
                            amount = summary(payList)
                    )
                    val paymentDataList = arrayListOf<PaymentData>()
                    // Each group gets one PaymentData per pay type, in the order the types first
                    // appeared on this page. For example, with types A, B and C and a group
                    // holding A=5 and C=2, the result is [A 5, B 0, C 2]. If a pay_id occurs twice
                    // in one group, only the first row is used.
                    actualPayTypeData.value?.forEach { apt ->
                        var isAdd = false
                        for (p in payList) {
                            if (apt.pay_id == p.pay_id) {
                                isAdd = true
                                paymentDataList.add(
                                        PaymentData(pay_id = p.pay_id, pay_name = p.pay_name,
                                                amount = p.pay_amt)
                                )
                                break
                            }
                        }
                        if (!isAdd) paymentDataList.add(PaymentData(pay_id = apt.pay_id, pay_name = apt.pay_name, amount = 0.0))
                    }
                    paymentCount.payData = paymentDataList
                    outBrackets.add(paymentCount)
                }
            }
        }
        return PaymentCountData(indexPage, totalPage, outBrackets)
    }


    /**
     * Runs a single pass that groups rows whose oper_date and oper_id match the first row of an
     * existing group. Groups keep the order in which they were first seen. Empty input gives no
     * groups and an empty pay-type list.
     */
    private suspend fun dataGrouping(data: MutableList<Paydaysumlist>): MutableList<MutableList<Paydaysumlist>> {
        val dateAndStaff = mutableListOf<MutableList<Paydaysumlist>>()
        val inBrackets = mutableListOf<Paydaysumlist>()
        val actualPayTypes = mutableListOf<ActualPayType>()
        withContext(Dispatchers.Default) {
            data.forEachIndexed { index, paydaysumlist ->
                if (index == 0) {
                    inBrackets.add(paydaysumlist)
                    // The first row starts the first group; later rows either join an existing
                    // group or open a new one.
                    dateAndStaff.add(inBrackets)
                    actualPayTypes.add(ActualPayType(pay_id = paydaysumlist.pay_id, pay_name = paydaysumlist.pay_name))
                } else {
                    //判断主要支付方式
                    var isAdd = false
                    // This is a linear search, so a pay_id is recorded only once, with the name
                    // from its first row.
                    for (apt in actualPayTypes) {
                        if (apt.pay_id == paydaysumlist.pay_id) {
                            isAdd = true
                            break
                        }
                    }
                    if (!isAdd) actualPayTypes.add(ActualPayType(pay_id = paydaysumlist.pay_id, pay_name = paydaysumlist.pay_name))
                    //根据员工,日期分离支付数据
                    var isSplice = false
                    for (dres in dateAndStaff) {
                        if (dres[0].oper_date == paydaysumlist.oper_date && dres[0].oper_id == paydaysumlist.oper_id) {
                            dres.add(paydaysumlist)
                            isSplice = true
                            break
                        }
                    }
                    if (!isSplice) {
                        dateAndStaff.add(mutableListOf<Paydaysumlist>().apply { add(paydaysumlist) })
                    }
                }
            }
        }
        // Replaces the pay types from any earlier page; the list covers this page only.
        actualPayTypeData.value = actualPayTypes
        return dateAndStaff
    }

    /**
     * Expects a non-empty list, because it reads data[0] before the loop.
     */
    fun summary(data: MutableList<Paydaysumlist>): Double {
        // Each Double is converted through its string form so that the sum is exact in decimal
        // rather than adding binary fractions.
        var sum: BigDecimal = data[0].pay_amt.toString().toBigDecimal()

        for (s in 1 until data.size) {
            sum += data[s].pay_amt.toString().toBigDecimal()
        }
        // The sum is truncated to two decimals, not rounded. For example, 1.005 + 2.1 = 3.105
        // becomes 3.10 and is returned as 3.1.
        return sum.setScale(2, RoundingMode.DOWN).toDouble()
    }
}
