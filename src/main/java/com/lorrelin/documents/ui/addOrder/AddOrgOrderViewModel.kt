/*
 * Loads four kinds of order lists from HttpUtil (purchase, warehouse-in, transfer and receive),
 * keeps only the entries each filter accepts, and publishes them through LiveData for the
 * add-goods screen. Each kind has its own page counter, page size, LiveData list and total count,
 * and the last three kinds share the GetIcPiMasterListEntry request and GetIcPiMasterListResult
 * row types. An init load resets the page to 1 and replaces the list; a more load fetches the next
 * page, appends it in place, then refilters the whole list. Callers supply callbacks: showLoading
 * runs before the request, success or error inside the coroutine, and finally from the third
 * lambda. A more load only appends after an init load has set a list, because it goes through
 * value?.addAll.
 */
package com.lorrelin.documents.ui.addOrder

import androidx.lifecycle.MutableLiveData

import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import com.lorrelin.documents.data.icPo.IcPoBean
import com.lorrelin.documents.data.icPo.IcPoResult
import com.lorrelin.documents.http.HttpUtil
import com.lorrelin.sqllibrary.util.Parameters

/**
 * @Description: 添加货品Vm
 */
class AddOrgOrderViewModel : BaseViewModel() {
    //录入采购单
    private var mPoPage: Int = 1
    /**
     * Purchase orders are requested 2000 per page, while the other three kinds use 49.
     */
    private val mPoOnPageNum: Int = 2000
    /**
     * Holds the filtered purchase orders: an init load replaces the value, a more load appends to
     * the current list in place, and the filter then swaps in a new list.
     */
    private var mPoMasters = MutableLiveData<MutableList<IcPoResult>>()
    fun getPoMasters(): MutableLiveData<MutableList<IcPoResult>> = mPoMasters
    /**
     * Set only by onPoInitLoad, after filtering; more loads leave it unchanged, so it counts the
     * filtered first page alone.
     */
    private var mPoTotalNum: Int = 0
    /**
     * 获取采购单总幅
     * @return Int 总幅
     */
    fun getPoMaxs() = mPoTotalNum

    /**
     * 录入采购单
     * @param checkNet Boolean 为true时不请求
     * @param reqData IcPoBean
     * @param showLoading [@kotlin.ExtensionFunctionType] Function1<String, Unit> 显示等待
     * @param success Function0<Unit> 请求成功回调方法
     * @param error [@kotlin.ExtensionFunctionType] Function1<String, Unit> 请求错误回调
     * @param finally Function0<Unit> 请求结束方法
     */
    fun onPoInitLoad(
        checkNet: Boolean,
        reqData: IcPoBean,
        showLoading: String.() -> Unit,
        success: () -> Unit,
        error: String.() -> Unit,
        finally: () -> Unit
    ) {
        // With checkNet true nothing runs at all: no loading text and no success, error or finally
        // callback.
        if (checkNet) {
            return
        }
        "加载".showLoading()
        // The first lambda makes the request; the second receives the thrown exception; the third
        // calls finally.
        launchOnUITryCatch(
            {
                //页码重置为1
                mPoPage = 1
                // The response may be null, which is why every access goes through this?.; a null
                // response takes the else branch.
                HttpUtil.getIcPoMasterList(
                    reqData,
                    mPoPage,
                    mPoOnPageNum
                ).apply {
                    // Any result other than 0 counts as failure, and error gets resultNote as a
                    // string; for a null response or null note that string is "null".
                    if (this?.result == 0) {
                        // The raw page is stored first, and flitPoMaster reads it back from the
                        // LiveData value, so this assignment must come before the filter call.
                        mPoMasters.value = data
                        flitPoMaster()
                        // Counted after filtering: if the page returns 10 orders and 3 pass the
                        // filter, the total is 3.
                        mPoTotalNum = mPoMasters.value.orEmpty().size
                        success()
                    } else {
                        error(this?.resultNote.toString())
                    }
                }
            },
            {
                it.printStackTrace()
                // A thrown exception with no message reaches error as the text "null".
                error(it.message.toString())
            },
            {
                finally()
            }
        )
    }

