// Stand-in for the Sunmi (商米) printerx SDK's canvas styles.
package com.sunmi.printerx.style

import com.sunmi.printerx.enums.HumanReadable
import com.sunmi.printerx.enums.Rotate
import com.sunmi.printerx.enums.Symbology

open class BaseStyle {
    var width = 0; var height = 0; var posX = 0; var posY = 0
    fun setWidth(w: Int) = apply { width = w }
    fun setHeight(h: Int) = apply { height = h }
    companion object { fun getStyle() = BaseStyle() }
}

class BarcodeStyle {
    var posX = 0; var posY = 0
    fun setPosX(x: Int) = apply { posX = x }
    fun setPosY(y: Int) = apply { posY = y }
    /**
     * The setters that return this store nothing here, whereas the Sunmi SDK's styles apply those
     * values to the print.
     */
    fun setReadable(r: HumanReadable) = this
    fun setDotWidth(w: Int) = this
    fun setBarHeight(h: Int) = this
    fun setSymbology(s: Symbology) = this
    fun setRotate(r: Rotate) = this
    companion object { fun getStyle() = BarcodeStyle() }
}

class TextStyle {
    var posX = 0; var posY = 0
    fun setTextSize(s: Int) = this
    fun setTextWidthRatio(r: Int) = this
    fun setTextHeightRatio(r: Int) = this
    fun setPosX(x: Int) = apply { posX = x }
    fun setPosY(y: Int) = apply { posY = y }
    fun enableBold(b: Boolean) = this
    fun setRotate(r: Rotate) = this
    companion object { fun getStyle() = TextStyle() }
}
