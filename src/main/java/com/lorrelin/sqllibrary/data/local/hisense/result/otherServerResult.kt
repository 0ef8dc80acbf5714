/*
 * Holds server entries and pay-type mappings; both lists start as empty lists, not null.
 */
package com.lorrelin.sqllibrary.data.local.hisense.result

/**
 * 第三方平台配置：服务器与支付方式对照
 */
class otherServerResult {
    var serverlist: List<serverConfig> = ArrayList()
    var paylist: List<serverPay> = ArrayList()
}
