/*
 * Sets up a frameless dialog for subclasses to fill in. onCreate applies the no-frame style,
 * onCreateView inflates a shared container layout, and onViewCreated passes that container's root
 * to initView. Subclasses therefore build their content only after the container view exists.
 */
package com.vallaria.ui.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import cn.calmebex.yoyolib.R
import cn.calmebex.yoyolib.databinding.SdkYoyolibDialogFragmentContainerBinding

abstract class BaseDialogFragment : DialogFragment() {

    private var binding : SdkYoyolibDialogFragmentContainerBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SdkYoyolibDialogFragmentContainerBinding.inflate(layoutInflater, container, false)
        return  binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            initView(root)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME,R.style.Learn_Style)
    }

    /**
     * Runs each time the view is created, with the container root as a ViewGroup; subclasses add
     * their own views to it.
     */
    abstract fun initView(container: ViewGroup)
}
