// Stand-in for the YoYo recognition engine SDK (com.norroro.engine, native .so not served): called members only.
package com.norroro.engine.combean

class RecogYcAttriBean {
    var ycCode: String? = null
    var score: Double = 0.0
}
