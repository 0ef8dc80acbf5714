/*
 * Shows a list of CustomLabel entries in a focusable popup and reports the tapped position through
 * a callback. Its size depends on whether Util reports a tablet: a fraction of the screen on
 * tablets, fixed dimension resources otherwise. While shown through showAtLocation it dims the
 * hosting activity window, and it restores full brightness when dismissed.
 */
package com.lorrelin.labeldesign.view

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.labeldesign.R
import com.lorrelin.labeldesign.adapter.CustomLabelAdapter
import com.lorrelin.labeldesign.contact.OnItemClickListener
import com.lorrelin.labeldesign.entity.CustomLabel
import com.lorrelin.labeldesign.util.Util

class SelectLabelPopup constructor(
    private val activity: Activity, list: List<CustomLabel>
) : PopupWindow() {
    /**
     * Set through setOnSelectListener; a tap before that still dismisses the popup but reports
     * nothing.
     */
    private var listener: ((Int) -> Unit)? = null
    private val util = Util()
    private val adapter: CustomLabelAdapter

    init {
        //获取手机宽高
        val windowManager =
            activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)

        if (util.isPad(activity)) {     //是平板
            // Tablet sizing uses screen fractions. On a 2000 x 1200 px screen this gives 571 x
            // 480.
            width = (outMetrics.widthPixels / 3.5).toInt()
            height = (outMetrics.heightPixels / 2.5).toInt()
        } else {       //不是平板
            width = activity.resources.getDimensionPixelOffset(R.dimen.label_dp_280)
            height = activity.resources.getDimensionPixelOffset(R.dimen.label_dp_180)
        }
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
        // An empty background drawable is set so that the outside-touch setting can dismiss the
        // popup.
        setBackgroundDrawable(ColorDrawable())

        setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                // Undoes the dimming applied in showAtLocation whenever the popup closes, whatever
                // closed it.
                setBrightness(1F)     //设置窗口亮度为原亮度
            }
        })

        val contentView =
            LayoutInflater.from(activity).inflate(R.layout.label_select_label_popup, null)
        val popupRv = contentView.findViewById<RecyclerView>(R.id.select_popup_rv)
        adapter = CustomLabelAdapter(activity, list)
        popupRv.layoutManager = LinearLayoutManager(activity)
        popupRv.adapter = adapter
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onClick(view: View, position: Int) {
                // The position is reported before the popup closes.
                listener?.invoke(position)
                dismiss()
            }

            override fun onLongClick(view: View, position: Int) {

            }
        })
        setContentView(contentView)
    }

    fun setOnSelectListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        // Dims the whole activity window to 60% opacity while the popup is open.
        setBrightness(0.6F)
    }

    private fun setBrightness(light: Float) {
        //设置窗口亮度
        val lp = activity.window.attributes
        lp.alpha = light
        activity.window.attributes = lp
    }

    /**
     * The adapter holds the list given to the constructor, so changes to that list show only after
     * this call.
     */
    fun refreshList() {
        adapter.notifyDataSetChanged()
    }
}
