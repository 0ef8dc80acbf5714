/*
 * Drives a USB label printer through TSC244ProUtil. init stores the vid, pid, listener and
 * context, registers mUsbReceiver for permission and detach broadcasts, then scans the attached
 * USB devices in a coroutine and requests permission for each match. The receiver opens the port
 * when permission is granted and reports onInit(0); a detach broadcast closes the port.
 * setCustomLabelId must finish before printData prints anything, because it loads the label map
 * and size into mTSCUtil; testPrint passes the size directly instead. unInit closes the port and
 * unregisters the receiver.
 */
package com.lorrelin.barcodescale.printerimpl

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Parcelable

import com.lorrelin.barcodescale.contact.BarcodePrinter
import com.lorrelin.barcodescale.contact.BaseUsbPrinter
import com.lorrelin.barcodescale.contact.PrintListener
import com.lorrelin.barcodescale.entity.PrintData
import com.lorrelin.barcodescale.util.LabelUtil
import com.lorrelin.barcodescale.util.TSC244ProUtil
import com.lorrelin.labeldesign.entity.LabelDetailed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TSC244Pro: BaseUsbPrinter(),BarcodePrinter {
    /**
     * Built lazily and used only by setCustomLabelId to look up a stored custom label.
     */
    internal val util by lazy { LabelUtil() }

    //USB管理者
    lateinit var mUsbManager: UsbManager
    /**
     * The same action tags the PendingIntent and the IntentFilter, so the receiver gets the
     * permission results that this class requests.
     */
    private val ACTION_USB_PERMISSION = "com.HPRTSDKSample"
    var mPermissionIntent: PendingIntent? = null
    //USB设备
    var device: UsbDevice? = null
    /**
     * Reset at the start of each scan and set when a device matches. It means a permission request
     * was sent, not that the port is open.
     */
    var isConnect = false
    //tsc244Pro
    internal val mTSCUtil by lazy { TSC244ProUtil() }


    override fun init(context: Context, listener: PrintListener, vid:Int, pid:Int){
        setMVid(vid)
        setMPid(pid)
        setMListener(listener)
        setContext(context)
        setInit(true)

        mPermissionIntent = PendingIntent.getBroadcast(context, 0,
            Intent(ACTION_USB_PERMISSION), 0)
        val filter = IntentFilter(ACTION_USB_PERMISSION).apply {
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        }
        // Registered again on every init call; unInit is the only place that unregisters it.
        context.registerReceiver(mUsbReceiver, filter)

        if(!isInit){
            error("未找到设备")
            return
        }
        launch {
            try {
                withContext(Dispatchers.Default) {
                    isConnect = false
                    // The receiver later passes mUsbManager to openPort, so a permission broadcast
                    // depends on this assignment having already run.
                    mUsbManager = getUsbManager(context)
                    var deviceList = mUsbManager.deviceList
                    val deviceIterator: Iterator<UsbDevice> =
                        deviceList.values.iterator()

                    while (deviceIterator.hasNext()) {
                        // The device field is overwritten for every enumerated device. The
                        // receiver replaces it with the device carried in the broadcast.
                        device = deviceIterator.next()
                        // When vid and pid are both -1, any device with a printer-class interface
                        // matches. Example: interfaces [HID, printer] give one permission request;
                        // two printer interfaces on one device give two requests.
                        if(getMVid()==-1&&getMPid()==-1){
                            var i = 0
                            while(i < (device?.interfaceCount ?:0)){
                                var usbInterface =  device?.getInterface(i)
                                if(usbInterface?.interfaceClass == UsbConstants.USB_CLASS_PRINTER) {
                                    isConnect=true
                                    mUsbManager.requestPermission(device, mPermissionIntent)
                                }
                                ++i
                            }
                        }else{
                            // When an id is given, a device matches only if both its vendorId and
                            // productId are equal to the stored pair.
                            if(device?.vendorId == getMVid()&& device?.productId == getMPid()) {
                                isConnect=true
                                mUsbManager.requestPermission(device, mPermissionIntent)
                            }
                        }
                    }
                }
                // Runs after the Default-dispatcher block returns, so the listener is told about a
                // missing printer only after the whole list has been checked.
                if(!isConnect)
                    mListener?.onError("请连接USB打印机。")
            }catch (e:java.lang.Exception){
                e.printStackTrace()
                error(e.message.toString())
            }

        }
    }

    private val mUsbReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            try {
                val action = intent.action
                if (ACTION_USB_PERMISSION == action) {
                    synchronized(this) {
                        device =
                            intent.getParcelableExtra<Parcelable>(UsbManager.EXTRA_DEVICE) as UsbDevice
                        // Defaults to false when the extra is absent, which is treated as a
                        // refusal.
                        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                            try {
                                mTSCUtil.openPort(mUsbManager, device)
                                // onInit(0) is reported only if openPort returns without throwing.
                                mListener?.onInit(0)
                            }catch (e: Exception) {
                                mListener?.onError("连接失败！")
                                return
                            }
                        } else {
                            mListener?.onError("连接失败！")
                            return
                        }
                    }
                }
                // This is a separate check, not an else branch. The port is closed when the
                // detached device has an interface of class 7; vid and pid are not compared.
                if (UsbManager.ACTION_USB_DEVICE_DETACHED == action) {
                    device =
                        intent.getParcelableExtra<Parcelable>(UsbManager.EXTRA_DEVICE) as UsbDevice
                    if (device != null) {
                        for (i in 0 until device!!.interfaceCount) {
                            val usbInterface = device!!.getInterface(i)
                            if (usbInterface.interfaceClass == 7) {
                                mTSCUtil.closePort()
                            }
                        }
                    }
                }
            }catch (e: java.lang.Exception){
                e.printStackTrace()
            }

        }
    }

    /**
     * Only type, darkness, hGap and vGap reach the helper; speed and direction are not passed on.
     */
    override fun printParam(type: Int, speed: Int, direction: Int, darkness: Int, hGap: Int, vGap: Int) {
        mTSCUtil.setPrintParam(type,darkness,hGap,vGap)
    }

    /**自定义标签大小**/
    override fun setCustomLabelId(labelId: Int) {
        if(!isInit){
            error("未找到设备")
            return
        }
        launch {
            try {
                withContext(Dispatchers.IO) {
                    val bean = util.getUtil().findCustomLabel(labelId)
                    if (bean?.data == null) {
                        // The error is reported from a new coroutine on this printer's scope
                        // rather than from inside the IO block.
                        this@TSC244Pro.launch { error("未找到自定义标签数据") }
                    } else {
                        val labelMap = mutableMapOf<String, LabelDetailed>()
                        bean.data?.forEach {
                            // Only selected entries are kept, keyed by labelName. A later entry
                            // with the same name replaces the earlier one.
                            if (it.isSelect) {
                                labelMap[it.labelName] = it
                            }
                        }
                        val width = bean.width
                        val height = bean.height
                        val columnNum = bean.columnNum
                        // The flag is set before setLabelMap and setup run, so an exception in
                        // either still leaves it set.
                        setSetLabelId(true)
                        mTSCUtil.setLabelMap(labelMap)
                        mTSCUtil.setup(width, height, columnNum)
                    }
                }
            }catch (e:java.lang.Exception){
                e.printStackTrace()
                error(e.message.toString())
            }
        }
    }


    override fun printData(data: List<PrintData>) {
        if(!isInit){
            error("未找到设备")
            return
        }
        launch {
            try {
                // Without an earlier successful setCustomLabelId, this call reports an error and
                // nothing is sent to the printer.
                if(!isSetLabelId()){
                    error("未设置自定义标签id")
                }else {
                    withContext(Dispatchers.IO) {
                        mTSCUtil.printOneRowNColumn(data)
                    }
                }
            }catch (e:java.lang.Exception){
                e.printStackTrace()
                error(e.message.toString())
            }
        }
    }
    override fun testPrint(data: List<LabelDetailed>,width: Int,height: Int, columnNum: Int) {
        if(!isInit){
            error("未找到设备")
            return
        }

        launch {
            try {
                val result = withContext(Dispatchers.IO){
                    // This needs no prior setCustomLabelId; the size and column count come
                    // straight from the arguments. A false result is reported as a test-print
                    // failure.
                    mTSCUtil.testPrintCustomLabel(data,width,height,columnNum)
                }
                if(!result){
                    mListener?.onError("测试打印失败")
                }
            }catch (e:java.lang.Exception){
                e.printStackTrace()
                error(e.message.toString())
            }

        }
    }

    override fun unInit() {
        try {
            // Any exception is caught and printed. For example, unregisterReceiver throws
            // IllegalArgumentException when init never registered the receiver.
            setInit(false)
            setMListener(null)
            mTSCUtil.closePort()
            getContext().unregisterReceiver(mUsbReceiver)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }



}
