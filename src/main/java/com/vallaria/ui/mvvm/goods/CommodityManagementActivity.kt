/*
 * Shows the item dictionary in pages of ten with a check mark per row, and lets the user search
 * and then lock, delete, take off or put on the checked items, pushing the changes to the so side.
 * allShopList holds the rows being listed, either the full set or a search result, and initList
 * holds the full set. getPageData slices allShopList by page, and the pager, the select-all box
 * and the range label are all recomputed from that slice. Lock, off and on edits are written into
 * the dictionary at once and collected in updateMap, which syncSo uploads every five minutes and
 * on each pause. Deletes are sent from a worker thread right away.
 */
package com.vallaria.ui.mvvm.goods

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import cn.calmebex.yoyolib.R
import cn.calmebex.yoyolib.core.aidl.YoYoAidlUtil
import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import cn.calmebex.yoyolib.databinding.SdkYoyolibActivityCommodityManagerBinding
import cn.calmebex.yoyolib.utils.DictionaryUtil
import cn.calmebex.yoyolib.utils.updateLocalDataSyncSo
import com.blankj.utilcode.util.AdaptScreenUtils
import com.vallaria.base.AppActivity
import com.vallaria.ui.mvvm.goods.adapter.GoodsAdapter
import com.vallaria.ui.view.PageControlView
import com.vallaria.ui.view.dialog.DlgGoodsConfirm
import com.vallaria.yoyobase.delegate.ActivityViewBindingDelegate
import com.vallaria.yoyobase.event.postEvent
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.RxTimer
import com.vallaria.yoyobase.utils.ThreadManager
import com.vallaria.yoyobase.utils.ext.getDp
import com.vallaria.yoyobase.utils.ext.getOrDefault
import com.vallaria.yoyobase.utils.ext.getResColor
import com.vallaria.yoyobase.utils.ext.hideKeyboard
import com.vallaria.yoyobase.utils.ext.shapeBackground
import com.vallaria.yoyobase.utils.ext.shortSuccessToast
import com.vallaria.yoyobase.utils.ext.shortWarningToast
import com.vallaria.yoyodata.event.EventMessage
import com.vallaria.yoyodata.utils.ScBaseConfig

class CommodityManagementActivity : AppActivity() {
    private val binding by ActivityViewBindingDelegate(SdkYoyolibActivityCommodityManagerBinding::class.java)
    /**
     * page is 1-based, and getPageData and updateTotalView both turn it into an offset with (page
     * - 1) * pageSize.
     */
    private var page = 1
    private val pageSize = 10
    private var goodsAdapter: GoodsAdapter? = null
    /**
     * getPageData dereferences this with !!, so initView must fill it before any paging or button
     * handler runs.
     */
    private var allShopList: MutableList<YoYoItemInfo>? = null
    /**
     * Unsorted full copy of the dictionary entries. An empty-key search restores allShopList from
     * it, and deletes remove items from it too.
     */
    private var initList: MutableList<YoYoItemInfo>? = null
    /**
     * Set by updateData and read and cleared by syncSo on a worker thread. Both sides touch it
     * only inside synchronized(updateMap).
     */
    private var isOperate = false

    /**
     * Nullable so onDestroy can cancel and drop it. After that, the ?. call in countDown schedules
     * nothing.
     */
    private var timer: RxTimer? = RxTimer()

    // 需要上传到so侧的商品
    private val deleteList: MutableList<YoYoItemInfo> = ArrayList()
    /**
     * Keyed by plu, so several operations on the same item before the next sync leave only the
     * latest row state to upload.
     */
    private val updateMap = HashMap<String, YoYoItemInfo>()
    override fun setRootView(): ViewGroup = binding.root
    /**
     * Scales resources against a 1920-pixel design width with AdaptScreenUtils, so layout sizes
     * follow the real screen width.
     */
    override fun getResources(): Resources {
        return AdaptScreenUtils.adaptWidth(super.getResources(), 1920)
    }

