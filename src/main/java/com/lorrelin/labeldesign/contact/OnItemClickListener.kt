/*
 * Tap and long-press callbacks carrying the row view and its adapter position.
 */
package com.lorrelin.labeldesign.contact

import android.view.View

interface OnItemClickListener {
    fun onClick(view: View, position: Int)
    fun onLongClick(view: View, position: Int)
}
