// Stand-in for the YoYo recognition engine SDK (com.norroro.engine, native .so not served): called members only.
package com.norroro.engine.enums

enum class MapSkuManagerModeType(val type: Int) {
    DELETE_SKU(0),
    UPTATE_SKU_STATUS(1),
    GET_SKU_STATUS(2)
}