    /**
     * Rebuilds both lists from the dictionary and creates a new adapter. page keeps its current
     * value rather than going back to 1.
     */
    override fun initView() {
        binding.tvPageNumber.shapeBackground( radius = 2.getDp(), fillColor = Color.parseColor("#26000000"), strokeWidth = 2.getDp())
        binding.viewSearch.shapeBackground( radius = 2.getDp(), fillColor = binding.viewSearch.getResColor(R.color.sdk_yoyo_color_26000000), strokeWidth = 2.getDp())
        val allItemInfo = DictionaryUtil.getInstance().allItemInfo
        allShopList = ArrayList()
        initList = ArrayList()
        // The dictionary's own objects go into the lists, so clearing isCheck here drops check
        // marks left from an earlier visit.
        for ((_, value) in allItemInfo.entries) {
            value.isCheck = false
            initList?.add(value)
        }
        // allShopList is sorted by plu, while initList keeps map order, which is what an empty-key
        // search copies back.
        allShopList?.addAll((initList?:listOf()).sortedBy { it.plu })
        binding.rvList.layoutManager = LinearLayoutManager(this)
        val list = getPageData(page)
        list.sortBy { it.plu }
        goodsAdapter = GoodsAdapter(this, list)
        updateTotalView()
        binding.rvList.adapter = goodsAdapter
        // The page count rounds up: 25 items give 24 / 10 + 1 = 3. An empty list gives -1 / 10 + 1
        // = 1, because integer division rounds toward zero.
        binding.pageView.setTotalPage(((allShopList?.size?:0) - 1) / pageSize + 1)
        binding.pageView.initPageComposite()
        setListener()
        countDown()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so listeners are set again, countDown is called again and any
        // search result is replaced by the full list.
        initView()
    }

    private fun setListener() {
        binding.tvBack.setOnClickListener { onBackPressed() }
        binding.pageView.setPageChangeListener(object : PageControlView.OnPageChangeListener {
            override fun pageChanged(pageControl: PageControlView?, numPerPage: Int) {
                // The value passed in is stored as the current page before the label, the
                // select-all box and the rows are refreshed.
                page = numPerPage
                updateTotalView()
                updateCheckStatus(page)
                val trim = binding.etKey.text.toString().trim()
                // Both branches show the same slice. Only the empty-key branch sorts it by plu, so
                // search results keep the order the search returned.
                if (trim.isEmpty()) {
                    val list = getPageData(page)
                    list.sortBy { it.plu }
                    goodsAdapter?.updateData(list)
                } else {
                    goodsAdapter?.updateData(getPageData(page))
                }
            }

        })
        // The adapter reports whether every row on the page is checked, so the header box follows
        // single-row clicks.
        goodsAdapter?.setOnChangeListener { isAllCheck ->
            binding.ivAllCheck.isChecked = isAllCheck
        }
        binding.ivAllCheck.setOnClickListener {
            val list = getPageData(page)
            // Checked minus unchecked equals the page size only when nothing is unchecked. With 10
            // rows and 7 checked, 7 - 3 = 4, so the else branch checks all rows. An empty page
            // gives 0 == 0.
            val listSize = list.filter { it.isCheck }.size - list.filter { !it.isCheck }.size
            // 如果是全选中，则全不选；否则全选中
            if (listSize == list.size) {
                binding.ivAllCheck.isChecked = false
                // Rows from getPageData are the same objects held in allShopList, so setting
                // isCheck here is what updateDataDialog and updateData later read.
                list.forEachIndexed { index, yoYoItemInfo ->
                    yoYoItemInfo.isCheck = false
                }
            } else {
                binding.ivAllCheck.isChecked = true
                list.forEachIndexed { index, yoYoItemInfo ->
                    yoYoItemInfo.isCheck = true
                }
            }
            goodsAdapter?.updateData(getPageData(page).sortedWith(compareBy { it.plu }))
        }
        binding.tvSearch.setOnClickListener {
            val trim = binding.etKey.text.toString().trim()
            if (trim.isEmpty()) {
                allShopList?.clear()
                allShopList?.addAll(initList!!)
            } else {
                // 根据条件选中的
                val list = DictionaryUtil.getInstance().getWxItemsBySearch(trim)
                allShopList?.clear()
                allShopList?.addAll(list)
            }
            binding.pageView.setTotalPage(((allShopList?.size?:0) - 1) / pageSize + 1)
            binding.pageView.initPageComposite()
            // Every search jumps back to page 1 and re-derives the select-all box and the label
            // for it.
            page = 1
            binding.pageView.setSelectView(page)
            updateCheckStatus(page)
            updateTotalView()
            goodsAdapter?.updateData(getPageData(page))
            binding.tvSearch.hideKeyboard()
            if (allShopList?.size?:0 < 1) {
                "暂无数据".shortWarningToast()
            }
        }
        // Each button passes its tag through the dialog's bundle, and the dialog hands it back in
        // onEventConfirm.
        binding.tvLock.setOnClickListener { updateDataDialog(1) }
        binding.tvRemove.setOnClickListener { updateDataDialog(2) }
        binding.tvOff.setOnClickListener { updateDataDialog(3) }
        binding.tvOn.setOnClickListener { updateDataDialog(4) }
    }

