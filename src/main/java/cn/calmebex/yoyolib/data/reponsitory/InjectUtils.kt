/*
 * Returns a new SettingRepository on every call; nothing is cached.
 */
package cn.calmebex.yoyolib.data.reponsitory

import cn.calmebex.yoyolib.data.reponsitory.settting.SettingRepository

/** 仓库的获取 */
object InjectUtils {
    fun getSettingApiRepo() = SettingRepository()
}
