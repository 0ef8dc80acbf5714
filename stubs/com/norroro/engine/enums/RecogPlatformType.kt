// Stand-in for the YoYo recognition engine SDK (com.norroro.engine, native .so not served): called members only.
package com.norroro.engine.enums

enum class RecogPlatformType(val type: Int) {
    CPU(0),
    NPU(1)
}
