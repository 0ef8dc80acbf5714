// Stand-in for the YoYo recognition engine SDK (com.norroro.engine, native .so not served): called members only.
package com.norroro.engine.enums

enum class MapMarkModeType(val type: Int) {
    NORMAL_MODE(0),
    LEARNING_MODE(1)
}
