/*
 * Holds a paged list of full-discount master records and runs the stop, delete and audit actions
 * on them. Each public call returns at once when checkNet is true. Otherwise it shows a loading
 * label and runs an HttpUtil request inside launchOnUITryCatch, which gets three blocks: the
 * request, an exception handler that reports through error, and a last block that calls finally.
 * The first-page load replaces the list in mDetails and stores the total count. Load-more appends
 * to that same list and moves the page forward only when the server answers with result 0, so it
 * depends on an earlier successful first load.
 */
package com.lorrelin.documents.ui.proFullDiscount

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.documents.data.proFullDis.ProFullDisQueryResult
import com.lorrelin.documents.data.proPack.ProPackDelBean
import com.lorrelin.documents.data.proPack.ProPackQueryBean
import com.lorrelin.documents.data.proPack.ProPackStopBean
import com.lorrelin.documents.http.HttpUtil

class ProFullDisViewModel : BaseViewModel() {

    /**
     * 当前第几页，默认第一页
     */
    private var page = 1

    /**
     * 每页数据量
     */
    private val onPageNum = 49

    /**
     * Set only by the first-page load, so it stays at the server's total. For example, 120 records
     * at 49 per page means three pages.
     */
    private var totalRecordNum = 0

    /**
     * 后台返回的总记录数
     */
    fun getDetailMaxCount() = totalRecordNum

    /**
     * The value starts out null and, after a first load, points at the server's own list object.
     */
    private val mDetails: MutableLiveData<MutableList<ProFullDisQueryResult>> by lazy { MutableLiveData<MutableList<ProFullDisQueryResult>>() }
    fun getDetails(): MutableLiveData<MutableList<ProFullDisQueryResult>> = mDetails

    /**
     * 查询主单列表-加载第一页数据
     * @param checkNet 为true时直接返回，不发起请求
     * @param success 成功展示数据
     * @param showLoading 展示加载中
     * @param finally 恢复界面状态
     * @param error 错误处理
     */
    fun onFirstLoadeMasters(
        checkNet: Boolean,
        reqData: ProPackQueryBean,
        success: () -> Unit,
        showLoading: (String) -> Unit,
        finally: () -> Unit,
        error: (String) -> Unit
    ) {
        // When checkNet is true, nothing runs: no loading label and no callbacks.
        if (checkNet) return
        showLoading("查询")
        launchOnUITryCatch({
            // The page is reset before the request, so even a failed first load leaves it at 1,
            // and a later load-more asks for page 2.
            page = 1
            val homeBean = HttpUtil.onGetProFullDisMasterAsync(reqData, page, onPageNum)
            // A null response or any nonzero result goes to error. For a null response,
            // resultNote.toString() gives the text "null".
            if (homeBean != null && homeBean.result == 0) {
                totalRecordNum = homeBean.totalRecordNum
                // 直接指向后台返回的数据集合
                mDetails.value = homeBean.data
                success()
            } else {
                error(homeBean?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            // A throwable without a message is reported as the string "null".
            error(it.message.toString())
        }, {
            finally()
        })
    }

    /**
     * 查询主单列表-加载下一页的数据
     * @param checkNet 为true时直接返回，不发起请求
     * @param success 成功展示数据
     * @param showLoading 展示加载中
     * @param finally 恢复界面状态
     * @param error 错误处理
     */
    fun onLoadMoreMasters(
        checkNet: Boolean,
        reqData: ProPackQueryBean,
        success: () -> Unit,
        showLoading: (String) -> Unit,
        finally: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet) return
        showLoading("查询")
        launchOnUITryCatch({
            // 加载下一页，页码+1
            val nextPage = page + 1
            // The next page is only committed after success, so a failed request leaves page
            // unchanged and a retry asks for the same page again.
            val homeBean = HttpUtil.onGetProFullDisMasterAsync(reqData, nextPage, onPageNum)
            if (homeBean != null && homeBean.result == 0) {
                page = nextPage
                // If no first page has been loaded, the value is null and the append is skipped
                // while success still runs. Adding in place does not set a new value, so observers
                // of mDetails are not notified by this line.
                mDetails.value?.addAll(homeBean.data)
                success()
            } else {
                error(homeBean?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {
            finally()
        })
    }

    /**
     * 停用主单
     * @param checkNet 为true时直接返回，不发起请求
     * @param success 成功展示数据
     * @param showLoading 展示加载中
     * @param finally 恢复界面状态
     * @param error 错误处理
     */
    fun onStopProFullDisMasters(
        checkNet: Boolean,
        reqData: ProPackStopBean,
        success: (String) -> Unit,
        showLoading: (String) -> Unit,
        finally: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet) return
        showLoading("停止")
        launchOnUITryCatch({
            val homeBean = HttpUtil.onStopProFullDisMasterAsync(reqData)
            if (homeBean != null && homeBean.result == 0) {
                // The server's data is passed to success as is, and the list in mDetails is not
                // changed by stop, delete or audit.
                success(homeBean.data)
            } else {
                error(homeBean?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {
            finally()
        })
    }

    /**
     * 删除主单
     * @param checkNet 为true时直接返回，不发起请求
     * @param success 成功展示数据
     * @param showLoading 展示加载中
     * @param finally 恢复界面状态
     * @param error 错误处理
     */
    fun onDelProFullDisMasters(
        checkNet: Boolean,
        reqData: ProPackDelBean,
        success: (String) -> Unit,
        showLoading: (String) -> Unit,
        finally: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet) return
        showLoading("删除")
        launchOnUITryCatch({
            // Delete follows the same pattern as stop, with its own request type and loading
            // label.
            val homeBean = HttpUtil.onDelProFullDisMasterAsync(reqData)
            if (homeBean != null && homeBean.result == 0) {
                success(homeBean.data)
            } else {
                error(homeBean?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {
            finally()
        })
    }

    /**
     * 审核主单
     * @param checkNet 为true时直接返回，不发起请求
     * @param reqData 参数
     * @param success 成功展示数据
     * @param showLoading 展示加载中
     * @param finally 恢复界面状态
     * @param error 错误处理
     */
    fun onAuditProFullDisMasters(
        checkNet: Boolean,
        reqData: ProPackStopBean,
        success: (String) -> Unit,
        showLoading: (String) -> Unit,
        finally: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet) return
        showLoading("审核")
        launchOnUITryCatch({
            // Audit uses the same request type as stop.
            val homeBean = HttpUtil.onAuditProFullDisMasterAsync(reqData)
            if (homeBean != null && homeBean.result == 0) {
                // Unlike stop and delete, the data is converted with toString before it reaches
                // success.
                success(homeBean.data.toString())
            } else {
                error(homeBean?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {
            finally()
        })
    }

}
