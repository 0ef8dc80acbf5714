/*
 * Builds the stock home screen: init copies the grant string into mGrantStr once, sets the lock
 * icons, wires each entry's click to a route and fills a three-row report list. Every permission
 * decision goes through isContains, a substring test on that stored copy. As a result, the icons,
 * the report rows' flags and the click handlers all agree while mGrantStr stays unchanged after
 * init. A click that passes its check starts an activity by path through RouterUtil. A click that
 * fails shows the shared warning and does not navigate.
 */
package com.lorrelin.front.ui.mainFragment

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.lorrelin.corelibrary.base.BaseFragment
import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.corelibrary.util.MyItemDecoration
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.RouterUtil
import com.lorrelin.front.R
import com.lorrelin.front.adapter.ReportPurchAdapter
import com.lorrelin.front.data.ReportBean
import com.lorrelin.sqllibrary.util.LogSaveUtil
import com.lorrelin.sqllibrary.util.Parameters
import kotlinx.android.synthetic.main.front_fragment_stock.*

class StockFragment : BaseFragment() {
    // Created lazily on first access, which happens when init attaches it to the recycler.
    private val adapterDetail: ReportPurchAdapter by lazy { ReportPurchAdapter() }
    // Cached grant string, filled at the start of init. Later checks read this copy rather than
    // calling Parameters again, so grants changed elsewhere only show up after init runs again.
    private var mGrantStr = ""
    override fun setLayoutRes(): Int = R.layout.front_fragment_stock

    override fun init() {
        // This must come before setGrantImgStatus and the list setup, because both call isContains
        // and would otherwise test the initial value.
        mGrantStr = Parameters.mGrantStr()
        setGrantImgStatus()

        // Writes one log entry each time init runs.
        LogSaveUtil.save(LogMessage("0", "进入库存主页面"))

        // The code is checked at click time against the cached string, using the same test that
        // set img_Fg, so a visible icon and a refused click go together.
        rl_1_1_stock.setOnClickListener {
            if (isContains("Fg1")) {
                RouterUtil.startActivity("/documents/StockLimitActivity")
            } else {
                noGrantTip()
            }

        }
        rl_1_2_stock.setOnClickListener {
            MyToast.showInfo("正在开发中")
        }
        rl_1_3_stock.setOnClickListener {
            MyToast.showInfo("正在开发中")
        }
        rl_2_1_stock.setOnClickListener {
            MyToast.showInfo("正在开发中")
        }
        rl_2_2_stock.setOnClickListener {
            MyToast.showInfo("正在开发中")
        }
        rl_2_3_stock.setOnClickListener {
            MyToast.showInfo("正在开发中")
        }
        rl_2_4_stock.setOnClickListener {
            MyToast.showInfo("正在开发中")
        }
        rl_Fa.setOnClickListener {
            if (isContains("Fa1")) {
                RouterUtil.startActivity("/documents/InventoryInitActivity")
            } else {
                noGrantTip()
            }
        }
        rl_Fb.setOnClickListener {
            if (isContains("Fb1")) {
                RouterUtil.startActivity("/documents/InventEnterFindActivity")
            } else {
                noGrantTip()
            }
        }
        rl_Fc.setOnClickListener {
            if (isContains("Fc1")) {
                RouterUtil.startActivity("/documents/InventAuditFindActivity")
            } else {
                noGrantTip()
            }
        }
        // Vertical, non-reversed list with a drawable divider between rows.
        recycler_report_stock.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recycler_report_stock.addItemDecoration(
            MyItemDecoration.getRecyclerViewDivider(
                requireContext(),
                R.drawable.front_recyclerview_divider
            )
        )
        recycler_report_stock.adapter = adapterDetail
        // Row order must match the position cases in the listener below: row 0 pairs with Fd1, row
        // 1 with Fe1 and row 2 with Ff1. Each row's grant result is computed once here and stored
        // in its ReportBean.
        val list: MutableList<ReportBean> = ArrayList()
        list.add(ReportBean("商品库存查询", isContains("Fd1")))
        list.add(ReportBean("盘点报表", isContains("Fe1")))
        list.add(ReportBean("商品往来账报表", isContains("Ff1")))
        adapterDetail.setNewData(list)
        // Fires for clicks on child views of a row and re-checks the same code that row was built
        // with. Positions outside 0..2 match no branch and do nothing.
        adapterDetail.setOnItemChildClickListener { adapter, view, position ->
            when (position) {
                0 -> {
                    if (isContains("Fd1")) {
                        RouterUtil.startActivity("/report/StockActivity")
                    } else {
                        noGrantTip()
                    }
                }
                1 -> {
                    if (isContains("Fe1")) {
                        RouterUtil.startActivity("/report/InventoryReportActivity")
                    } else {
                        noGrantTip()
                    }
                }
                2 -> {
                    if (isContains("Ff1")) {
                        RouterUtil.startActivity("/report/AccountActivity")
                    } else {
                        noGrantTip()
                    }
                }
            }
        }
    }

    // Hides each icon (GONE) when its code is present and shows it otherwise. For example, if the
    // grant string contains only Fa1 and Fc1, img_Fa and img_Fc are hidden while img_Fb and img_Fg
    // are shown.
    private fun setGrantImgStatus() {

        if (isContains("Fa1")) {
            img_Fa.visibility = View.GONE
        } else {
            img_Fa.visibility = View.VISIBLE
        }

        if (isContains("Fb1")) {
            img_Fb.visibility = View.GONE
        } else {
            img_Fb.visibility = View.VISIBLE
        }

        if (isContains("Fc1")) {
            img_Fc.visibility = View.GONE
        } else {
            img_Fc.visibility = View.VISIBLE
        }

        if (isContains("Fg1")) {
            img_Fg.visibility = View.GONE
        } else {
            img_Fg.visibility = View.VISIBLE
        }
    }

    // A plain substring test, so a code matches wherever it appears in mGrantStr and needs no
    // separator around it.
    private fun isContains(permission: String): Boolean {
        return mGrantStr.contains(permission)
    }

    // Shared rejection path for every failed check: it shows a warning toast, and the caller skips
    // navigation.
    private fun noGrantTip() {
        MyToast.showWarning("该操作员无此权限")
    }
}
