/*
 * Builds the chain-operations home screen: a set of tiles that open document screens and a list of
 * report rows that open report screens. Both are gated by permission codes looked up in the
 * operator's grant string. init loads that grant string first, because the tile badges, the
 * report-row flags and every click handler read it through isContains. The tile linked to rl_Ga is
 * swapped for a blank slot at branches that DaoUtils reports as head or delivery branches.
 * Navigation goes through route paths handed to RouterUtil or ARouter.
 */
package com.lorrelin.front.ui.mainFragment

import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.lorrelin.corelibrary.base.BaseFragment
import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.corelibrary.util.MyItemDecoration
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.RouterUtil
import com.lorrelin.front.R
import com.lorrelin.front.adapter.ReportPurchAdapter
import com.lorrelin.front.data.ReportBean
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.LogSaveUtil
import com.lorrelin.sqllibrary.util.Parameters

class ChainFragment : BaseFragment() {

    // 主页面明细 适配器
    private val adapterDetail: ReportPurchAdapter by lazy {
        // Created on first access, which is the adapter assignment in init. The same instance then
        // receives the report list and the child-click listener.
        ReportPurchAdapter()
    }

    // 操作员权限
    private var mGrantStr = ""

    /**
     * Layout resource that BaseFragment inflates; init looks up every view by id inside it.
     */
    override fun setLayoutRes(): Int {
        return R.layout.front_fragment_chain
    }

    /**
     * Every view lookup here uses view!!, so this must run after the fragment's view exists or it
     * throws a NullPointerException.
     */
    override fun init() {
        // 操作员的权限
        mGrantStr = Parameters.mGrantStr()
        // Must come after mGrantStr is assigned; with the initial empty string every badge would
        // show as if no permission were held.
        setGrantImgStatus()

        // 总部、配送中心不显示 rl_Ga 入口
        val isHeadOrDelivery =
            DaoUtils.getmBiTBranchInfoManager().isHeadOrDeliveryBranch(Parameters.getBranchNo())
        // Exactly one of rl_Ga and rl_blank is visible: head/delivery branches get the blank slot,
        // every other branch gets the tile. The rl_Ga click listener below is attached in both
        // cases.
        if (isHeadOrDelivery) {
            view!!.findViewById<RelativeLayout>(R.id.rl_Ga).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.rl_blank).visibility = View.VISIBLE
        } else {
            view!!.findViewById<RelativeLayout>(R.id.rl_Ga).visibility = View.VISIBLE
            view!!.findViewById<RelativeLayout>(R.id.rl_blank).visibility = View.GONE
        }

        // A log entry is saved on every init call, so recreating the fragment logs again.
        LogSaveUtil.save(
            LogMessage(
                "0", "进入连锁主页面"
            )
        )

        // Tile pattern used for every entry below: the permission is checked at click time;
        // without it a warning toast is shown and nothing opens.
        view!!.findViewById<RelativeLayout>(R.id.rl_Ga).setOnClickListener {
            if (isContains("Ga1")) {
                RouterUtil.startActivity("/documents/IcBoMasterQueryActivity")
            } else {
                noGrantTip()
            }
        }

        view!!.findViewById<RelativeLayout>(R.id.rl_Gb).setOnClickListener {
            if (isContains("Gb1")) {
                RouterUtil.startActivity("/documents/IcMoMasterQueryActivity")
            } else {
                noGrantTip()
            }
        }

        view!!.findViewById<RelativeLayout>(R.id.rl_Gc).setOnClickListener {
            if (isContains("Gc1")) {
                RouterUtil.startActivity("/documents/IcMiMasterQueryActivity")
            } else {
                noGrantTip()
            }
        }

        view!!.findViewById<RelativeLayout>(R.id.rl_Gd).setOnClickListener {
            if (isContains("Gd1")) {
                RouterUtil.startActivity("/documents/IcTqActivity")
            } else {
                noGrantTip()
            }
        }

        // 配送计划模块，仅总部可用
        view!!.findViewById<RelativeLayout>(R.id.rl_Gi).setOnClickListener {
            // Needs both the Gi1 code and a head branch. A non-head operator holding Gi1 gets the
            // same "no permission" toast, even though img_Gi, which checks only Gi1, is hidden for
            // them.
            if (isContains("Gi1") && Parameters.isHeadBranch()) {
                RouterUtil.startActivity("/documents/DeliveryPlanActivity")
            } else {
                noGrantTip()
            }
        }

        // 要货申请单管理模块
        view!!.findViewById<RelativeLayout>(R.id.rl_Gj).setOnClickListener {
            if (isContains("Gj1")) {
                RouterUtil.startActivity("/documents/RequisitionActivity")
            } else {
                noGrantTip()
            }
        }

        // 差异单管理
        view!!.findViewById<RelativeLayout>(R.id.rl_Gk).setOnClickListener {
            if (isContains("Gk1")) {
                RouterUtil.startActivity("/documents/DifferenceActivity")
            } else {
                noGrantTip()
            }
        }