    /**
     * 录入采购单
     * @param checkNet Boolean 为true时不请求
     * @param reqData IcPoBean
     * @param showLoading [@kotlin.ExtensionFunctionType] Function1<String, Unit> 显示等待
     * @param success Function0<Unit> 请求成功回调方法
     * @param error [@kotlin.ExtensionFunctionType] Function1<String, Unit> 请求错误回调
     * @param finally Function0<Unit> 请求结束方法
     */
    fun onPoMoreLoad(
        checkNet: Boolean,
        reqData: IcPoBean,
        showLoading: String.() -> Unit,
        success: () -> Unit,
        error: String.() -> Unit,
        finally: () -> Unit
    ) {
        if (checkNet) {
            return
        }
        "下拉加载".showLoading()
        launchOnUITryCatch(
            {
                //下拉加载自增
                val nextPage = mPoPage + 1
                HttpUtil.getIcPoMasterList(
                    reqData,
                    nextPage,
                    mPoOnPageNum
                ).apply {
                    if (this?.result == 0) {
                        // If the list is still null (no init load has stored one), nothing is
                        // appended, yet the page counter below still advances.
                        mPoMasters.value?.addAll(this.data)
                        mPoPage = nextPage
                        // Refiltering covers the whole list, not just the new page, so orders kept
                        // earlier can drop out if their valid_date has passed since.
                        flitPoMaster()
                        success()
                    } else {
                        error(this?.resultNote.toString())
                    }
                }
            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
                finally()
            }
        )
    }

    /**
     * Keeps purchase orders with appr_flag 99, pi_status 0 or 1, and a valid_date for which
     * isLaterThan(now, date) is false. The result replaces the value, and an empty or null
     * list becomes an empty list.
     */
    private fun flitPoMaster() {
        val temps = mutableListOf<IcPoResult>()
        // The current time as text in the pattern "yyyy-MM-dd HH:mm", compared against each
        // order's date below.
        val time = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        if (!CheckUtil.isEmpty(mPoMasters.value)) {
            for (data in mPoMasters.value.orEmpty()) {
                // Converted per order through stamp2Date with mode 1, so the comparison runs on
                // the same kind of text value as time.
                val date = TimeUtil.stamp2Date(data.valid_date, 1)
                // appr_flag is compared here as the Int 99, while the other three filters compare
                // it with the string "99".
                if (!TimeUtil.isLaterThan(time, date) && data.appr_flag == 99
                    && (data.pi_status == 0 || data.pi_status == 1)
                ) {
                    temps.add(data)
                }
            }
        }
        // Assigning the value, even with an empty list, notifies LiveData observers; setValue must
        // run on the main thread.
        mPoMasters.value = temps
    }


    //进仓单
    private var mPiPage: Int = 1
    /**
     * Warehouse-in, transfer and receive lists are requested 49 per page.
     */
    private val mPiOnPageNum: Int = 49
    private var mPiMasters = MutableLiveData<MutableList<GetIcPiMasterListResult>>()
    fun getPiMasters(): MutableLiveData<MutableList<GetIcPiMasterListResult>> = mPiMasters
    /**
     * Like mPoTotalNum, it is set only by the init load and counts filtered rows.
     */
    private var mPiTotalNum: Int = 0
    /**
     * 获取进仓总幅
     * @return Int 总幅
     */
    fun getPiMaxs() = mPiTotalNum

    /**
     * 进仓单
     * @param checkNet Boolean 为true时不请求
     * @param reqData GetIcPiMasterListEntry
     * @param showLoading [@kotlin.ExtensionFunctionType] Function1<String, Unit> 显示等待
     * @param success Function0<Unit> 请求成功回调方法
     * @param error [@kotlin.ExtensionFunctionType] Function1<String, Unit> 请求错误回调
     * @param finally Function0<Unit> 请求结束方法
     */
    fun onPiInitLoad(
        checkNet: Boolean,
        reqData: GetIcPiMasterListEntry,
        showLoading: String.() -> Unit,
        success: () -> Unit,
        error: String.() -> Unit,
        finally: () -> Unit
    ) {
        if (checkNet) {
            return
        }
        "查询".showLoading()
        launchOnUITryCatch(
            {
                //页码重置为1
                mPiPage = 1
                // The warehouse-in list comes from getIcPiMastersAsync, with the same null and
                // result checks as the purchase orders.
                HttpUtil.getIcPiMastersAsync(
                    reqData,
                    mPiPage,
                    mPiOnPageNum
                ).apply {
                    if (this?.result == 0) {
                        // flitPiMaster reads this unfiltered page back from the LiveData value
                        // before replacing it.
                        mPiMasters.value = data
                        flitPiMaster()
                        mPiTotalNum = mPiMasters.value.orEmpty().size
                        success()
                    } else {
                        error(this?.resultNote.toString())
                    }
                }
            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
                finally()
            }
        )
    }

