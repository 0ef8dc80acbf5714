/*
 * Shows version update notes in a list inside an activity whose only control is a back button that
 * closes it; the notes come from VerNotesUtil and are set once in init.
 */
package com.lorrelin.setting.ui

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.corelibrary.base.BaseActivity
import com.lorrelin.setting.R
import com.lorrelin.setting.adapter.VerUpdateNoteAdapter
import com.lorrelin.setting.util.VerNotesUtil

class VerUpdateNotesActivity : BaseActivity(), View.OnClickListener {

    /**
     * Built lazily on first use in init, so the same adapter instance is both attached and filled.
     */
    private val mVerUpdateNoteAdapter by lazy {
        VerUpdateNoteAdapter()
    }

    override fun setLayoutRes() = R.layout.setting_activity_ver_update_notes

    override fun init() {
        findViewById<Button>(R.id.back_tvb).setOnClickListener(this)
        setActivitySize(0.5, 0.9)
        findViewById<RecyclerView>(R.id.more_show_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.more_show_rv).adapter = mVerUpdateNoteAdapter
        mVerUpdateNoteAdapter.setNewData(VerNotesUtil.getVerNotes())
    }


    /**
     * Only the back button registers this listener, so any click here closes the screen.
     */
    override fun onClick(v: View) {
        finish()
    }
}
