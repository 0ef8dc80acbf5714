/*
 * Builds the system settings home screen: init caches the grant string, adjusts visibility, then
 * wires each entry to a route behind a permission check. Two kinds of check are used. Most entries
 * test a code in mGrantStr through isContains. rl_4_1's click and the visibility of rl_Hb and
 * rl_4_1 depend on Parameters.isSupOer instead. Visibility is set only once, in init, so it
 * reflects grants and isSupOer at that moment. A passed check starts an activity by path through
 * RouterUtil; a failed one shows the shared warning.
 */
package com.lorrelin.front.ui.mainFragment

import android.view.View

import com.lorrelin.corelibrary.base.BaseFragment
import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.RouterUtil
import com.lorrelin.front.R
import com.lorrelin.sqllibrary.util.LogSaveUtil
import com.lorrelin.sqllibrary.util.Parameters
import kotlinx.android.synthetic.main.front_fragment_sys.*

class SysFragment : BaseFragment() {
    // Cached grant string, filled at the start of init. Every isContains call reads this copy.
    private var mGrantStr = ""
    override fun setLayoutRes(): Int = R.layout.front_fragment_sys

    override fun init() {
        // This must run before setGrantImgStatus, which reads mGrantStr through isContains.
        mGrantStr = Parameters.mGrantStr()

        // When isSupOer is false, both rows become INVISIBLE, which keeps their layout space
        // (unlike GONE) so neighbouring entries do not shift. Nothing here sets them back to
        // VISIBLE, so a true result leaves whatever the layout defines.
        if (!Parameters.isSupOer()) {
            rl_Hb.visibility = View.INVISIBLE
            rl_4_1.visibility = View.INVISIBLE
        }

        // Touches only the img_ icons; it does not undo the row visibility set just above.
        setGrantImgStatus()

        // Writes one log entry each time init runs.
        LogSaveUtil.save(LogMessage("0", "进入系统主页面"))

        rl_Ha.setOnClickListener {                                                                              //全局设置
            if (isContains("Ha1")) {
                RouterUtil.startActivity("/setting/SettingActivity")
            } else {
                noGrantTip()
            }
        }
        // The click checks only Hb1; isSupOer affects this row's visibility in init, not this
        // handler.
        rl_Hb.setOnClickListener {                                                                               //角色授权
            if (isContains("Hb1")) {
                RouterUtil.startActivity("/archives/RoleGrantActivity")
            } else {
                noGrantTip()
            }
        }

        rl_Hc.setOnClickListener {                                                                               //员工信息页面
            if (isContains("Hc1")) {
                RouterUtil.startActivity("/archives/StaffActivity")
            } else {
                noGrantTip()
            }
        }

        rl_Hd.setOnClickListener {                                                                               //打印标签
            if (isContains("Hd1")) {
                RouterUtil.startActivity("/hardware/LabelPrintActivity")
            } else {
                noGrantTip()
            }
        }
        rl_He.setOnClickListener {                                                                               //自助购物设置
            if (isContains("He1")) {
                RouterUtil.startActivity("/setting/SelfShoppingBagSettingActivity")
            } else {
                noGrantTip()
            }
        }
        rl_Hf.setOnClickListener {                                                                               //支付渠道
            if (isContains("Hf1")) {
                RouterUtil.startActivity("/setting/PaySettingActivity")
            } else {
                noGrantTip()
            }
        }
        rl_Hg.setOnClickListener {                                                                               //加盟商信息
            if (isContains("Hg1")) {
                RouterUtil.startActivity("/login/JhManagerActivity")
            } else {
                noGrantTip()
            }
        }
        rl_Hh.setOnClickListener {                                                                               //经营渠道
            if (isContains("Hh1")) {
                RouterUtil.startActivity("/setting/BusinessParamsActivity")
            } else {
                noGrantTip()
            }
        }
        // Unlike the other entries, this one checks isSupOer at click time rather than a grant
        // code, matching the condition used to hide the row in init.
        rl_4_1.setOnClickListener {                                                                               //开账&清账
            if (Parameters.isSupOer()) {
                RouterUtil.startActivity("/setting/OpenAndClearActivity")
            } else {
                noGrantTip()
            }
        }
    }

    // Same rule for all eight icons: GONE when the code is present, VISIBLE when it is absent. For
    // example, if the grants contain only Ha1 and Hd1, img_Ha and img_Hd are hidden and the other
    // six are shown.
    private fun setGrantImgStatus() {
        if (isContains("Ha1")) {
            img_Ha.visibility = View.GONE
        } else {
            img_Ha.visibility = View.VISIBLE
        }

        if (isContains("Hb1")) {
            img_Hb.visibility = View.GONE
        } else {
            img_Hb.visibility = View.VISIBLE
        }

        if (isContains("Hc1")) {
            img_Hc.visibility = View.GONE
        } else {
            img_Hc.visibility = View.VISIBLE
        }

        if (isContains("Hd1")) {
            img_Hd.visibility = View.GONE
        } else {
            img_Hd.visibility = View.VISIBLE
        }

        if (isContains("He1")) {
            img_He.visibility = View.GONE
        } else {
            img_He.visibility = View.VISIBLE
        }

        if (isContains("Hf1")) {
            img_Hf.visibility = View.GONE
        } else {
            img_Hf.visibility = View.VISIBLE
        }

        if (isContains("Hg1")) {
            img_Hg.visibility = View.GONE
        } else {
            img_Hg.visibility = View.VISIBLE
        }

        if (isContains("Hh1")) {
            img_Hh.visibility = View.GONE
        } else {
            img_Hh.visibility = View.VISIBLE
        }
    }

    // A plain substring test: "Hb1" matches anywhere in mGrantStr, with no separator required.
    private fun isContains(permission: String): Boolean {
        return mGrantStr.contains(permission)
    }

    // Shared rejection path for every failed check, including the isSupOer one: it shows a warning
    // toast, and the caller skips navigation.
    private fun noGrantTip() {
        MyToast.showWarning("该操作员无此权限")
    }
}