    private fun updateDataDialog(tag: Int) {
        var isCheck = false
        // Scans the whole of allShopList, so a check mark on another page also counts. A null list
        // returns with no toast, and an empty one shows the warning.
        for (index in allShopList?.indices ?: return) {
            if (!isCheck) {
                isCheck = allShopList?.get(index)?.isCheck.getOrDefault()
            }
        }
        if (!isCheck) {
            "请选择商品再操作".shortWarningToast()
            return
        }
        val dlgGoodsConfirm = DlgGoodsConfirm()
        val bundle = Bundle()
        bundle.putInt("tag", tag)
        dlgGoodsConfirm.arguments = bundle
        dlgGoodsConfirm.mListener = (object : DlgGoodsConfirm.GoodsConfirmListener {
            override fun onEventConfirm(tag: Int) {
                // The success toast follows straight after, before the delete removal and upload
                // on the worker thread have finished.
                updateData(tag)
                "操作成功".shortSuccessToast()
            }
        })
        dlgGoodsConfirm.show(supportFragmentManager, "DlgGoodsConfirm")
    }

    /**
     * 根据各种标签更新本地数据
     * allShopList 用于页面展示
     * DictionaryUtil 本地所有数据的集合
     * updateMap：记录更新的数据，用于同步到so侧
     * @param tag 1：锁定  2：删除 3：下架 4：上架
     */
    private fun updateData(tag: Int) {
        for (info in allShopList.orEmpty()) {
            if (info.isCheck) {
                // The dictionary entry is looked up by plu. If none is found, the ?. calls skip
                // it, but the row is still changed and queued.
                val itemInfo = DictionaryUtil.getInstance().findItemInfoByPlu(info.plu)
                when (tag) {
                    1 -> {
                        info.isLock = 1
                        info.isOn = 0
                        itemInfo?.isLock = 1
                        itemInfo?.isOn = 0
                        itemInfo?.let { DictionaryUtil.getInstance().updateItem(ScBaseConfig.isChinese2Pinyin(), it) }
                        synchronized(updateMap) { updateMap[info.plu] = info }
                    }

                    2 -> {
                        updateTotalView()
                        // Deletes are only collected here, and the lists are trimmed after the
                        // loop.
                        deleteList.add(info)
                    }

                    3 -> {
                        info.isLock = 0
                        info.isOn = 0
                        itemInfo?.isLock = 0
                        itemInfo?.isOn = 0
                        itemInfo?.let { DictionaryUtil.getInstance().updateItem(ScBaseConfig.isChinese2Pinyin(), it) }
                        synchronized(updateMap) { updateMap[info.plu] = info }
                    }

                    4 -> {
                        info.isLock = 0
                        info.isOn = 1
                        itemInfo?.isLock = 0
                        itemInfo?.isOn = 1
                        itemInfo?.let { DictionaryUtil.getInstance().updateItem(ScBaseConfig.isChinese2Pinyin(), it) }
                        synchronized(updateMap) { updateMap[info.plu] = info }
                    }
                }
                // The flag is set for every checked item whatever the tag, including deletes.
                synchronized(updateMap) { isOperate = true }
                // Clearing the mark keeps the item out of the next operation.
                info.isCheck = false
            }
        }
        if (tag == 2) {
            // Both lists are updated here; removal from the dictionary and the upload run on a
            // worker thread. The UI refresh is posted back and skipped once the activity is
            // finishing or destroyed.
            deleteList.forEach { item ->
                allShopList?.remove(item)
                initList?.remove(item)
            }
            // The snapshot keeps the worker off deleteList while the UI thread changes it. Items
            // left over from an earlier failed upload are included and sent again.
            val pending = ArrayList(deleteList)
            val runnable = Runnable {
                DictionaryUtil.getInstance().removeData(pending)
                runOnUiThread {
                    // 判断Activity是否存活
                    if (!isFinishing.getOrDefault() && !isDestroyed.getOrDefault()) {
                        // Deleting all ten rows of page 3 out of 30 leaves 20 items, so totalPage
                        // is 2 and page is pulled back to 2.
                        val totalPage = (allShopList!!.size - 1) / pageSize + 1
                        if (page > totalPage) {
                            page = totalPage
                        }
                        updateCheckStatus(page)
                        updateTotalView()
                        binding.pageView.setTotalPage(totalPage)
                        binding.pageView.initPageComposite()
                        binding.pageView.setSelectView(page)
                        val list = getPageData(page)
                        list.sortBy { it.plu }
                        goodsAdapter?.updateData(list)
                    }
                }
                // 上传删除的商品到so侧，如果更新失败就不清空
                if (YoYoAidlUtil.getInstance().updateSkuStatusMapRule(pending, 2) == 0) {
                    // Runs on the UI thread, the same thread updateData adds to deleteList from.
                    runOnUiThread { deleteList.removeAll(pending) }
                }
            }
            ThreadManager.getExecutorService().execute(runnable)
        } else {
            // Lock, off and on refresh at once, and their changes wait in updateMap for syncSo.
            val list = getPageData(page)
            list.sortBy { it.plu }
            goodsAdapter?.updateData(list)
            updateCheckStatus(page)
            updateTotalView()
        }
    }

