package com.lorrelin.setting.ui

import android.content.Intent
import com.lorrelin.corelibrary.base.BaseActivity
import com.lorrelin.setting.R
import com.lorrelin.setting.fragment.SoundFragment
import com.lorrelin.setting.fragment.TicketFragment
import kotlinx.android.synthetic.main.setting_activity_setting.*

/**
 * 系统设置（路由 /setting/SettingActivity）：各设置页
 */
class SettingActivity : BaseActivity() {
    override fun setLayoutRes() = R.layout.setting_activity_setting

    override fun init() {
        setting_back.setOnClickListener { finish() }
        setting_tab_ticket.setOnClickListener { show(TicketFragment()) }
        setting_tab_sound.setOnClickListener { show(SoundFragment()) }
        setting_ver_notes.setOnClickListener { startActivity(Intent(this, VerUpdateNotesActivity::class.java)) }
        show(TicketFragment())
    }

    private fun show(f: androidx.fragment.app.Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.setting_content, f).commitNow()
    }

    /** 设置改动后重建当前页 */
    fun reload() {
        supportFragmentManager.findFragmentById(R.id.setting_content)?.let { show(it.javaClass.newInstance()) }
    }
}
