// Stand-in for the Qiniu cloud storage upload (com.qiniu, cloud not reachable): keeps each uploaded file's key and path.
package com.vallaria.yoyonet.qiniu

import org.json.JSONObject

class QiNiuManager {
    val uploaded = linkedMapOf<String, String>()

    fun uploadZipFile(path: String, key: String, action: (Int, String?, JSONObject?) -> Unit) {
        uploaded[key] = path
        action(0, "ok", JSONObject().put("key", key))
    }

    companion object {
        @get:JvmName("instanceValue")
        val instance = QiNiuManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
