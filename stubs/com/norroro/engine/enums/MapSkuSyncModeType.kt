// Stand-in for the YoYo recognition engine SDK (com.norroro.engine, native .so not served): called members only.
package com.norroro.engine.enums

enum class MapSkuSyncModeType(val type: Int) {
    NORMAL(0),
    APPEND(1),
    DROP(2)
}