        // The recycler is looked up by id each time; all three settings apply to the same view.
        view!!.findViewById<RecyclerView>(R.id.recycler_report_chain).layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.VERTICAL, false
        )
        view!!.findViewById<RecyclerView>(R.id.recycler_report_chain).addItemDecoration(
            MyItemDecoration.getRecyclerViewDivider(
                requireContext(), R.drawable.front_recyclerview_divider
            )
        )
        view!!.findViewById<RecyclerView>(R.id.recycler_report_chain).adapter = adapterDetail

        // List order fixes the positions the click listener switches on, so adding or reordering a
        // row needs the matching when branch changed too. Each flag is a snapshot of isContains
        // when the list is built.
        val mLists: MutableList<ReportBean> = mutableListOf()
        mLists.add(ReportBean("要货查询", isContains("Ge1")))
        mLists.add(ReportBean("调拨入库汇总", isContains("Gl1")))
        mLists.add(ReportBean("调拨出库汇总", isContains("Gm1")))
        mLists.add(ReportBean("调拨异常汇总", isContains("Gn1")))
        mLists.add(ReportBean("调拨异常明细", isContains("Go1")))
        // Always true, matching position 5 below, which opens its screen with no permission check.
        mLists.add(ReportBean("配送对账", true))
        adapterDetail.setNewData(mLists)

        // 单击事件
        adapterDetail.setOnItemChildClickListener { adapter, view, position ->
            when (position) {
                // 要货查询
                0 -> {
                    if (isContains("Ge1")) {
                        RouterUtil.startActivity("/report/GoodsActivity")
                    } else {
                        noGrantTip()
                    }
                }
                // 调拨入库汇总报表
                1 -> {
                    if (isContains("Gl1")) {
                        RouterUtil.startActivity("/report/AllocationInputActivity")
                    } else {
                        noGrantTip()
                    }
                }
                // 调拨出库汇总报表
                2 -> {
                    if (isContains("Gm1")) {
                        RouterUtil.startActivity("/report/AllocationOutActivity")
                    } else {
                        noGrantTip()
                    }
                }
                // 调拨异常汇总
                3 -> {
                    // Summary and detail share one screen and differ only by the "type" extra: 1
                    // here, 2 for position 4.
                    if (isContains("Gn1")) {
                        ARouter.getInstance().build("/report/AllocationErrorActivity")
                            .withInt("type", 1)
                            .navigation()
                    } else {
                        noGrantTip()
                    }
                }
                // 调拨异常明细
                4 -> {
                    if (isContains("Go1")) {
                        ARouter.getInstance().build("/report/AllocationErrorActivity")
                            .withInt("type", 2)
                            .navigation()
                    } else {
                        noGrantTip()
                    }
                }
                // 配送对账
                5 -> RouterUtil.startActivity("/report/MatchActivity")
            }
        }
    }

    /***************************   权限控制    ***************************/

    private fun setGrantImgStatus() {
        // For each of the seven tile codes, the img_ view is gone when the code is held and
        // visible when it is missing. Report rows are not handled here; they get their flag from
        // ReportBean.
        if (isContains("Ga1")) {
            view!!.findViewById<View>(R.id.img_Ga).visibility = View.GONE
        } else {
            view!!.findViewById<View>(R.id.img_Ga).visibility = View.VISIBLE
        }
        if (isContains("Gb1")) {
            view!!.findViewById<View>(R.id.img_Gb).visibility = View.GONE
        } else {
            view!!.findViewById<View>(R.id.img_Gb).visibility = View.VISIBLE
        }
        if (isContains("Gc1")) {
            view!!.findViewById<View>(R.id.img_Gc).visibility = View.GONE
        } else {
            view!!.findViewById<View>(R.id.img_Gc).visibility = View.VISIBLE
        }
        if (isContains("Gd1")) {
            view!!.findViewById<View>(R.id.img_Gd).visibility = View.GONE
        } else {
            view!!.findViewById<View>(R.id.img_Gd).visibility = View.VISIBLE
        }
        if (isContains("Gi1")) {
            view!!.findViewById<View>(R.id.img_Gi).visibility = View.GONE
        } else {
            view!!.findViewById<View>(R.id.img_Gi).visibility = View.VISIBLE
        }
        if (isContains("Gj1")) {
            view!!.findViewById<View>(R.id.img_Gj).visibility = View.GONE
        } else {
            view!!.findViewById<View>(R.id.img_Gj).visibility = View.VISIBLE
        }
        if (isContains("Gk1")) {
            view!!.findViewById<View>(R.id.img_Gk).visibility = View.GONE
        } else {
            view!!.findViewById<View>(R.id.img_Gk).visibility = View.VISIBLE
        }
    }

    /**
     * Plain substring test. With a grant string "Ga1,Gb1", "Gb1" gives true and "Gc1" gives false.
     * An empty grant string makes every check false.
     */
    private fun isContains(str: String): Boolean {
        return mGrantStr.contains(str)
    }

    /**
     * Shared by every refused tile and report row, so all refusals show the same warning text.
     */
    private fun noGrantTip() {
        MyToast.showWarning("该操作员无此权限")
    }
}
