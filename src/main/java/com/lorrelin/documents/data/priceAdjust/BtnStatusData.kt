package com.lorrelin.documents.data.priceAdjust

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

/** 工具栏按钮：是否可用，按钮、图标、文字，不可用与可用时的图标 */
class BtnStatusData(val isShow: Boolean, val rl: RelativeLayout, val ig: ImageView, val tv: TextView,
                    val drawable_no: Int, val drawable_yes: Int)
