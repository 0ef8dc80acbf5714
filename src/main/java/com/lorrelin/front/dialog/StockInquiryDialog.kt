/*
 * Shows a dialog for looking up stock during outbound sale: the user enters a search term, and a
 * coroutine queries the server by barcode, falls back to a name query when that returns nothing,
 * and shows the rows in the adapter. Tapping an item child toggles that item's selection flag in
 * the shared list. The sale button hands the list to the callback registered through
 * setOnBackCall. Stopping the dialog cancels the search job.
 */
package com.lorrelin.front.dialog

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.data.result.BaseResult
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyItemDecoration
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.NetWorkUtil
import com.lorrelin.front.R
import com.lorrelin.front.adapter.SaleStockInquiryAdapter
import com.lorrelin.front.data.stock.StockDetail
import com.lorrelin.front.data.stock.StockRequest
import com.lorrelin.front.data.stock.StockResult
import com.lorrelin.front.http.HttpUtil
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 出库时查询库存
 */
class StockInquiryDialog(mContext: Context) : BaseDialog<StockInquiryDialog>(mContext) {

    /**
     * Result of the latest successful search, shared by the adapter rows, the selection toggle and
     * the sale button; null until a search succeeds.
     */
    var list: List<StockDetail>? = null
    /**
     * Handle to the latest search coroutine, kept so onStop can cancel it.
     */
    var job: Job? = null

    /**
     * Set through setOnBackCall; receives the whole list, selected and unselected items alike, and
     * reads the choice from each item's isSelected.
     */
    private var onBackCall:((List<StockDetail>)->Unit)? =null

    val adapter: SaleStockInquiryAdapter by lazy { SaleStockInquiryAdapter() }

    override fun setLayoutRes() = R.layout.front_dialog_sale_stock_inquiry
    override fun findView(rootView: View?) {}

    override fun setUiBeforShow() {
        findViewById<ImageView>(R.id.more_dropOut).setOnClickListener {
            dismiss()
        }
        findViewById<RecyclerView>(R.id.detail_rv).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.detail_rv).addItemDecoration(MyItemDecoration.getRecyclerViewDivider(mContext, R.drawable.front_recyclerview_divider))

        findViewById<RecyclerView>(R.id.detail_rv).adapter = adapter

        findViewById<Button>(R.id.search_bt).setOnClickListener {
            toSearch()
        }

        // Only the ACTION_DOWN of Enter starts a search; returning true consumes it. IME actions
        // arrive with a null event and return false.
        findViewById<EditText>(R.id.search_et).setOnEditorActionListener {_, _, event ->
            if(null != event && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action) {
                toSearch()
                true
            } else {
                false
            }
        }
        // Indexes list by the adapter position, which matches because the adapter is always given
        // this same list.
        adapter.setOnItemChildClickListener { adapter, _, position ->
            list?.get(position)?.apply {
                isSelected = !isSelected
            }
        }

        // The callback fires only for a non-empty list, but the dialog closes either way.
        findViewById<Button>(R.id.sale_bt).setOnClickListener {
            if(!CheckUtil.isEmpty(list)){
                list?.let { onBackCall?.invoke(it) }
            }
            dismiss()
        }
    }

    private fun toSearch() {
        var searchStr = findViewById<EditText>(R.id.search_et).text.trim().toString()
        if (searchStr.isEmpty()) {
            MyToast.showInfo("请输入搜索条件")
            return
        }
        if (!NetWorkUtil.isNetworkConnected()) {
            MyToast.showWarning("当前没有网络")
            return
        }
        /**
         * 先按条形码查询，无结果时再按名称查询
         */
        job = CoroutineScope(Dispatchers.Main).launch {
            try {
                findViewById<ProgressBar>(R.id.progressBar1).visibility = View.VISIBLE
                var result: BaseResult<StockResult>? = HttpUtil.getStockAsync(getData(false,searchStr))
                // A result code of 0 means success. Anything else, or a null result, shows
                // resultNote and skips the fallback.
                if (null == result || 0 != result.result) {
                    MyToast.showError(result?.resultNote)
                } else {
                    list = result.data?.strocklist
                    /**
                     *确认是否查询名称库
                     */
                    if(CheckUtil.isEmpty(list)){
                        result = HttpUtil.getStockAsync(getData(true,searchStr))
                        if (null == result || 0 != result.result) {
                            MyToast.showError(result?.resultNote)
                        } else {
                            list = result.data?.strocklist
                            if (CheckUtil.isEmpty(list)) {
                                MyToast.showInfo("没有找到对应商品！")
                            }
                            // Set even when empty so rows from a previous search are cleared.
                            adapter.setNewData(list)
                        }
                    } else {
                        adapter.setNewData(list)
                    }
                }
                // Reached only when no exception was thrown, so on failure the typed text is kept
                // for a retry.
                findViewById<EditText>(R.id.search_et).setText("")
            } catch (e: SocketTimeoutException) {
                e.printStackTrace()
                MyToast.showError("查询超时，无法连接到服务器！")
            } catch (e: Exception) {
                e.printStackTrace()
                MyToast.showError(e.message)
            }
            // Runs after both success and a caught exception, so the spinner is always hidden.
            findViewById<ProgressBar>(R.id.progressBar1).visibility = View.INVISIBLE
        }
    }

    /**
     * 判断是查询商品名称还是条形码号
     */
    private fun getData(isName:Boolean,strData:String):StockRequest{
        // Exactly one field is filled: getData(false, "6901") gives bar_no="6901" and
        // item_name=null.
        return if (!isName) {
            StockRequest(bar_no = strData, item_name = null)
        } else {
            StockRequest(bar_no = null, item_name = strData)
        }
    }
    private fun isNumber(data: String): Boolean {
        val pattern = Pattern.compile("[0-9]*")
        return pattern.matcher(data).matches()
    }

    override fun initWidth() = 0.8f

    override fun initHeight() = 0.9f

    /**
     * Returns this so the callback can be set while chaining calls on the dialog.
     */
    fun setOnBackCall(backCall: (List<StockDetail>)->Unit):StockInquiryDialog{
        this.onBackCall = backCall
        return this
    }

    override fun onStop() {
        super.onStop()
        // Stops a search still running when the dialog stops, so it no longer updates the dialog's
        // views.
        job?.cancel(CancellationException("查询库存中，被手动关闭！"))
    }
}
