// Stand-in for the Sunmi (商米) built-in label printer SDK: keeps the labels it printed.
package com.sunmi.printerx

import android.content.Context
import com.sunmi.printerx.style.BarcodeStyle
import com.sunmi.printerx.style.BaseStyle
import com.sunmi.printerx.style.TextStyle

class PrinterSdk {
    interface PrinterListen {
        fun onDefPrinter(printer: Printer?)
        fun onPrinters(list: MutableList<Printer>?)
    }

    class CanvasApi {
        private val canvas = StringBuilder()
        fun initCanvas(style: BaseStyle) { canvas.setLength(0); canvas.append("CANVAS ${style.width}x${style.height}\n") }
        fun renderBarCode(text: String, style: BarcodeStyle) { canvas.append("BARCODE ${style.posX},${style.posY} $text\n") }
        fun renderText(text: String, style: TextStyle) { canvas.append("TEXT ${style.posX},${style.posY} $text\n") }
        /**
         * Never calls the callback, whereas the Sunmi SDK reports each print's result through it.
         */
        fun printCanvas(count: Int, callback: Any?) { synchronized(printed) { printed.add("$canvas" + "PRINT $count") } }
    }

    class Printer {
        private val api = CanvasApi()
        fun canvasApi() = api
    }

    fun getPrinter(context: Context, listen: PrinterListen) {
        listen.onDefPrinter(Printer())
    }

    fun destroy() {}

    companion object {
        /** 打印出的标签 */
        val printed = mutableListOf<String>()
        private val sdk = PrinterSdk()
        fun getInstance() = sdk
    }
}
