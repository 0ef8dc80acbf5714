/*
 * Drives a label printer through the printerx SDK. init asks the SDK for its default printer and
 * reports readiness through the listener. setCustomLabelId loads a stored layout into labelMap,
 * mWidth and mHeight. printData then draws each record's fields on a canvas at layout positions
 * scaled by 8 dots per millimetre, and prints it. testPrint draws a given layout once, using each
 * entry's alias as the text. The expected order is init, setCustomLabelId, printData: printData
 * returns at once while labelMap is null, and draws nothing until a printer has been reported.
 */
package com.lorrelin.barcodescale.printerimpl

import android.content.Context
import com.sunmi.printerx.PrinterSdk
import com.sunmi.printerx.PrinterSdk.Printer
import com.sunmi.printerx.enums.HumanReadable
import com.sunmi.printerx.enums.Rotate
import com.sunmi.printerx.enums.Symbology
import com.sunmi.printerx.style.BarcodeStyle
import com.sunmi.printerx.style.BaseStyle
import com.sunmi.printerx.style.TextStyle
import com.lorrelin.barcodescale.contact.BarcodePrinter
import com.lorrelin.barcodescale.contact.PrintListener
import com.lorrelin.barcodescale.entity.PrintData
import com.lorrelin.barcodescale.util.LabelUtil
import com.lorrelin.barcodescale.util.Log
import com.lorrelin.labeldesign.entity.LabelDetailed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SunMi : BarcodePrinter {

    /**
     * Receives onInit(0) once the default printer arrives, or onError if the SDK lookup throws.
     */
    private var mListener: PrintListener? = null
    private var mContext: Context? = null
    /**
     * Set later, inside the SDK callback, so it stays null right after init; every draw call goes
     * through ?. and silently does nothing until then.
     */
    private var selectPrinter: Printer? = null

    // 打印方向
    private var direction = 0
    /**
     * Built lazily, on the first setCustomLabelId call.
     */
    private val labelUtil by lazy {
        LabelUtil()
    }

    //1mm * 8 dot
    private val proportion = 8

    // 标签宽-毫米
    private var mWidth = 1

    // 标签高-毫米
    private var mHeight = 1

    //自定义的标签数据
    var labelMap: MutableMap<String, LabelDetailed>? = null

    /**
     * Listener and context are stored before initPrinter runs, so the SDK callback can report
     * through mListener.
     */
    override fun init(
        context: Context,
        listener: PrintListener,
        vid: Int,
        pid: Int
    ) {
        mListener = listener
        mContext = context
        initPrinter(context)
    }

    /**
     * Readiness arrives only through onDefPrinter; if it delivers null, selectPrinter stays null
     * and onInit is never called. The catch only covers exceptions thrown while getPrinter is
     * being called.
     */
    private fun initPrinter(context: Context) {
        Log.d("商米-开始初始化")
        try {
            PrinterSdk.getInstance()
                .getPrinter(context, object : PrinterSdk.PrinterListen {
                    override fun onDefPrinter(printer: Printer?) {
                        printer?.run {
                            Log.d("商米-初始化成功")
                            selectPrinter = this
                            mListener?.onInit(0)
                        }
                    }

                    // The printer list is ignored; only the default printer is used.
                    override fun onPrinters(list: MutableList<Printer>?) {
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
            mListener?.onError("请先确认机器是否是商米机型，机器是否安装商米标签打印服务！")
        }
    }

    /**
     * Keeps only the direction flag, which every later render reads: 1 rotates output by 180
     * degrees, any other value leaves it at 0.
     */
    override fun printParam(
        type: Int,
        speed: Int,
        direction: Int,//默认为0，如果需要上下颠倒打印，传参1
        darkness: Int,
        hGap: Int,
        vGap: Int
    ) {
        this.direction = direction
    }

    override fun setCustomLabelId(labelId: Int) {
        // The lookup runs on IO, and the layout fields are written from that thread. A printData
        // call made before it finishes sees a null labelMap or the previous layout.
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                labelUtil.util.findCustomLabel(labelId)?.let { label ->
                    if (label.data != null) {
                        val list: MutableMap<String, LabelDetailed> =
                            mutableMapOf()
                        label.data?.forEach {
                            // Only selected entries are kept, keyed by labelName, so a later entry
                            // with the same name replaces an earlier one.
                            if (it.isSelect){
                                list[it.labelName] = it
                            }
                        }
                        // Width and height stay in millimetres; they are multiplied by proportion
                        // only when the canvas is created.
                        mWidth = label.width
                        mHeight = label.height
                        labelMap = list
                    }
                }
            }
        }
    }

    /**
     * This tears down the SDK instance, but selectPrinter still holds the old printer afterwards.
     */
    override fun unInit() {
        PrinterSdk.getInstance().destroy()
    }

    /**
     * Each PrintData gets its own canvas, drawn and printed in turn on an IO coroutine.
     */
    override fun printData(data: List<PrintData>) {
        labelMap ?: return
        CoroutineScope(Dispatchers.IO).launch {
            data.forEach {
                // The record's number is handed to printCanvas as its first argument, in the slot
                // where testPrint passes 1.
                val path = it.number
                val printer = selectPrinter?.canvasApi()
                // Canvas size is in dots: a 40 × 30 mm label gives 320 × 240.
                printer?.initCanvas(
                    BaseStyle.getStyle().setWidth(mWidth * proportion)
                        .setHeight(mHeight * proportion)
                )
                // Keys that have no entry in labelMap are skipped, so unlisted fields are not
                // printed.
                it.printList.forEach { p ->
                    labelMap!![p.key]?.let { l ->
                        val x = l.x * proportion
                        val y = l.y * proportion
                        // Depends only on direction, so every field on the label gets the same
                        // rotation.
                        val orientation =
                            if (direction == 1) Rotate.ROTATE_180 else Rotate.ROTATE_0
                        when (l.labelName) {
                            "barCode" -> {
                                // Only a 13-character value starting with "69", such as
                                // "6901234567892", is drawn as EAN13. A 12-digit value, or one
                                // with another prefix, falls back to CODE128.
                                val symbology =
                                    if (p.content.length == 13 && p.content.startsWith("69")) {
                                        Symbology.EAN13
                                    } else {
                                        Symbology.CODE128
                                    }
                                // Bar height grows with textSize: textSize 2 gives 50 + 30 = 80
                                // dots.
                                printer?.renderBarCode(
                                    p.content,
                                    BarcodeStyle.getStyle()
                                        .setPosX(x)
                                        .setPosY(y)
                                        .setReadable(HumanReadable.POS_TWO)//文字的位置:上下方
                                        .setDotWidth(2)//条码的宽度
                                        .setBarHeight(50 + l.textSize * 15)//条码的高度
                                        .setSymbology(symbology)
                                        .setRotate(orientation)
                                )
                            }
                            else -> {
                                // Sizes 6 and 7 are fixed at text size 30 and bold. 6 sets a width
                                // ratio of 1 and 7 sets a height ratio of 1.
                                when (l.textSize) {
                                    6 -> {
                                        printer?.renderText(
                                            p.content,
                                            TextStyle.getStyle()
                                                .setTextSize(30)
                                                .setTextWidthRatio(1)
                                                .setPosX(x)
                                                .setPosY(y)
                                                .enableBold(true)
                                                .setRotate(orientation)
                                        )
                                    }
                                    7 -> {
                                        printer?.renderText(
                                            p.content,
                                            TextStyle.getStyle()
                                                .setTextSize(30)
                                                .setTextHeightRatio(1)
                                                .setPosX(x)
                                                .setPosY(y)
                                                .enableBold(true)
                                                .setRotate(orientation)
                                        )
                                    }
                                    else -> {
                                        // Other sizes map to 14 + 10 × textSize and turn bold from
                                        // 3 up: textSize 3 gives 44 bold, textSize 0 gives 14
                                        // normal.
                                        printer?.renderText(
                                            p.content,
                                            TextStyle.getStyle()
                                                .setTextSize(14 + l.textSize * 10)
                                                .setPosX(x)
                                                .setPosY(y)
                                                .enableBold(l.textSize >= 3)
                                                .setRotate(orientation)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // Printed only after every field of this record has been rendered.
                printer?.printCanvas(path, null)
            }

        }
    }

    /**
     * Uses the width and height passed in rather than the loaded layout, and draws every entry
     * whether or not it is selected.
     */
    override fun testPrint(
        data: List<LabelDetailed>,
        width: Int,
        height: Int,
        columnNum: Int
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            Log.d("商米-测试标签打印开始")
            val printer = selectPrinter?.canvasApi()
            printer?.initCanvas(
                BaseStyle.getStyle().setWidth(width * proportion)
                    .setHeight(height * proportion)
            )
            data.forEach { l ->
                val x = l.x * proportion
                val y = l.y * proportion
                val orientation =
                    if (direction == 1) Rotate.ROTATE_180 else Rotate.ROTATE_0
                when (l.labelName) {
                    "barCode" -> {
                        // Always CODE128 here, with no EAN13 check, because the alias text is
                        // drawn in place of real content.
                        printer?.renderBarCode(
                            l.labelAlias,
                            BarcodeStyle.getStyle()
                                .setPosX(x)
                                .setPosY(y)
                                .setReadable(HumanReadable.POS_TWO)//文字的位置:上下方
                                .setDotWidth(2)//条码的宽度
                                .setBarHeight(50 + l.textSize * 15)//条码的高度
                                .setSymbology(Symbology.CODE128)
                                .setRotate(orientation)
                        )
                    }
                    else -> {
                        // Same textSize rules as printData: 6 and 7 fixed at 30 bold, others 14 +
                        // 10 × textSize.
                        when (l.textSize) {
                            6 -> {
                                printer?.renderText(
                                    l.labelAlias,
                                    TextStyle.getStyle()
                                        .setTextSize(30)
                                        .setTextWidthRatio(1)
                                        .setPosX(x)
                                        .setPosY(y)
                                        .enableBold(true)
                                        .setRotate(orientation)
                                )
                            }

                            7 -> {
                                printer?.renderText(
                                    l.labelAlias,
                                    TextStyle.getStyle()
                                        .setTextSize(30)
                                        .setTextHeightRatio(1)
                                        .setPosX(x)
                                        .setPosY(y)
                                        .enableBold(true)
                                        .setRotate(orientation)
                                )
                            }
                            else -> {
                                printer?.renderText(
                                    l.labelAlias,
                                    TextStyle.getStyle()
                                        .setTextSize(14 + l.textSize * 10)
                                        .setPosX(x)
                                        .setPosY(y)
                                        .enableBold(l.textSize >= 3)
                                        .setRotate(orientation)
                                )
                            }
                        }
                    }
                }
            }
            // The whole layout goes out as a single canvas.
            printer?.printCanvas(1, null)
        }
    }
}
