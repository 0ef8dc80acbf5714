/*
 * Drives a USB label printer: init stores the listener and optional vendor and product ids, scans
 * attached devices and asks for USB permission, and a broadcast receiver reacts to the grant by
 * opening a MyUsbPort through the private init. Printing needs a set order: setCustomLabelId loads
 * the selected fields and label size into JiaBoUtil and sets isSetLabelId, printParam pushes
 * direction, darkness and gap, and printData then sends rows through the open port. Device work
 * runs in coroutines off the main dispatcher, and results and failures go back through the shared
 * PrintListener. unInit closes the port and unregisters the receiver.
 */
package com.lorrelin.barcodescale.printerimpl

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.util.Log

import com.lorrelin.barcodescale.contact.BarcodePrinter
import com.lorrelin.barcodescale.contact.BaseUsbPrinter
import com.lorrelin.barcodescale.contact.PrintListener
import com.lorrelin.barcodescale.entity.PrintData
import com.lorrelin.barcodescale.util.JiaBoUtil
import com.lorrelin.barcodescale.util.LabelUtil
import com.lorrelin.barcodescale.util.MyUsbPort
import com.lorrelin.labeldesign.entity.LabelDetailed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JiaBo3120_1 : BaseUsbPrinter(), BarcodePrinter {

    /**
     * Replaced by a new port each time the private init runs after a permission grant; the
     * previous one is closed first.
     */
    internal var myUsbPort: MyUsbPort? = null
    /**
     * Created on the first grant and then kept, so the label map and size set on it survive a
     * reconnect.
     */
    internal var jiaBoUtil: JiaBoUtil? = null
    private val util by lazy {
        LabelUtil()
    }

    /***
     * isConnect 是否连接
     * device 连接的USB
     * mPermissionIntent 申请权限
     * mUsbManager 申请权限管理
     * ACTION_USB_PERMISSION 权限申请结果
     * ***/
    internal var isConnect = false
    internal var device: UsbDevice? = null
    internal var mPermissionIntent: PendingIntent? = null
    private val ACTION_USB_PERMISSION = "com.android.usb.USB_PERMISSION"
    internal var mUsbManager: UsbManager? = null
    /**
     * Keeps onInit, which runs from init and again on re-attach, from registering the receiver
     * more than once; unInit resets it.
     */
    private var isReceiverRegistered = false

    /**
     * @Description 主动监听USB接入事件
     */
    private val mUsbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            try {
                intent.action?.let { Log.i("onReceive-----", it) }
                if (ACTION_USB_PERMISSION == intent.action) {
                    // Locks on the receiver object itself, since inside the object expression this
                    // is the BroadcastReceiver.
                    synchronized(this) {
                        // The cast throws if the extra is missing; the outer catch then only
                        // prints the stack trace and no listener callback fires.
                        device =
                            intent.getParcelableExtra<UsbDevice?>(UsbManager.EXTRA_DEVICE) as UsbDevice
                        //判断是否授权
                        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                            try {
                                // Permission granted: opens the port; the open result is reported
                                // later from the coroutine, so this catch covers only failures
                                // before it launches.
                                init()
                            } catch (e: Exception) {
                                mListener?.onError("连接失败！")
                                return
                            }
                        } else {
                            // A denied request is reported as init code -1, the same code as a
                            // failed open.
                            mListener?.onInit(-1)
                        }
                    }
                }
                // 如果手机通过USB OTG线缆连接其它的Android设备，那当连接断开时会收到一个UsbManager.ACTION_USB_ACCESSORY_DETACHED广播
                // 如果手机通过USB线缆连接其它的USB接口设备，那当连接断开时会收到一个UsbManager.ACTION_USB_DEVICE_DETACHED广播
                if (UsbManager.ACTION_USB_DEVICE_DETACHED == intent.action) {
                    device =
                        intent.getParcelableExtra<UsbDevice?>(UsbManager.EXTRA_DEVICE) as UsbDevice
                    device?.run {
                        for (index in 0 until interfaceCount) {
                            val ui = getInterface(index)
                            // Class 7 is the USB printer interface class; a detached device with
                            // two printer interfaces reports the error twice.
                            if (ui.interfaceClass == 7) {
                                mListener?.onError("USB打印机断开！")
                            }
                        }
                    }
                }
                if (UsbManager.ACTION_USB_DEVICE_ATTACHED == intent.action) {
                    device =
                        intent.getParcelableExtra<UsbDevice?>(UsbManager.EXTRA_DEVICE) as UsbDevice
                    device?.run {
                        for (index in 0 until interfaceCount) {
                            val ui = getInterface(index)
                            if (ui.interfaceClass == 7) {
                                // Rescans only when the attached printer interface has the same
                                // name as the last opened port, which sends a new permission
                                // request and, on grant, reopens the port.
                                if (myUsbPort?.name == ui.name) {
                                    context?.run {
                                        onInit(this)
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun init(context: Context, listener: PrintListener, vid: Int, pid: Int) {
        mVid = vid
        mPid = pid
        mListener = listener
        this.context = context
        // Set before onInit so its guard passes; the scan runs asynchronously and success arrives
        // later as onInit(0) through the receiver.
        isInit = true
        onInit(context)
    }

    private fun onInit(context: Context) {
        // From API 31 a PendingIntent must carry an explicit mutability flag, or creating it
        // throws; it must be mutable so the system can add the device and the grant.
        mPermissionIntent = if (Build.VERSION.SDK_INT >= 31) PendingIntent.getBroadcast(
            context, 0,
            Intent(
                ACTION_USB_PERMISSION
            ).setPackage(context.packageName), PendingIntent.FLAG_MUTABLE
        ) else PendingIntent.getBroadcast(
            context, 0,
            Intent(
                ACTION_USB_PERMISSION
            ), 0
        )
        // 监听USB连接状态
        val usbFilter = IntentFilter(ACTION_USB_PERMISSION)
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        usbFilter.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED)
        if (!isReceiverRegistered) {
            context.registerReceiver(mUsbReceiver, usbFilter)
            isReceiverRegistered = true
        }
        //接下校验USB设备
        if (!isInit) {
            error("未找到设备")
            return
        }
        launch {
            try {
                withContext(Dispatchers.Default) {
                    isConnect = false
                    mUsbManager = getUsbManager(context)
                    mUsbManager?.run {
                        // Each listed device overwrites device, so after the loop it holds the
                        // last one iterated, not necessarily the matched printer.
                        deviceList?.values?.forEach {
                            device = it
                            // Both ids -1 means any device with a printer-class interface, and
                            // permission is requested once per such interface; with a scale and
                            // one printer attached, only the printer gets a request.
                            if (mVid == -1 && mPid == -1) {
                                for (index in 0 until it.interfaceCount) {
                                    val ui = it.getInterface(index)
                                    if (ui.interfaceClass == 7) {//打印类
                                        isConnect = true
                                        mUsbManager?.requestPermission(it, mPermissionIntent)
                                    }
                                }
                            } else {
                                // Otherwise the exact pair must match: with vid 1234 and pid 5678,
                                // a printer with pid 5679 is skipped even though it is printer
                                // class.
                                if (it.vendorId == mVid && it.productId == mPid) {
                                    isConnect = true
                                    mUsbManager?.requestPermission(it, mPermissionIntent)
                                }
                            }
                        }
                    }
                }
                // isConnect only means a permission request was sent; the port is opened later by
                // the receiver.
                if (!isConnect) {
                    mListener?.onError("请连接USB打印机。")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                error(e.message.toString())
            }
        }

    }

    private fun init() {
        isInit = true
        if (!isInit) {
            error("未找到设备")
            return
        }
        launch {
            try {
                // openPort returns 1 on success, 0 on failure and -1 without permission; any other
                // value matches no branch and no callback fires.
                when (withContext(Dispatchers.Default) {
                    myUsbPort?.closePort()
                    myUsbPort = MyUsbPort(mUsbManager)
                    jiaBoUtil = jiaBoUtil ?: JiaBoUtil()
                    myUsbPort?.openPort(mVid, mPid)
                }) {
                    1 -> {//连接成功
                        mListener?.onInit(0)
                    }
                    0 -> {//连接失败
                        isInit = false
                        mListener?.onInit(-1)
                    }
                    -1 -> {//连接失败--没有USB权限
                        // Passes the port's device to request and then reports the error; if a
                        // grant broadcast follows, the receiver runs init again.
                        mUsbManager?.let { manager ->
                            myUsbPort?.usbDevice?.let { usbDevice ->
                                request(usbDevice, manager, context)
                            }
                        }
                        isInit = false
                        mListener?.onError("无USB权限!")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                error(e.message.toString())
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
        //先设置打印参数，数据后续调用printData
        launch {
            try {
                jiaBoUtil?.let {
                    // Only direction, darkness and hGap reach the printer; type, speed and vGap
                    // are not forwarded.
                    it.setPrinterParam(direction, darkness, hGap)//方向，浓度，偏移位置
                }
            } catch (e: Exception) {
                e.printStackTrace()
                error(e.message.toString())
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
                    //先获取自定义标签数据，然后设置打印参数
                    val customLabel = util.util.findCustomLabel(labelId)
                    if (customLabel?.data == null) {
                        // The error is raised from a new coroutine on the printer's scope rather
                        // than inside the IO block, and the return then skips the rest, so
                        // isSetLabelId stays as it was.
                        this@JiaBo3120_1.launch {
                            error("未找到自定义标签数据")
                        }
                        return@withContext
                    }
                    //将当前勾选的字段数据存入map
                    val labelMap = LinkedHashMap<String, LabelDetailed>()
                    customLabel.data?.run {
                        this.forEach { labelDetailed ->
                            if (labelDetailed.isSelect) {//是选中状态
                                labelMap[labelDetailed.labelName] = labelDetailed
                            }
                        }
                    }
                    val labelWidth = (customLabel.width)//标签宽
                    val labelHeight = (customLabel.height)//标签高
                    val columnNum = customLabel.columnNum//标签列数
                    // printData refuses to run until this flag is set.
                    isSetLabelId = true
                    //设置打印map数据
                    jiaBoUtil?.run {
                        setLabelMap(labelMap)
                        setParam(labelWidth, labelHeight, columnNum)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                error(e.message.toString())
            }
        }

    }


    override fun unInit() {
        try {
            isInit = false
            myUsbPort?.run {
                closePort()
            }
            // The flag is reset before unregistering, so a later init registers the receiver again
            // even if unregisterReceiver throws.
            mListener = null
            mUsbManager = null
            isReceiverRegistered = false
            context.unregisterReceiver(mUsbReceiver)

        } catch (e: Exception) {
            e.printStackTrace()
        }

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
                //调用打印
                val onPrint = (withContext(Dispatchers.IO) {
                    myUsbPort?.let { port ->
                        jiaBoUtil?.printOneRowNColumn(data, port)
                    }
                })
                mListener?.onPrint(onPrint)
            } catch (e: Exception) {
                e.printStackTrace()
                error(e.message.toString())
            }
        }

    }

    override fun testPrint(
        data: List<LabelDetailed>,
        width: Int,
        height: Int,
        columnNum: Int
    ) {
        if (!isInit) {
            error("未找到设备")
            return
        }
        launch {
            try {
                //调用测试打印
                val test = (withContext(Dispatchers.IO) {
                    myUsbPort?.let { port ->
                        jiaBoUtil?.testPrintCustomLabel(port, data, width, height, columnNum)
                    }
                })
                // Comparing with true treats both false and null, from a missing port or
                // JiaBoUtil, as a failed test.
                if (test != true) {
                    mListener?.onError("测试打印失败")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                error(e.message.toString())
            }
        }
    }

}
