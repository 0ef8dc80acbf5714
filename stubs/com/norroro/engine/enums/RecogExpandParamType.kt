// Stand-in for the YoYo recognition engine SDK (com.norroro.engine, native .so not served): called members only.
package com.norroro.engine.enums

enum class RecogExpandParamType(val type: Int) {
    FEAT_NUM(0),
    IS_INHERIT(1)
}
