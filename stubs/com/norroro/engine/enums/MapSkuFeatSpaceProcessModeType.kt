// Stand-in for the YoYo recognition engine SDK (com.norroro.engine, native .so not served): called members only.
package com.norroro.engine.enums

enum class MapSkuFeatSpaceProcessModeType(val type: Int) {
    UPDATE_SKU_FEATURE(0),
    QUERY_SKU_FEATURE_LENGTH(1),
    DELETE_SKU_FEATURE(2)
}
