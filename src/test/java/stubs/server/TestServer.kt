/*
 * Runs Server at the port start(0) returns for HttpRepository, and signs test accounts up through
 * its handlers.
 */
package stubs.server

import com.google.gson.JsonObject
import com.lorrelin.corelibrary.net.HttpRepository
import com.lorrelin.corelibrary.net.TokenApi

/** 测试用：在本进程的空闲端口起后台替身，HttpRepository 指向它 */
object TestServer {
    fun start(): Server {
        val server = Server()
        System.setProperty(HttpRepository.URL_KEY, "http://127.0.0.1:${server.start(0)}/")
        return server
    }
}

/** 替身日志里最后一条发给 mobile 的短信验证码 */
fun Server.smsCode(mobile: String): String = log.last { it.startsWith("短信 $mobile ") }.substringAfterLast(' ')

/** 经接口注册并登录，登录token存入 TokenApi.token 并返回 */
fun Server.signUp(mobile: String, password: String, jh: String = "001"): String {
    val reg = (handle("reg/GetRegToken", "{}").data as JsonObject).str("oResult")
    handle("reg/SendRegSms", """{"token":"$reg","Params":{"mobile":"$mobile"}}""")
    handle("reg/RegisterInc", """{"Params":{"mobile":"$mobile","mobileCode":"${smsCode(mobile)}","password":"$password","inc_name":"测试店"}}""")
    val login = handle("login/PosLogin", """{"Params":{"account":"$mobile","password":"$password","jh":"$jh"}}""")
    TokenApi.token = (login.data as JsonObject).str("token")!!
    return TokenApi.token
}
