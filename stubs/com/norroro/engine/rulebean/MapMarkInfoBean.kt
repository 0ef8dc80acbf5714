// Stand-in for the YoYo recognition engine SDK (com.norroro.engine, native .so not served): called members only.
package com.norroro.engine.rulebean

class MapMarkInfoBean {
    var recogId: Long = 0
    var mode: Int = 0
    var skuCode: String = ""
    var skuName: String = ""
    var callTime: Long = 0
}
