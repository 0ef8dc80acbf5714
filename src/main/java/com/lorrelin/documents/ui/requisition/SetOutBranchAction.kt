/*
 * When invoked, records the given branch on the activity as the selected outbound branch and shows
 * its name in that screen's text view.
 */
package com.lorrelin.documents.ui.requisition

import android.widget.TextView
import com.lorrelin.documents.R
import com.lorrelin.sqllibrary.data.bi.bi_branch

internal
class SetOutBranchAction(
        private val activity: RequisitionCreateActivity,
        private val mBranch: Any) : () -> Unit {

    override operator fun invoke() {
        // The unchecked cast throws ClassCastException unless mBranch is a bi_branch.
        activity.mSelOutBranch = mBranch as bi_branch
        activity.findViewById<TextView>(R.id.tv_out_branch_io_add).text = activity.mSelOutBranch?.branch_name

    }

}
