// Stand-in for the YoYo recognition engine SDK (com.norroro.engine, native .so not served): called members only.
package com.norroro.engine.combean

class YYVersionBean {
    var major: Int = 0
    var minor: Int = 0
    var sub: String? = null

    override fun toString() = "$major.$minor"
}