    /**
     * 进仓单
     * @param checkNet Boolean 为true时不请求
     * @param reqData GetIcPiMasterListEntry
     * @param showLoading [@kotlin.ExtensionFunctionType] Function1<String, Unit> 显示等待
     * @param success Function0<Unit> 请求成功回调方法
     * @param error [@kotlin.ExtensionFunctionType] Function1<String, Unit> 请求错误回调
     * @param finally Function0<Unit> 请求结束方法
     */
    fun onPiMoreLoad(
        checkNet: Boolean,
        reqData: GetIcPiMasterListEntry,
        showLoading: String.() -> Unit,
        success: () -> Unit,
        error: String.() -> Unit,
        finally: () -> Unit
    ) {
        if (checkNet) {
            return
        }
        "查询".showLoading()
        launchOnUITryCatch(
            {
                //下拉加载自增
                val nextPage = mPiPage + 1
                HttpUtil.getIcPiMastersAsync(
                    reqData,
                    nextPage,
                    mPiOnPageNum
                ).apply {
                    if (this?.result == 0) {
                        // Appends nothing if no init load has stored a list.
                        mPiMasters.value?.addAll(this.data)
                        mPiPage = nextPage
                        flitPiMaster()
                        success()
                    } else {
                        error(this?.resultNote.toString())
                    }
                }
            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
                finally()
            }
        )
    }

    /**
     * Keeps warehouse-in orders whose appr_flag is the string "99", whose ret_status is 0 or 1,
     * and whose branch_jg equals Parameters.getBranchNo(); unlike the purchase and transfer
     * filters it does not check valid_date, and it replaces the LiveData value with the result,
     * empty when nothing passes or the list was null.
     */
    private fun flitPiMaster() {
        val temps = mutableListOf<GetIcPiMasterListResult>()
        if (!CheckUtil.isEmpty(mPiMasters.value)) {
            for (data in mPiMasters.value.orEmpty()) {
                // getBranchNo() is called again for each row, so every row is matched against the
                // branch value current at that point.
                if (data.appr_flag == "99" && (data.ret_status == 0 || data.ret_status == 1)
                    && data.branch_jg == Parameters.getBranchNo()
                ) {
                    temps.add(data)
                }
            }
        }
        mPiMasters.value = temps
    }

    //拨仓单
    private var mBoPage: Int = 1
    /**
     * Same page size as the warehouse-in and receive lists.
     */
    private val mBoOnPageNum: Int = 49
    private var mBoMasters = MutableLiveData<MutableList<GetIcPiMasterListResult>>()
    fun getBoMasters(): MutableLiveData<MutableList<GetIcPiMasterListResult>> = mBoMasters

    /**
     * Set only by onBoInitLoad, after flitBoMaster has run.
     */
    private var mBoTotalNum: Int = 0
    /**
     * 获取拨仓总幅
     * @return Int 总幅
     */
    fun getBoMaxs() = mBoTotalNum

    /**
     * 拨仓单
     * @param checkNet Boolean 为true时不请求
     * @param reqData GetIcPiMasterListEntry
     * @param showLoading [@kotlin.ExtensionFunctionType] Function1<String, Unit> 显示等待
     * @param success Function0<Unit> 请求成功回调方法
     * @param error [@kotlin.ExtensionFunctionType] Function1<String, Unit> 请求错误回调
     * @param finally Function0<Unit> 请求结束方法
     */
    fun onBoInitLoad(
        checkNet: Boolean,
        reqData: GetIcPiMasterListEntry,
        showLoading: String.() -> Unit,
        success: () -> Unit,
        error: String.() -> Unit,
        finally: () -> Unit
    ) {
        if (checkNet) {
            return
        }
        "查询".showLoading()
        launchOnUITryCatch(
            {
                //页码重置为1
                mBoPage = 1
                // Transfer orders use getIcBoMastersAsync but return the same row type as
                // warehouse-in orders.
                HttpUtil.getIcBoMastersAsync(
                    reqData,
                    mBoPage,
                    mBoOnPageNum
                ).apply {
                    if (this?.result == 0) {
                        mBoMasters.value = data
                        flitBoMaster()
                        mBoTotalNum = mBoMasters.value.orEmpty().size
                        success()
                    } else {
                        error(this?.resultNote.toString())
                    }
                }
            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
                finally()
            }
        )
    }

    /**
     * 拨仓单
     * @param checkNet Boolean 为true时不请求
     * @param reqData GetIcPiMasterListEntry
     * @param showLoading [@kotlin.ExtensionFunctionType] Function1<String, Unit> 显示等待
     * @param success Function0<Unit> 请求成功回调方法
     * @param error [@kotlin.ExtensionFunctionType] Function1<String, Unit> 请求错误回调
     * @param finally Function0<Unit> 请求结束方法
     */
    fun onBoMoreLoad(
        checkNet: Boolean,
        reqData: GetIcPiMasterListEntry,
        showLoading: String.() -> Unit,
        success: () -> Unit,
        error: String.() -> Unit,
        finally: () -> Unit
    ) {
        if (checkNet) {
            return
        }
        "查询".showLoading()
        launchOnUITryCatch(
            {
                //下拉加载自增
                val nextPage = mBoPage + 1
                HttpUtil.getIcBoMastersAsync(
                    reqData,
                    nextPage,
                    mBoOnPageNum
                ).apply {
                    if (this?.result == 0) {
                        // No-op when no list has been stored yet, while the page counter below
                        // still advances.
                        mBoMasters.value?.addAll(this.data)
                        mBoPage = nextPage
                        flitBoMaster()
                        success()
                    } else {
                        error(this?.resultNote.toString())
                    }
                }
            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
                finally()
            }
        )
    }

