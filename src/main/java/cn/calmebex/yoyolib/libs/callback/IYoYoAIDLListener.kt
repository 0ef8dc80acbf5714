/*
 * Told when the service connection is made and when it is lost.
 */
package cn.calmebex.yoyolib.libs.callback

/** YoYo 服务连接状态 */
interface IYoYoAIDLListener {
    fun onServiceConnect()
    fun onServiceDisconnect()
}
