/*
 * Drives a USB label printer through the CDFPTK library, on top of BaseUsbPrinter. init stores the
 * ids, context and listener, then scans attached USB devices off the main thread. enumDevice opens
 * the first permitted device from a fixed vendor/product list and assigns the shared cdf handle.
 * The later methods check isInit, hand cdf to CdfUtil on the IO dispatcher and report through the
 * listener. setCustomLabelId must succeed before printData, which refuses to print until
 * isSetLabelId is set.
 */
package com.lorrelin.barcodescale.printerimpl

import android.content.Context
import android.hardware.usb.UsbManager
import com.postek.cdf.CDFPTKAndroid
import com.postek.cdf.CDFPTKAndroidImpl
import com.lorrelin.barcodescale.contact.BarcodePrinter
import com.lorrelin.barcodescale.contact.BaseUsbPrinter
import com.lorrelin.barcodescale.contact.PrintListener
import com.lorrelin.barcodescale.entity.PrintData
import com.lorrelin.barcodescale.util.CdfUtil
import com.lorrelin.barcodescale.util.LabelUtil
import com.lorrelin.labeldesign.entity.LabelDetailed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PostC168 : BaseUsbPrinter(), BarcodePrinter {

    private val util by lazy { CdfUtil() }

    private val labelUtil by lazy { LabelUtil() }

    /**
     * Assigned only in enumDevice, when a listed device already has USB permission; the other
     * methods use it once isInit is true.
     */
    private lateinit var cdf: CDFPTKAndroid

    override fun init(context: Context, listener: PrintListener, vid: Int, pid: Int) {
        mVid = vid
        mPid = pid
        val manager = getUsbManager(context)
        this.context = context
        mListener = listener
        isInit = true
        if (!isInit) {
            error("未找到设备")
            return
        }
        launch {
            try {
                withContext(Dispatchers.Default) {
                    enumDevice(manager, listener)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                error("${e.message}")
            }
        }
    }


    override fun printParam(
        type: Int,
        speed: Int,
        direction: Int,
        darkness: Int,
        hGap: Int,
        vGap: Int
    ) {
        if (!isInit) {
            error("未找到设备")
            return
        }
        launch {
            try {
                withContext(Dispatchers.IO) {
                    util.setPrinterParam(cdf, speed, direction, darkness, hGap)
                }
                mListener?.onParam(true)
            } catch (e: Exception) {
                e.printStackTrace()
                error("${e.message}")
            }
        }
    }


    override fun setCustomLabelId(labelId: Int) {
        if (!isInit) {
            error("未找到设备")
            return
        }
        launch {
            try {
                withContext(Dispatchers.IO) {
                    val labelData = labelUtil.util.findCustomLabel(labelId)
                    // A missing label, or one with null data, stops here; the error is launched on
                    // this class's scope because this block runs inside withContext.
                    if (labelData?.data == null) {
                        this@PostC168.launch { error("未找到自定义标签数据") }
                        return@withContext
                    }
                    // Only entries marked isSelect are kept, keyed by labelName, so a later entry
                    // with the same name replaces an earlier one.
                    val map = mutableMapOf<String, LabelDetailed>()
                    labelData.data?.forEach {
                        if (it.isSelect) {
                            map[it.labelName] = it
                        }
                    }
                    // printData checks this flag before it prints anything.
                    isSetLabelId = true
                    util.setLabelMap(map)
                    util.setParam(
                        cdf,
                        labelData.width,
                        labelData.height,
                        labelData.columnNum
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                error("${e.message}")
            }
        }
    }

    override fun unInit() {
        // Only the listener is cleared, so later onParam, onPrint and onError results are dropped
        // by the safe calls; cdf is not closed here.
        mListener = null
    }

    override fun printData(data: List<PrintData>) {
        if (!isInit) {
            error("未找到设备")
            return
        }
        launch {
            try {
                if (!isSetLabelId) {
                    error("未设置自定义标签id")
                    return@launch
                }
                val ids = withContext(Dispatchers.IO) {
                    util.printOneRowNColumn(data, cdf)
                }
                // The ids returned by printOneRowNColumn are passed unchanged to onPrint.
                mListener?.onPrint(ids)
            } catch (e: Exception) {
                e.printStackTrace()
                error("${e.message}")
            }
        }
    }


    override fun testPrint(data: List<LabelDetailed>, width: Int, height: Int, columnNum: Int) {
        if (!isInit) {
            error("未找到设备")
            return
        }
        launch {
            try {
                val b = withContext(Dispatchers.IO) {
                    util.testPrintCustomLabel(cdf, data, width, height, columnNum)
                }
                // A negative result from testPrintCustomLabel counts as failure; zero or more
                // gives no callback.
                if (b < 0) {
                    mListener?.onError("测试打印失败")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                error("${e.message}")
            }
        }
    }


    private fun enumDevice(usbManager: UsbManager, listener: PrintListener) {
        val deviceList = usbManager.deviceList
        if (deviceList.isEmpty()) {
            isInit = false
            callback(true, "未找到设备，请先连接设备!", listener)
            return
        }
        var sucCon = false
        for (device in deviceList.values) {
            // Matches a fixed set of vendor/product pairs; the vid and pid given to init are not
            // consulted here.
            if ((device.vendorId == 10851 && device.productId == 1)
                || (device.vendorId == 1137 && device.productId == 360)
                || (device.vendorId == 1137 && device.productId == 3)
                || (device.vendorId == 1003 && device.productId == 3)
                || (device.vendorId == 1003 && device.productId == 24857)
            ) {
                val rs: Int
                // The device's first interface is the one handed to openDevice.
                val usbInterface = device.getInterface(0)
                if (usbManager.hasPermission(device)) {
                    cdf = CDFPTKAndroidImpl(null, null)
                    rs = cdf.openDevice(usbInterface, usbManager, device)
                    sucCon = true
                    isInit = true
                    // The openDevice result code goes to onInit, and the loop stops at the first
                    // device opened.
                    callback(false, rs, listener)
                    break
                }
                // Without permission, a request is made, an error is reported and the loop moves
                // on. If no device opens, the not-found error below is also sent, so the listener
                // can get two errors.
                request(device, usbManager, context)
                callback(true, "无USB权限!", listener)
                isInit = false
            }
        }
        if (!sucCon) {
            isInit = false
            callback(true, "未找到设备，请先连接设备!", listener)
        }
    }

    /**
     * isError selects the listener method, and content is cast to String or Int to match it.
     * Passing the wrong type throws ClassCastException inside the launched coroutine.
     */
    private fun callback(isError: Boolean, content: Any, listener: PrintListener) {
        launch {
            if (isError) {
                listener.onError(content as String)
            } else {
                listener.onInit(content as Int)
            }
        }
    }
}
