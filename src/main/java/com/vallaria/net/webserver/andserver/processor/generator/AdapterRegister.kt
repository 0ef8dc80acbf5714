/*
 * Adds MdnsRoutes as the adapter whenever AndServer calls onRegister, ignoring the group argument,
 * so every group gets the same routes.
 */
package com.vallaria.net.webserver.andserver.processor.generator

import android.content.Context
import com.vallaria.net.webserver.MdnsRoutes
import com.yanzhenjie.andserver.register.OnRegister
import com.yanzhenjie.andserver.register.Register

/** AndServer 按 assets 中的 com.vallaria.net.webserver.andserver 找到这里，登记本机接口 */
class AdapterRegister : OnRegister {
    override fun onRegister(context: Context, group: String, register: Register) {
        register.addAdapter(MdnsRoutes)
    }
}
