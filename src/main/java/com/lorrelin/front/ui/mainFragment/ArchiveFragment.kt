/*
 * Builds the archive menu screen, where each tile opens an archive activity by router path only if
 * the operator's grant string holds that tile's code. On init the grant string is read once into
 * mGrantStr, then the lock indicators are set and the tile click handlers are wired. Both steps go
 * through isContains, so mGrantStr must be filled first. Tiles Bj and Bk skip the check, and a
 * refused tap shows a warning toast instead of navigating.
 */
package com.lorrelin.front.ui.mainFragment

import android.view.View
import android.widget.RelativeLayout
import com.lorrelin.corelibrary.base.BaseFragment
import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.RouterUtil
import com.lorrelin.front.R
import com.lorrelin.sqllibrary.util.LogSaveUtil
import com.lorrelin.sqllibrary.util.Parameters

class ArchiveFragment : BaseFragment() {
    /**
     * Stays empty until init runs; an empty string contains none of the codes, so every check
     * fails until it is filled.
     */
    private var mGrantStr = ""

    override fun setLayoutRes(): Int {
        return R.layout.front_fragment_archive
    }

    override fun init() {
        // Must come before setGrantImgStatus and before any tap, or they would test against the
        // empty string and treat every code as missing.
        mGrantStr = Parameters.mGrantStr()
        setGrantImgStatus()
        // Writes a log entry with code "0" through LogSaveUtil each time init runs.
        LogSaveUtil.save(LogMessage("0", "进入档案主页面"))
        // view!! assumes init runs after the fragment's view exists, and throws a
        // NullPointerException otherwise.
        view!!.findViewById<RelativeLayout>(R.id.rl_Ba).setOnClickListener{
            // Example: with grant string "Ba1,Bc1", tapping rl_Ba opens NewBrandActivity, while
            // tapping rl_Bb shows the warning.
            if(isContains("Ba1"))
            RouterUtil.startActivity("/archives/NewBrandActivity")
            else
                noGrantTip()
        }
        view!!.findViewById<RelativeLayout>(R.id.rl_Bb).setOnClickListener{
            if(isContains("Bb1"))
                RouterUtil.startActivity("/archives/NewClsActivity")
            else
                noGrantTip()
        }
        view!!.findViewById<RelativeLayout>(R.id.rl_Bc).setOnClickListener{
            if(isContains("Bc1"))
                RouterUtil.startActivity("/archives/CommodityActivity")
            else
                noGrantTip()
        }
        view!!.findViewById<RelativeLayout>(R.id.rl_Bd).setOnClickListener{
            if(isContains("Bd1"))
                RouterUtil.startActivity("/archives/StoreManagerActivity")
            else
                noGrantTip()
        }
        view!!.findViewById<RelativeLayout>(R.id.rl_Be).setOnClickListener{
            if(isContains("Be1"))
                RouterUtil.startActivity("/archives/WarehouseActivity")
            else
                noGrantTip()
        }
        view!!.findViewById<RelativeLayout>(R.id.rl_Bf).setOnClickListener{
            if(isContains("Bf1"))
                RouterUtil.startActivity("/archives/SupClsActivity")
            else
                noGrantTip()
        }
        view!!.findViewById<RelativeLayout>(R.id.rl_Bg).setOnClickListener{
            if(isContains("Bg1"))
                RouterUtil.startActivity("/archives/SupManagerActivity")
            else
                noGrantTip()
        }
        view!!.findViewById<RelativeLayout>(R.id.rl_Bh).setOnClickListener{
            if(isContains("Bh1"))
                RouterUtil.startActivity("/archives/NewAreaActivity")
            else
                noGrantTip()
        }
        view!!.findViewById<RelativeLayout>(R.id.rl_Bi).setOnClickListener{
            if(isContains("Bi1"))
                RouterUtil.startActivity("/archives/CouponActivity")
            else
                noGrantTip()
        }
        // Unlike the tiles above, this one and rl_Bk open their routes with no grant check and
        // have no indicator set in setGrantImgStatus.
        view!!.findViewById<RelativeLayout>(R.id.rl_Bj).setOnClickListener{
            RouterUtil.startActivity("/archives/PracticeArchivesActivity")
        }
        view!!.findViewById<RelativeLayout>(R.id.rl_Bk).setOnClickListener{
            RouterUtil.startActivity("/archives/CyFlavorArchivesActivity")
        }
    }

    /**
     * For each of the nine codes Ba1 through Bi1, hides the matching img_ view when the code is
     * granted and shows it otherwise. It reads mGrantStr as it was at init, so a later change to
     * the grants is not shown until init runs again.
     */
    private fun setGrantImgStatus() {
        if (isContains("Ba1")) {
            view!!.findViewById<View>(R.id.img_Ba).visibility = View.GONE
        } else {
            view!!.findViewById<View>(R.id.img_Ba).visibility = View.VISIBLE
        }
        if (isContains("Bb1")) {
            view!!.findViewById<View>(R.id.img_Bb).visibility = View.GONE
        } else {
            view!!.findViewById<View>(R.id.img_Bb).visibility = View.VISIBLE
        }
        if (isContains("Bc1")) {
            view!!.findViewById<View>(R.id.img_Bc).visibility = View.GONE
        } else {
            view!!.findViewById<View>(R.id.img_Bc).visibility = View.VISIBLE
        }
        if (isContains("Bd1")) {
            view!!.findViewById<View>(R.id.img_Bd).visibility = View.GONE
        } else {
            view!!.findViewById<View>(R.id.img_Bd).visibility = View.VISIBLE
        }
        if (isContains("Be1")) {
            view!!.findViewById<View>(R.id.img_Be).visibility = View.GONE
        } else {
            view!!.findViewById<View>(R.id.img_Be).visibility = View.VISIBLE
        }
        if (isContains("Bf1")) {
            view!!.findViewById<View>(R.id.img_Bf).visibility = View.GONE
        } else {
            view!!.findViewById<View>(R.id.img_Bf).visibility = View.VISIBLE
        }
        if (isContains("Bg1")) {
            view!!.findViewById<View>(R.id.img_Bg).visibility = View.GONE
        } else {
            view!!.findViewById<View>(R.id.img_Bg).visibility = View.VISIBLE
        }
        if (isContains("Bh1")) {
            view!!.findViewById<View>(R.id.img_Bh).visibility = View.GONE
        } else {
            view!!.findViewById<View>(R.id.img_Bh).visibility = View.VISIBLE
        }
        if (isContains("Bi1")) {
            view!!.findViewById<View>(R.id.img_Bi).visibility = View.GONE
        } else {
            view!!.findViewById<View>(R.id.img_Bi).visibility = View.VISIBLE
        }
    }

    // Whether the operator's grant string holds the given permission code
    private fun isContains(str: String): Boolean {
        // Plain substring match with no separators. For example, a grant string holding "Ba10"
        // also passes the check for "Ba1".
        return mGrantStr.contains(str)
    }

    private fun noGrantTip(){
        // Shows the same fixed warning text for every refused tile.
        MyToast.showWarning("该操作员无此权限")
    }
}
