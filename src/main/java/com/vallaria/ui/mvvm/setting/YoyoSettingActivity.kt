/*
 * Builds its layout in code: a goods-management button above a FrameLayout that hosts
 * SystemSettingFragment. The container's generated id is saved in the instance state and reused on
 * recreation. The fragment that the fragment manager restores then finds a container with the same
 * id.
 */
package com.vallaria.ui.mvvm.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.vallaria.ui.mvvm.goods.CommodityManagementActivity

/** AI 秤设置页：商品管理入口和系统设置 */
class YoyoSettingActivity : AppCompatActivity() {

    private var containerId = View.NO_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // generateViewId gives a new id on each call, so the saved id is reused when present. A
        // fresh id is generated only on a first start.
        containerId = savedInstanceState?.getInt("container_id", View.NO_ID)?.takeIf { it != View.NO_ID } ?: View.generateViewId()
        val container = FrameLayout(this).apply { id = containerId }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(Button(context).apply {
                text = "商品管理"
                tag = "goods"
                setOnClickListener { startActivity(Intent(context, CommodityManagementActivity::class.java)) }
            })
            addView(container)
        })
        // The fragment is added only on a first start. After recreation the fragment manager
        // restores it, and adding it again would create a second instance.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(container.id, SystemSettingFragment()).commit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the id is what lets onCreate rebuild the container under the same id.
        outState.putInt("container_id", containerId)
    }
}
