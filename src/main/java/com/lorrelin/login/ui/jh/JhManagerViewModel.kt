/*
 * Keeps a list of JhResult items in LiveData, lets the screen check or uncheck them, removes or
 * re-marks checked items locally, and sends query, add, delete and cancel requests through
 * HttpUtil. Each request method returns at once when checkNet is true; otherwise it shows a
 * loading text and runs inside launchOnUITryCatch with a body, an error handler and a block that
 * calls finally. Paging state is shared: onFirstQuery and onBranchQuery reset page to 1, and
 * onLoadMore asks for page + 1 and appends to the list already held. After each local change, the
 * same list is assigned back to jhDatas.value so observers get a new emission.
 */
package com.lorrelin.login.ui.jh

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.login.data.JhAddBean
import com.lorrelin.login.data.JhAddResult
import com.lorrelin.login.data.JhBean
import com.lorrelin.login.data.JhCanlBean
import com.lorrelin.login.data.JhDelBean
import com.lorrelin.login.data.JhResult
import com.lorrelin.login.http.HttpUtil

class JhManagerViewModel : BaseViewModel() {

    /**
     * Set only by onFirstQuery from the server's total, and read through maxCount.
     */
    private var totalRecordNum: Int = 0
    /**
     * Last page loaded successfully; onLoadMore raises it only after a good response.
     */
    private var page: Int = 1
    /**
     * Page size sent by onFirstQuery and onLoadMore.
     */
    private val onPageNum: Int = 49

    val maxCount get() = totalRecordNum

    val jhDatas = MutableLiveData<MutableList<JhResult>>()

    fun setJHDatas(lists: MutableList<JhResult>) {
        jhDatas.value = lists
    }

    /**
     * 全选
     * b true 选中 false 反选中
     */
    fun setAllCheckBox(b: Boolean) {
        jhDatas.value?.forEach {
            it.isChecked = b
        }
        // Changing items in place does not notify LiveData, so the same list is assigned again to
        // push an update.
        jhDatas.value = jhDatas.value
    }

    /**
     * 单选
     * pos 指标
     */
    fun setSigleCheckBox(pos: Int) {
        // pos must be a valid index into the current list; an out-of-range value throws. If the
        // list is null, nothing happens.
        jhDatas.value?.get(pos)?.apply {
            isChecked = !jhDatas.value?.get(pos)?.isChecked!!
        }
        jhDatas.value = jhDatas.value
    }

    /**
     * 是否选中
     */
    fun hasChecked(): Boolean {
        jhDatas.value?.forEach {
            // isChecked is compared with true, so a null flag counts as unchecked.
            if (it.isChecked == true) {
                return true
            }
        }
        return false
    }

    //是否有 jh_status 不为 1 的选中项
    fun hasUnboundCheck(): Boolean {
        jhDatas.value?.forEach {
            // True when at least one checked item has a jh_status other than 1.
            if (it.isChecked == true && it.jh_status != 1) {
                return true
            }
        }
        return false
    }

    fun onDel() {
        // count is the number of items removed so far. Each removal shifts later items left, so
        // original index i is now at i - count. Example with [A✓, B, C✓]: i=0 removes A (count=1);
        // i=1 checks index 0, which is B, and keeps it; i=2 checks index 1, C, and removes it,
        // leaving [B].
        var count = 0
        for (i in jhDatas.value.orEmpty().indices) {
            if (jhDatas.value.orEmpty()[i - count].isChecked == true) {
                jhDatas.value?.apply {
                    removeAt(i - count)
                }
                count++
            }
        }
        jhDatas.value = jhDatas.value
    }

    /**
     * Unlike onDel, checked items stay in the list with jh_status set to 1 and their check
     * cleared.
     */
    fun onCancle() {
        jhDatas.value.orEmpty().forEach {
            if (it.isChecked == true) {
                it.jh_status = 1
                it.isChecked = false
            }
        }
        jhDatas.value = jhDatas.value
    }

    /**首次查询机号*/
    fun onFirstQuery(
        checkNet: Boolean,
        reqData: JhBean,
        showLoading: (String) -> Unit,
        success: () -> Unit,
        error: (String) -> Unit,
        finally: () -> Unit
    ) {
        // When checkNet is true, no request is sent and no callback runs.
        if (checkNet) {
            return
        }
        showLoading.invoke("查询")

        launchOnUITryCatch(
            {
                page = 1
                val result = HttpUtil.onQueryJHAsync(reqData, page, onPageNum)
                if (result != null && result.result == 0) {
                    totalRecordNum = result.totalRecordNum
                    MyLog.i("最大个数：${totalRecordNum}")
                    // Replaces the whole list with the first page.
                    jhDatas.value = result.data as MutableList<JhResult>
                    success.invoke()
                } else {
                    // A null result or a non-zero result code goes to error; a null result gives
                    // the text "null".
                    error.invoke(result?.resultNote.toString())
                }
            },
            {
                it.printStackTrace()
                // If the exception has no message, the text passed is "null".
                error.invoke(it.message.toString())
            },
            {
                finally.invoke()
            }
        )
    }

