/*
 * Base Fragment that keeps the host Activity, inflates setLayoutRes without attaching it to the
 * container, and calls init once the view exists.
 */
package com.lorrelin.corelibrary.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Fragment基类：setLayoutRes 给布局，视图建好后 init
 */
abstract class BaseFragment : Fragment() {
    var mActivity: Activity? = null

    abstract fun setLayoutRes(): Int

    abstract fun init()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the attached context is not an Activity.
        mActivity = context as? Activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(setLayoutRes(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is recreated, for example when the fragment returns from the
        // back stack.
        init()
    }
}
