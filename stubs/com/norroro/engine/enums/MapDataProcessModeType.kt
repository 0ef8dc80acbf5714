// Stand-in for the YoYo recognition engine SDK (com.norroro.engine, native .so not served): called members only.
package com.norroro.engine.enums

enum class MapDataProcessModeType(val type: Int) {
    SAVE(0),
    EXPORT(1),
    MERGER(2),
    REPLACE(3),
    UNCONDITIONAL_APPEND(4),
    EXPORT_INCREMENT_SKU(5),
    EXPORT_INCREMENT_FEATURE(6)
}
