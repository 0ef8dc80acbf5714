/*
 * Draws a Code 128 set B barcode as a black-and-white bitmap. The text is turned into symbol
 * values, a checksum is added, and each value is expanded into bar and space widths. Those widths
 * are then painted left to right between quiet zones.
 */
package com.lorrelin.hardware.util

import android.graphics.Bitmap
import android.graphics.Color

/**
 * Code 128（B 字符集）条码图片
 */
class BarCodeUtil {
    /**
     * Pixels per module, and the bitmap height in pixels.
     */
    private var codeWidth = 2
    private var codeHeight = 80

    /**
     * Returns this, so the width can be set in a chain before createBarcode.
     */
    fun setCodeWidth(width: Int): BarCodeUtil {
        codeWidth = width
        return this
    }

    fun createBarcode(content: String): Bitmap {
        // Starts with start value 104.
        val codes = mutableListOf(104)
        // A character's value is its code minus 32; for example, 'A' (65) gives 33. A character
        // below space gives a negative index and the PATTERNS lookup fails.
        content.forEach { codes.add(it.code - 32) }
        // Checksum is the start value plus each value times its position, mod 103; for "A": (104 +
        // 33×1) % 103 = 34.
        codes.add(codes.withIndex().sumOf { (i, c) -> if (i == 0) c else c * i } % 103)
        val widths = StringBuilder()
        codes.forEach { widths.append(PATTERNS[it]) }
        // Stop pattern widths.
        widths.append("2331112")
        // Total modules are the sum of all widths plus 10 quiet modules on each side.
        val modules = widths.sumOf { it - '0' } + 20
        val bitmap = Bitmap.createBitmap(modules * codeWidth, codeHeight, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        var x = 10 * codeWidth
        widths.forEachIndexed { i, w ->
            val len = (w - '0') * codeWidth
            // Even positions are bars and are painted black; odd positions are spaces and stay
            // white.
            if (i % 2 == 0) for (dx in 0 until len) for (y in 0 until codeHeight) bitmap.setPixel(x + dx, y, Color.BLACK)
            x += len
        }
        return bitmap
    }

    /**
     * Truncates both sides to whole pixels and does not filter, so bar edges stay hard.
     */
    fun calculateBitmap(bitmap: Bitmap, scale: Double): Bitmap =
        Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), false)

    companion object {
        private val PATTERNS = ("212222 222122 222221 121223 121322 131222 122213 122312 132212 221213 221312 231212 112232 122132 " +
                "122231 113222 123122 123221 223211 221132 221231 213212 223112 312131 311222 321122 321221 312212 322112 322211 " +
                "212123 212321 232121 111323 131123 131321 112313 132113 132311 211313 231113 231311 112133 112331 132131 113123 " +
                "113321 133121 313121 211331 231131 213113 213311 213131 311123 311321 331121 312113 312311 332111 314111 221411 " +
                "431111 111224 111422 121124 121421 141122 141221 112214 112412 122114 122411 142112 142211 241211 221114 413111 " +
                "241112 134111 111242 121142 121241 114212 124112 124211 411212 421112 421211 212141 214121 412121 111143 111341 " +
                "131141 114113 114311 411113 411311 113141 114131 311141 411131 211412 211214 211232").split(" ")
    }
}
