// Stand-in for the YoYo recognition engine SDK (com.norroro.engine, native .so not served): called members only.
package com.norroro.engine.combean

class RecogMatBean {
    var format: Int = 0
    var data: ByteArray? = null
    var dataSize: Int = 0
}
