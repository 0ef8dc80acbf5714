/*
 * Shows a confirmation dialog inside the base container. initView inflates the layout into it,
 * removes the window background behind the 5dp rounded shape, and wires both buttons. Argument
 * values override the texts and the cancel button's visibility. Confirming notifies mListener and
 * then dismisses; cancelling only dismisses.
 */
package com.vallaria.ui.view.dialog

import android.view.ViewGroup
import cn.calmebex.yoyolib.databinding.SdkYoyolibDialogLearnConfirmBinding
import com.vallaria.yoyobase.utils.NavigationBarUtils
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyobase.utils.ext.getDp
import com.vallaria.yoyobase.utils.ext.gone
import com.vallaria.yoyobase.utils.ext.setOnDebouncedClickListener
import com.vallaria.yoyobase.utils.ext.shapeBackground
import com.vallaria.yoyobase.utils.ext.visible

class DlgCommonConfirm : BaseDialogFragment() {

    /**
     * Must be set before the click to be notified; if it is null, confirming still dismisses.
     */
    var mListener: CommonConfirmListener? = null

    private var binding: SdkYoyolibDialogLearnConfirmBinding? = null

    override fun initView(container: ViewGroup) {
        binding = SdkYoyolibDialogLearnConfirmBinding.inflate(layoutInflater, container, false)
        container.addView(binding?.root)
        NavigationBarUtils.hideNavigationBar(dialog)
        dialog?.window?.decorView?.background = null
        binding?.run {
            // only the corner radius is given, the other shape parameters keep their defaults
            root.background = root.shapeBackground(radius = 5.getDp())
            sureBtn.setOnDebouncedClickListener {
                mListener?.onEventConfirm()
                dismiss()
            }
            cancelBtn.setOnDebouncedClickListener {
                dismiss()
            }
            //设置参数
            arguments?.apply {
                // An empty bundle skips all of this, so the layout's defaults stay. Once any key
                // is present, a missing isShow shows the cancel button.
                if (size() > 0) {
                    val title = getString("title", String.empty())
                    val content = getString("content", String.empty())
                    val isShow = getBoolean("isShow", true)
                    val sureText = getString("sure", String.empty())
                    if (isShow) cancelBtn.visible() else cancelBtn.gone()
                    // Empty or missing texts keep the layout's text. For example, a bundle with
                    // only title = "Delete?" changes just the title.
                    if (title.isNotEmpty()) tvTitle.text = title
                    if (content.isNotEmpty()) tvContent.text = content
                    if (sureText.isNotEmpty()) sureBtn.text = sureText
                }
            }
        }

    }

    interface CommonConfirmListener {
        fun onEventConfirm()
    }

}
