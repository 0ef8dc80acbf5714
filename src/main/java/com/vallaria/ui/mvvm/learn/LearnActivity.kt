/*
 * Shows a single text view labelled with the PLU taken from the launch intent. startLearnMode
 * launches it and puts item.plu under the PLU extra.
 */
package com.vallaria.ui.mvvm.learn

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo

/** 学习页：对放在秤上的商品做学习识别 */
class LearnActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra shows the label with nothing after it.
        setContentView(TextView(this).apply { text = "学习 " + intent.getStringExtra(PLU).orEmpty() })
    }

    companion object {
        /**
         * Key shared by the launcher and onCreate, so both sides read and write the same extra.
         */
        const val PLU = "plu"

        @JvmStatic
        fun startLearnMode(context: Context, item: YoYoItemInfo) {
            context.startActivity(Intent(context, LearnActivity::class.java).putExtra(PLU, item.plu))
        }
    }
}
