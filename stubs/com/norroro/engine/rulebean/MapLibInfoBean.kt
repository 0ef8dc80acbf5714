// Stand-in for the YoYo recognition engine SDK (com.norroro.engine, native .so not served): called members only.
package com.norroro.engine.rulebean

class MapLibInfoBean {
    var path: String = ""
    var mode: Int = 0
    var callTime: Long = 0
}
