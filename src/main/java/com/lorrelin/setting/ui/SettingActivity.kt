/*
 * Hosts the settings screen. Tab buttons swap one fragment from SettingFragmentFactory into
 * setting_content, and page keeps the index so reload can rebuild the same tab after a change.
 * Other buttons start side tasks: a dialog listing kitchen-print schemes from the local table,
 * which opens CyPrintSettingDialog for the chosen one; a backup that zips local data and hands the
 * upload to SettingViewModel with loading and toast callbacks; and the version-notes screen. The
 * factory's clearCache is called when the activity is destroyed.
 */
package com.lorrelin.setting.ui

import android.app.AlertDialog
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.lorrelin.corelibrary.base.BaseActivity
import com.lorrelin.corelibrary.net.MyNet
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.hardware.util.CyPrintModeTwoUtil
import com.lorrelin.setting.R
import com.lorrelin.setting.dialog.CyPrintSettingDialog
import com.lorrelin.setting.fragment.SettingFragmentFactory
import com.lorrelin.setting.util.ExportDataUtil
import com.lorrelin.sqllibrary.util.DaoUtils
import kotlinx.android.synthetic.main.setting_activity_setting.*

/**
 * 系统设置（路由 /setting/SettingActivity）：各设置页，第一页为操作设置
 */
class SettingActivity : BaseActivity() {
    // Index of the tab passed to show most recently; reload uses it to rebuild that tab.
    private var page = 0

    override fun setLayoutRes() = R.layout.setting_activity_setting

    override fun init() {
        setting_back.setOnClickListener { finish() }
        setting_tab_operation.setOnClickListener { show(0) }
        setting_tab_ticket.setOnClickListener { show(1) }
        setting_tab_new_ticket.setOnClickListener { show(2) }
        setting_tab_sound.setOnClickListener { show(3) }
        setting_tab_print.setOnClickListener { show(4) }
        setting_backup.setOnClickListener { backup() }
        setting_cy_print.setOnClickListener { selectCyPrint() }
        setting_ver_notes.setOnClickListener { startActivity(Intent(this, VerUpdateNotesActivity::class.java)) }
        show(0)
    }

    private fun show(index: Int) {
        // Stored before the fragment lookup, so reload retries the same index even when the
        // factory or fragment comes back null.
        page = index
        SettingFragmentFactory.getInstance()?.getFragment(index)?.let {
            // commitNow applies the replace synchronously, so the new fragment is in place when
            // show returns.
            supportFragmentManager.beginTransaction().replace(R.id.setting_content, it).commitNow()
        }
    }

    /** 厨打设置：选一个厨打方案（含控菜总单）再设置其打印机 */
    private fun selectCyPrint() {
        CyPrintModeTwoUtil.getCySchemePrintData()
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // The dialog opens with an empty vertical list and the rows are added after it; each row's
        // click dismisses it before opening that scheme's settings.
        val dialog = AlertDialog.Builder(this).setTitle("厨打设置").setView(list).show()
        DaoUtils.getCyPrintSchemeManager().getAll().forEach { scheme ->
            list.addView(TextView(this).apply {
                text = scheme.print_name
                setPadding(40, 24, 40, 24)
                setOnClickListener { dialog.dismiss(); CyPrintSettingDialog(this@SettingActivity).setPrintData(scheme).run { settingListener { dismiss() } }.show() }
            })
        }
    }

    /** 数据备份：本机数据打包成 VD.zip，上传到后台文件库 */
    private fun backup() {
        ExportDataUtil.exportData()
        ViewModelProvider(this).get(SettingViewModel::class.java).uploadFile(MyNet.netCheck(this), { MyToast.showSuccess(it) },
            { onShowLoading() }, { onHideLoading() }, { MyToast.showError(it) })
    }

    /** 设置改动后重建当前页 */
    fun reload() {
        // The current fragment is removed and committed first, so show attaches a page again
        // instead of replacing one that is still attached.
        supportFragmentManager.findFragmentById(R.id.setting_content)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitNow()
        }
        show(page)
    }

    override fun onDestroy() {
        super.onDestroy()
        SettingFragmentFactory.getInstance()?.clearCache()
    }
}