    /**
     * Keeps transfer orders with appr_flag "99", ps_status 0 or 1, and a valid_date for which
     * isLaterThan(now, date) is false. Unlike flitPiMaster, there is no branch check.
     */
    private fun flitBoMaster() {
        val temps = mutableListOf<GetIcPiMasterListResult>()
        val time = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        if (!CheckUtil.isEmpty(mBoMasters.value)) {
            for (data in mBoMasters.value.orEmpty()) {
                // valid_date is converted with the same mode as in flitPoMaster, so both date
                // filters behave the same way.
                val date = TimeUtil.stamp2Date(data.valid_date, 1)
                // The status field checked here is ps_status, not the ret_status or mi_status used
                // by the other row filters.
                if (!TimeUtil.isLaterThan(time, date)
                    && data.appr_flag == "99" && (data.ps_status == 0 || data.ps_status == 1)
                ) {
                    temps.add(data)
                }
            }
        }
        mBoMasters.value = temps
    }

    //领取单
    private var mMoPage: Int = 1
    /**
     * Receive orders are also requested 49 per page.
     */
    private val mMoOnPageNum: Int = 49
    private var mMoMasters = MutableLiveData<MutableList<GetIcPiMasterListResult>>()
    fun getMoMasters(): MutableLiveData<MutableList<GetIcPiMasterListResult>> = mMoMasters

    /**
     * Set only by onMoInitLoad and counts rows left after flitMoMaster.
     */
    private var mMoTotalNum: Int = 0
    /**
     * 获取领货总幅
     */
    fun getMoMaxs() = mMoTotalNum

    /**
     * 领取单
     * @param checkNet Boolean 为true时不请求
     * @param showLoading [@kotlin.ExtensionFunctionType] Function1<String, Unit> 显示等待
     * @param success Function0<Unit> 请求成功回调方法
     * @param error [@kotlin.ExtensionFunctionType] Function1<String, Unit> 请求错误回调
     * @param finally Function0<Unit> 请求结束方法
     */
    fun onMoInitLoad(
        checkNet: Boolean,
        reqData: GetIcPiMasterListEntry,
        showLoading: String.() -> Unit,
        success: () -> Unit,
        error: String.() -> Unit,
        finally: () -> Unit
    ) {
        if (checkNet) {
            return
        }
        "查询".showLoading()
        launchOnUITryCatch(
            {
                //页码重置为1
                mMoPage = 1
                // Receive orders come from getOrgMiMasterAsync with the shared request and row
                // types.
                HttpUtil.getOrgMiMasterAsync(
                    reqData,
                    mMoPage,
                    mMoOnPageNum
                ).apply {
                    if (this?.result == 0) {
                        mMoMasters.value = data
                        flitMoMaster()
                        mMoTotalNum = mMoMasters.value.orEmpty().size
                        success()
                    } else {
                        error(this?.resultNote.toString())
                    }
                }
            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
                finally()
            }
        )
    }

    /**
     * 领取单
     * @param checkNet Boolean 为true时不请求
     */
    fun onMoMoreLoad(
        checkNet: Boolean,
        reqData: GetIcPiMasterListEntry,
        showLoading: String.() -> Unit,
        success: () -> Unit,
        error: String.() -> Unit,
        finally: () -> Unit
    ) {
        if (checkNet) {
            return
        }
        "查询".showLoading()
        launchOnUITryCatch(
            {
                //下拉加载自增
                val nextPage = mMoPage + 1
                HttpUtil.getOrgMiMasterAsync(
                    reqData,
                    nextPage,
                    mMoOnPageNum
                ).apply {
                    if (this?.result == 0) {
                        // Appends nothing if the list is still null.
                        mMoMasters.value?.addAll(this.data)
                        mMoPage = nextPage
                        flitMoMaster()
                        success()
                    } else {
                        error(this?.resultNote.toString())
                    }
                }
            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
                finally()
            }
        )
    }

    /**
     * Keeps receive orders with appr_flag "99" and mi_status 0 or 1, with no date or branch check;
     * a null or empty list becomes an empty list.
     */
    private fun flitMoMaster() {
        val temps = mutableListOf<GetIcPiMasterListResult>()
        if (!CheckUtil.isEmpty(mMoMasters.value)) {
            for (data in mMoMasters.value.orEmpty()) {
                if (data.appr_flag == "99"
                    && (data.mi_status == 0 || data.mi_status == 1)
                ) {
                    temps.add(data)
                }
            }
        }
        // Replacing the value notifies observers even when the filtered list is empty.
        mMoMasters.value = temps
    }
}
