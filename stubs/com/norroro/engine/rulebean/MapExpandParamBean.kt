// Stand-in for the YoYo recognition engine SDK (com.norroro.engine, native .so not served): called members only.
package com.norroro.engine.rulebean

class MapExpandParamBean {
    var index: Int = 0
    var valParam: Int = 0
}
