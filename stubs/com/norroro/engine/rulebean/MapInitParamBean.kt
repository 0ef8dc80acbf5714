// Stand-in for the YoYo recognition engine SDK (com.norroro.engine, native .so not served): called members only.
package com.norroro.engine.rulebean

class MapInitParamBean {
    var mode: Int = 0
    var workPath: String = ""
    var featLen: Int = 0
}
