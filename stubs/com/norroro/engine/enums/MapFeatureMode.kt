// Stand-in for the YoYo recognition engine SDK (com.norroro.engine, native .so not served): called members only.
package com.norroro.engine.enums

enum class MapFeatureMode(val type: Int) {
    FRESH(0),
    SNACK(1),
    GENERAL(2)
}
