// Stand-in for the YoYo recognition engine SDK (com.norroro.engine, native .so not served): called members only.
package com.norroro.engine.enums

enum class RecogStatusModeType(val statu: Int) {
    STATUS_RECOG_SUCCESS(0),
    STATUS_RECOG_DATA_ERROR(1),
    STATUS_JPEG_DATA_CORRUPTED(2),
    STATUS_RECOG_JNI_ERROR(3)
}
