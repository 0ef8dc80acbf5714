/*
 * Scales a receipt image to a fixed 240-pixel width; a null bitmap gives null.
 */
package com.lorrelin.hardware.util

import android.graphics.Bitmap

/**
 * 小票图片（二维码）缩放到打印宽度
 */
object BitmapUtil {
    private const val WIDTH = 240

    @JvmStatic
    fun zoomBitmap(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) return null
        // Height keeps the aspect ratio, using integer division; for example, 480×600 becomes
        // 240×300.
        return Bitmap.createScaledBitmap(bitmap, WIDTH, bitmap.height * WIDTH / bitmap.width, true)
    }
}
