/*
 * Shows a screen titled 手机管店, whose break_rl area closes it and returns to the previous screen;
 * the layout supplies the rest.
 */
package com.lorrelin.front.ui

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorrelin.corelibrary.base.BaseActivity
import com.lorrelin.front.R

class MobilePhoneStoreActivity : BaseActivity() {
    override fun setLayoutRes(): Int {
       return  R.layout.front_activity_mobile_phone_store
    }

    override fun init() {
        findViewById<TextView>(R.id.title_tv).text = "手机管店"
        findViewById<RelativeLayout>(R.id.break_rl).setOnClickListener(View.OnClickListener {
            finish()
        })
    }
}
