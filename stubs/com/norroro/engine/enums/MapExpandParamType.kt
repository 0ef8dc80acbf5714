// Stand-in for the YoYo recognition engine SDK (com.norroro.engine, native .so not served): called members only.
package com.norroro.engine.enums

enum class MapExpandParamType(val type: Int) {
    SKU_OUT_LIMIT(1)
}