    /**
     * 更新全选状态
     */
    private fun updateCheckStatus(page: Int) {
        val list = getPageData(page)
        val listSize = list.filter { it.isCheck }.size - list.filter { !it.isCheck }.size
        // Uses the same checked-minus-unchecked test as the select-all click, so an empty page
        // shows as all checked.
        if (listSize == list.size) {
            binding.ivAllCheck.isChecked = true
        } else {
            binding.ivAllCheck.isChecked = false
        }
    }

    /**
     * 更新页面数据文字
     */
    private fun updateTotalView() {
       // Clips the end of the range to the total. With 25 items, page 3 gives 25 < 30 and
       // "第21-25条/总共25条", while page 2 gives 11-20.
       if ((allShopList?.size?:0)  < page * pageSize) {
           binding.tvPageSize.text = String.format(
               "第%s-%s条/总共%s条",
               ((page-1) * pageSize) + 1,
               allShopList?.size,
               allShopList?.size
           )
       } else {
           binding.tvPageSize.text = String.format(
               "第%s-%s条/总共%s条",
               ((page-1) * pageSize) + 1,
               page * pageSize,
               allShopList?.size
           )
       }
    }

    private fun getPageData(page: Int): MutableList<YoYoItemInfo> {
        val data: MutableList<YoYoItemInfo> = ArrayList()
        // Page 3 covers indices 20 to 29. The loop stops at the list size, so the last page may be
        // short and a page past the end comes back empty.
        val end = page * pageSize
        var i = (page - 1) * pageSize
        while (i < end) {
            if (i >= allShopList!!.size) {
                break
            }
            data.add(allShopList!![i])
            i++
        }
        return data
    }

    // 5分钟执行一次同步商品
    private fun countDown() {
        // The interval is 60 * 5 * 1000 = 300000 ms.
        timer?.interval((60 * 5 * 1000).toLong()) {
            syncSo()
        }
    }

    // 同步商品
    private fun syncSo() {
        ThreadManager.getExecutorService().execute {
            try {
                // The snapshot is taken and the flag cleared under one lock, so an operation that
                // lands during the upload sets the flag again.
                val pending = synchronized(updateMap) {
                    if (isOperate) {
                        isOperate = false
                        HashMap(updateMap)
                    } else {
                        null
                    }
                }
                if (pending != null) {
                    // 更新本地数据到so侧，如果更新成功就清空updateMap
                    if (updateLocalDataSyncSo(pending) == 0) {
                        synchronized(updateMap) {
                            if (!isOperate) {
                                updateMap.clear()
                            }
                        }
                    }
                }
            } catch (e : Exception) {
                // Exceptions are logged here rather than escaping the executor task.
                SLogUtils.e("syncSo:${Log.getStackTraceString(e)}")
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pending changes are pushed whenever the screen leaves the foreground, not only on the
        // timer.
        syncSo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posts an exit event of type EM_EXIT_ACTIVITY with the text "manager".
        val message = EventMessage()
        message.type = EventMessage.EventMessageType.EM_EXIT_ACTIVITY.ordinal
        message.message = "manager"
        postEvent(message)
        // Stops further timed syncs. A sync task already queued, for example by onPause, still
        // runs.
        timer?.cancel()
        timer = null
    }
}
