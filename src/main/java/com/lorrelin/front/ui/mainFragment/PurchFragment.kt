/*
 * Builds the purchasing home screen: four tiles open document screens and five report rows open
 * report screens. Each one is gated by a permission code looked up in the operator's grant string.
 * init loads that string before anything else, because setGrantImgStatus, the report-row flags and
 * the click handlers all read it through isContains. Unlike the chain screen, there is no
 * branch-type check, and every item, report rows included, requires its code.
 */
package com.lorrelin.front.ui.mainFragment

import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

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

class PurchFragment : BaseFragment() {

    // 主页面明细 适配器
    private val adapterDetail: ReportPurchAdapter by lazy {
        // Built lazily on first access, which is the adapter assignment in init. That same
        // instance gets the data and the click listener.
        ReportPurchAdapter()
    }

    // 操作员权限
    private var mGrantStr = ""

    /**
     * Layout resource inflated by BaseFragment. All ids used in init and setGrantImgStatus must
     * exist in it.
     */
    override fun setLayoutRes(): Int {
        return R.layout.front_fragment_purch
    }

    /**
     * Relies on view being non-null: every view!! lookup throws if this runs before the view is
     * created.
     */
    override fun init() {
        // 操作员的权限
        mGrantStr = Parameters.mGrantStr()
        // Called after mGrantStr is set; with the empty default every img_ badge would be visible.
        setGrantImgStatus()

        // Saves a log entry on each init call.
        LogSaveUtil.save(LogMessage("0", "进入采购主页面"))

        // Each tile re-checks its code when clicked rather than using the badge state. A missing
        // code shows the warning toast instead of navigating.
        view!!.findViewById<RelativeLayout>(R.id.rl_Ea).setOnClickListener {
            if (isContains("Ea1")) {
                RouterUtil.startActivity("/documents/IcPoMasterQueryActivity")
            } else {
                noGrantTip()
            }
        }

        view!!.findViewById<RelativeLayout>(R.id.rl_Eb).setOnClickListener {
            if (isContains("Eb1")) {
                RouterUtil.startActivity("/documents/IcPiMasterQueryActivity")
            } else {
                noGrantTip()
            }
        }

        view!!.findViewById<RelativeLayout>(R.id.rl_Ec).setOnClickListener {
            if (isContains("Ec1")) {
                RouterUtil.startActivity("/documents/IcRoMasterQueryActivity")
            } else {
                noGrantTip()
            }
        }

        // 供应商结算
        view!!.findViewById<RelativeLayout>(R.id.rl_Ed).setOnClickListener {
            if (isContains("Ed1")) {
                RouterUtil.startActivity("/documents/SupSettleActivity")
            } else {
                noGrantTip()
            }
        }

        // Vertical, non-reversed list with a divider from the front drawable. The adapter is
        // attached before data is set.
        view!!.findViewById<RecyclerView>(R.id.recycler_report).layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.VERTICAL, false
        )
        view!!.findViewById<RecyclerView>(R.id.recycler_report).addItemDecoration(
            MyItemDecoration.getRecyclerViewDivider(
                requireContext(), R.drawable.front_recyclerview_divider
            )
        )
        view!!.findViewById<RecyclerView>(R.id.recycler_report).adapter = adapterDetail

        // Row order defines the positions 0–4 handled in the click listener; changing one without
        // the other opens the wrong screen or the wrong check. Flags capture isContains at build
        // time.
        val mLists: MutableList<ReportBean> = mutableListOf()
        mLists.add(ReportBean("采购订单报表", isContains("Ee1")))
        mLists.add(ReportBean("入库验收报表", isContains("Ef1")))
        mLists.add(ReportBean("采购退货报表", isContains("Eg1")))
        mLists.add(ReportBean("采购供应商报表", isContains("Eh1")))
        mLists.add(ReportBean("供应商账款", isContains("Ei1")))
        // Replaces the adapter's contents with these five rows.
        adapterDetail.setNewData(mLists)

        // 单击事件
        adapterDetail.setOnItemChildClickListener { adapter, view, position ->
            when (position) {
                // 采购订单报表
                0 -> {
                    if (isContains("Ee1")) {
                        RouterUtil.startActivity("/report/PurchaseActivity")
                    } else {
                        noGrantTip()
                    }
                }
                // 入库验收报表
                1 -> {
                    if (isContains("Ef1")) {
                        RouterUtil.startActivity("/report/WarehousingActivity")
                    } else {
                        noGrantTip()
                    }
                }
                // 采购退货报表
                2 -> {
                    if (isContains("Eg1")) {
                        RouterUtil.startActivity("/report/PurchaseRetreatActivity")
                    } else {
                        noGrantTip()
                    }
                }
                // 采购供应商报表
                3 -> {
                    if (isContains("Eh1")) {
                        RouterUtil.startActivity("/report/PurchaseSupActivity")
                    } else {
                        noGrantTip()
                    }
                }
                // 供应商账款
                4 -> {
                    if (isContains("Ei1")) {
                        RouterUtil.startActivity("/report/SupBillActivity")
                    } else {
                        noGrantTip()
                    }
                }
            }
        }
    }

    /***************************   权限控制    ***************************/

    private fun setGrantImgStatus() {
        // Covers the four tile codes Ea1–Ed1: badge gone when held, visible when missing. The
        // report codes Ee1–Ei1 are reflected through ReportBean instead.
        if (isContains("Ea1")) {
            view!!.findViewById<View>(R.id.img_Ea).visibility = View.GONE
        } else {
            view!!.findViewById<View>(R.id.img_Ea).visibility = View.VISIBLE
        }
        if (isContains("Eb1")) {
            view!!.findViewById<View>(R.id.img_Eb).visibility = View.GONE
        } else {
            view!!.findViewById<View>(R.id.img_Eb).visibility = View.VISIBLE
        }
        if (isContains("Ec1")) {
            view!!.findViewById<View>(R.id.img_Ec).visibility = View.GONE
        } else {
            view!!.findViewById<View>(R.id.img_Ec).visibility = View.VISIBLE
        }
        if (isContains("Ed1")) {
            view!!.findViewById<View>(R.id.img_Ed).visibility = View.GONE
        } else {
            view!!.findViewById<View>(R.id.img_Ed).visibility = View.VISIBLE
        }
    }

    /**
     * Substring match against the whole grant string. For example, "Eb1" is true for a grant
     * string "Ea1,Eb1", and every check is false while the string is empty.
     */
    private fun isContains(str: String): Boolean {
        return mGrantStr.contains(str)
    }

    /**
     * The single refusal message used by all tiles and report rows.
     */
    private fun noGrantTip() {
        MyToast.showWarning("该操作员无此权限")
    }
}
