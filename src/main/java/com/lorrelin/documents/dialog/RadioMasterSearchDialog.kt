/*
 * Source-sheet picker that talks to its page through EventBus. Search posts
 * ToQueryMasterByStrEventBus with the trimmed text. The page answers with SendMasterEventBus,
 * which onMasters receives on the main thread to redraw the list. Tapping a row posts
 * SendSelectMasterEventBus with that row.
 */
package com.lorrelin.documents.dialog

import android.content.Context
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import com.lorrelin.documents.util.EventUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** 选原单：列表 + 按单号/供应商搜索（由单据页查询），选中一张发 SendSelectMasterEventBus */
class RadioMasterSearchDialog(context: Context) : DocListDialog<RadioMasterSearchDialog>(context) {
    private var mDatas: List<GetIcPiMasterListResult> = listOf()

    init {
        btnSure.visibility = android.view.View.GONE
        btnSearch.setOnClickListener {
            EventBus.getDefault().post(EventUtil.ToQueryMasterByStrEventBus(etInput.text.toString().trim()))
        }
        listView.setOnItemClickListener { _, _, position, _ ->
            dismiss()
            // dismiss runs first, so the dialog is already unregistered when the selection event
            // goes out.
            EventBus.getDefault().post(EventUtil.SendSelectMasterEventBus(mDatas[position]))
        }
        // Registration lasts from show to dismiss, so query results only reach the dialog while it
        // is open.
        setOnDismissListener { EventBus.getDefault().unregister(this) }
    }

    fun setData(datas: List<GetIcPiMasterListResult>?): RadioMasterSearchDialog {
        mDatas = datas ?: listOf()
        showList(mDatas)
        return this
    }

    override fun show() {
        // EventBus throws on a second registration of the same subscriber, hence the check when
        // show is called again.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        super.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMasters(data: EventUtil.SendMasterEventBus) {
        setData(data.data)
    }
}
