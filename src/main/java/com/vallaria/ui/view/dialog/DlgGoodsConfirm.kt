/*
 * Shows a confirmation dialog whose title and body depend on an integer "tag" argument. Values 1
 * to 4 select the lock, delete, down and up strings. Any other value, including a missing
 * argument, leaves both texts empty. Confirm passes the tag to mListener and then dismisses;
 * cancel only dismisses.
 */
package com.vallaria.ui.view.dialog

import android.view.ViewGroup
import cn.calmebex.yoyolib.R
import cn.calmebex.yoyolib.databinding.SdkYoyolibDialogGoodsConfirmBinding
import com.vallaria.yoyobase.utils.NavigationBarUtils
import com.vallaria.yoyobase.utils.ext.dp
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyobase.utils.ext.getResString
import com.vallaria.yoyobase.utils.ext.setOnDebouncedClickListener
import com.vallaria.yoyobase.utils.ext.shapeBackground

class DlgGoodsConfirm : BaseDialogFragment() {

    private var binding: SdkYoyolibDialogGoodsConfirmBinding? = null
    /**
     * Bundle.getInt returns 0 for a missing key, and 0 matches no branch below.
     */
    private var tag = 0

    /**
     * Assigned by the caller before the dialog is shown. If it is null, confirm just closes the
     * dialog.
     */
    var mListener: GoodsConfirmListener? = null

    override fun initView(container: ViewGroup) {
        binding = SdkYoyolibDialogGoodsConfirmBinding.inflate(layoutInflater,container,false).also {
            container.addView(it.root)
            NavigationBarUtils.hideNavigationBar(dialog)
            dialog?.window?.decorView?.background = null
            arguments?.let { value ->
                tag = value.getInt("tag")
            }
            it.run {
                var tvTitle = String.empty()
                var tvContent = String.empty()
                // For example, a tag of 2 shows the delete title and content strings.
                when (tag) {
                    1 -> {
                        tvTitle = root.getResString(R.string.sdk_yoyo_lock_title)
                        tvContent = root.getResString(R.string.sdk_yoyo_lock_content)
                    }

                    2 -> {
                        tvTitle = root.getResString(R.string.sdk_yoyo_delete_title)
                        tvContent = root.getResString(R.string.sdk_yoyo_delete_content)
                    }

                    3 -> {
                        tvTitle = root.getResString(R.string.sdk_yoyo_down_title)
                        tvContent = root.getResString(R.string.sdk_yoyo_down_content)
                    }

                    4 -> {
                        tvTitle = root.getResString(R.string.sdk_yoyo_up_title)
                        tvContent = root.getResString(R.string.sdk_yoyo_up_content)
                    }
                }
                this.tvTitle.text = tvTitle
                this.tvContent.text = tvContent

                root.background = root.shapeBackground(
                    radius = 5.dp
                )

                sureBtn.setOnDebouncedClickListener {
                    // The listener receives the same tag that chose the texts, so one callback can
                    // tell which action was confirmed.
                    mListener?.onEventConfirm(tag)
                    dismiss()
                }

                cancelBtn.setOnDebouncedClickListener {
                    dismiss()
                }
            }
        }
    }

    /**
     * Its only method receives the tag unchanged, so the caller decides what each value means.
     */
    interface GoodsConfirmListener{
        fun onEventConfirm(tag: Int)
    }
}
