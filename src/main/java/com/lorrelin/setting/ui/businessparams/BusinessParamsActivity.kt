/*
 * Edits store parameters (sys_system_branch rows) across five tabs, each a Page bundling a view
 * model's loader, LiveData and upload call. open makes a page current, drops pending edits and
 * asks it to load. Every page's LiveData is observed for the activity's lifetime, but only the
 * current page's data is drawn, as one label and one EditText per row. Edits gather in changed,
 * keyed by var_id, when a field loses focus and again for every field at save; a successful upload
 * clears changed and starts a download of changed base-data tables before the page reloads.
 */
package com.lorrelin.setting.ui.businessparams

import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.lorrelin.corelibrary.base.BaseActivity
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.setting.R
import com.lorrelin.setting.data.ParamsList
import com.lorrelin.setting.ui.businessparams.fragment.BusinessViewModel
import com.lorrelin.setting.ui.businessparams.fragment.CashRegisterViewModel
import com.lorrelin.setting.ui.businessparams.fragment.ReceiptViewModel
import com.lorrelin.setting.ui.businessparams.fragment.RechargeViewModel
import com.lorrelin.setting.ui.businessparams.fragment.ScaleParamsViewModel
import com.lorrelin.setting.util.BusinessParamsUtil
import com.lorrelin.sqllibrary.data.sys.sys_system_branch
import com.lorrelin.corelibrary.net.MyNet
import com.lorrelin.sqllibrary.data.UpdateTableType
import com.lorrelin.sqllibrary.down.DownloadManager
import com.lorrelin.sqllibrary.down.IDownloadResult
import kotlinx.android.synthetic.main.setting_activity_business_params.*

/**
 * 业务参数（路由 /setting/BusinessParamsActivity）：经营、收银、小票、充值、称五页，改了的参数上传
 */
class BusinessParamsActivity : BaseActivity() {
    /** 一页：名称、读取、数据、上传 */
    private class Page(
        val name: String, val load: ((String) -> Unit) -> Unit, val data: LiveData<List<sys_system_branch>>,
        val upload: (Boolean, MutableMap<Int, ParamsList>, (String) -> Unit, () -> Unit, () -> Unit, (String) -> Unit) -> Unit
    )

    // Pending edits keyed by var_id, filled through BusinessParamsUtil.addData; emptied on tab
    // switch and after a successful upload.
    private val changed = mutableMapOf<Int, ParamsList>()
    // Current page; the observers and the download callback compare against it, so results for a
    // page no longer shown are dropped.
    private var page: Page? = null

    override fun setLayoutRes() = R.layout.setting_activity_business_params

    override fun init() {
        val p = ViewModelProvider(this)
        val b = p.get(BusinessViewModel::class.java)
        val c = p.get(CashRegisterViewModel::class.java)
        val r = p.get(ReceiptViewModel::class.java)
        val v = p.get(RechargeViewModel::class.java)
        val s = p.get(ScaleParamsViewModel::class.java)
        val pages = listOf(
            Page("经营参数", b::getParamsList, b.paramsList, b::upload),
            Page("收银参数", c::getParamsList, c.paramsList, c::upload),
            Page("小票参数", r::getParamsList, r.receiptList, r::upload),
            Page("充值参数", v::getParamsList, v.rechargeList, v::upload),
            Page("称参数", s::getParamsList, s.paramsList, s::upload),
        )
        // Each observer stays registered while the activity lives; the page == pg check stops a
        // late delivery for another tab from overwriting the list on screen.
        pages.forEach { pg ->
            pg.data.observe(this) { if (page == pg) show(it) }
            ll_tabs.addView(Button(this).apply { text = pg.name; setOnClickListener { open(pg) } })
        }
        back_rl.setOnClickListener { finish() }
        bt_save.setOnClickListener { save() }
        open(pages[0])
    }

    private fun open(pg: Page) {
        page = pg
        // Switching tabs discards the previous page's edits without uploading them.
        changed.clear()
        // Old rows go at once; the new ones appear when the page's LiveData emits.
        ll_params.removeAllViews()
        pg.load { MyToast.showError(it) }
    }

    private fun show(list: List<sys_system_branch>) {
        ll_params.removeAllViews()
        list.forEach { row ->
            ll_params.addView(LinearLayout(this).apply {
                addView(TextView(context).apply { text = "${row.var_id}" })
                addView(EditText(context).apply {
                    setText(row.var_value)
                    // tag holds var_id so save can match each EditText back to its row.
                    tag = row.var_id
                    // Only focus loss triggers this; a field still focused when save is pressed is
                    // picked up by the loop in save.
                    setOnFocusChangeListener { _, has -> if (!has) edit(row, text.toString()) }
                })
            })
        }
    }

    private fun edit(row: sys_system_branch, value: String) {
        // Recorded when the value differs from the loaded one, or when var_id is already pending,
        // so a value edited from "1" to "2" and then back to "1" still passes through addData
        // again.
        if (value != row.var_value || changed.containsKey(row.var_id)) BusinessParamsUtil().addData(row.var_id, value, changed)
    }

    private fun save() {
        val pg = page ?: return
        for (i in 0 until ll_params.childCount) {
            // Depends on the layout built in show: each child is a row LinearLayout whose second
            // child is the EditText.
            val et = (ll_params.getChildAt(i) as LinearLayout).getChildAt(1) as EditText
            // tag is the boxed var_id and == compares by value; an EditText whose var_id is not in
            // the current data is skipped.
            pg.data.value?.firstOrNull { it.var_id == et.tag }?.let { edit(it, et.text.toString()) }
        }
        // With nothing pending, only a notice is shown and no request is sent.
        if (changed.isEmpty()) {
            MyToast.showInfo("参数没有修改")
            return
        }
        // changed is cleared on success before refresh, so those edits are not sent again.
        pg.upload(MyNet.netCheck(this), changed, { MyToast.showSuccess(it); changed.clear(); refresh(pg) },
            { onShowLoading() }, { onHideLoading() }, { MyToast.showError(it) })
    }

    /** 上传成功后重新下载门店参数（sys_system_branch），本页从本地表重读 */
    private fun refresh(pg: Page) = DownloadManager.getInstance().toDownload(object : IDownloadResult {
        override fun Prosss(num: Int) {}
        override fun Max(max: Int) {}
        // Reloads only when the same page is still open, so a tab opened during the download keeps
        // its own data.
        override fun Success(msg: String?) { if (page == pg) pg.load { MyToast.showError(it) } }
        override fun Failure(msg: String?) = MyToast.showError(msg)
    }, UpdateTableType.All)
}