    /**加载更多机控*/
    fun onLoadMore(
        checkNet: Boolean,
        reqData: JhBean,
        showLoading: (String) -> Unit,
        success: () -> Unit,
        error: (String) -> Unit,
        finally: () -> Unit
    ) {
        if (checkNet) {
            return
        }
        showLoading.invoke("查询")
        launchOnUITryCatch(
            {
                // page is not advanced before the call, so a failed load asks for the same page
                // next time.
                val result = HttpUtil.onQueryJHAsync(reqData, page + 1, onPageNum)
                if (result != null && result.result == 0) {
                    // The new items are appended in place and jhDatas.value is not reassigned, so
                    // this step sends no LiveData emission. If the list is null, nothing is
                    // appended, but page still advances.
                    page++
                    jhDatas.value?.addAll(result.data)
                    success.invoke()
                } else {
                    error.invoke(result?.resultNote.toString())
                }
            },
            {
                it.printStackTrace()
                error.invoke(it.message.toString())
            },
            {
                finally.invoke()
            }
        )
    }

    /**查询机号，使用默认分页参数*/
    fun onBranchQuery(
        checkNet: Boolean,
        reqData: JhBean,
        showLoading: (String) -> Unit,
        success: () -> Unit,
        error: (String) -> Unit,
        finally: () -> Unit
    ) {
        if (checkNet) {
            return
        }
        showLoading.invoke("查询")

        launchOnUITryCatch(
            {
                page = 1
                // Uses HttpUtil's default paging, and does not update totalRecordNum.
                val result = HttpUtil.onQueryJHAsync(reqData)
                if (result != null && result.result == 0) {
                    jhDatas.value = result.data as MutableList<JhResult>
                    success.invoke()
                } else {
                    error.invoke(result?.resultNote.toString())
                }
            },
            {
                it.printStackTrace()
                error.invoke(it.message.toString())
            },
            {
                finally.invoke()
            }
        )
    }

    /**
     * 添加机号
     */
    fun onJhAddMaster(
        checkNet: Boolean,
        reqData: JhAddBean?,
        success: (JhAddResult) -> Unit,
        showLoading: (String) -> Unit,
        finally: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch(
            {
                // Unlike the queries, the loading text is shown inside the launched block.
                showLoading.invoke("机号新增中")
                // A null reqData skips the request, and the null result is then reported through
                // error as "null".
                val result = if (reqData != null) HttpUtil.addJhAsync(reqData) else null
                MyLog.i("返回结果：$result")
                if (result != null && result.result == 0) {
                    success.invoke(result.data)
                } else {
                    error.invoke(result?.resultNote.toString())
                }
            },
            {
                it.printStackTrace()
                error.invoke(it.message.toString())

            },
            {
                finally.invoke()
            }
        )
    }

    /**
     * 机号删除
     */
    fun onJhDelMaster(
        checkNet: Boolean,
        reqData: JhDelBean?,
        success: (String) -> Unit,
        showLoading: (String) -> Unit,
        finally: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch(
            {
                showLoading.invoke("机号删除中")
                val result = if (reqData != null) HttpUtil.onDelJHAsync(reqData) else null
                MyLog.i("返回结果：$result")
                if (result != null && result.result == 0) {
                    // success receives the response data string.
                    success.invoke(result.data)
                } else {
                    error.invoke(result?.resultNote.toString())
                }
            },
            {
                it.printStackTrace()
                error.invoke(it.message.toString())
            },
            {
                finally.invoke()
            }
        )
    }

    /**
     * 机号注销
     */
    fun onJhCancleMaster(
        checkNet: Boolean,
        reqData: JhCanlBean?,
        success: (String) -> Unit,
        showLoading: (String) -> Unit,
        finally: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch(
            {
                showLoading.invoke("机号注销中")
                // Same flow as the add and delete methods: a null reqData sends no request and
                // ends in error.
                val result = if (reqData != null) HttpUtil.onCancleJHAsync(reqData) else null
                MyLog.i("返回结果：$result")
                if (result != null && result.result == 0) {
                    success.invoke(result.data)
                } else {
                    error.invoke(result?.resultNote.toString())
                }
            },
            {
                it.printStackTrace()
                error.invoke(it.message.toString())
            },
            {
                finally.invoke()
            }
        )
    }
}
