/*
 * Drives a USB label printer through the tspl HPRTPrinterHelper port and a HanYinUtil helper. init
 * stores the ids, registers mUsbReceiver for permission and detach broadcasts, then scans attached
 * USB devices in a coroutine and asks permission for matching ones. The port is opened only in the
 * receiver, after permission is granted, which then reports onInit(0). setCustomLabelId must run
 * before printData, because it hands the label layout to hanYinUtil and sets the flag printData
 * checks. unInit closes the port and unregisters the receiver.
 */
package com.lorrelin.barcodescale.printerimpl

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Build

import com.lorrelin.barcodescale.contact.BarcodePrinter
import com.lorrelin.barcodescale.contact.BaseUsbPrinter
import com.lorrelin.barcodescale.contact.PrintListener
import com.lorrelin.barcodescale.entity.PrintData
import com.lorrelin.barcodescale.util.HanYinUtil
import com.lorrelin.barcodescale.util.LabelUtil
import com.lorrelin.labeldesign.entity.LabelDetailed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import tspl.HPRTPrinterHelper

class HANYINHT100 : BaseUsbPrinter(), BarcodePrinter {


    /**
     * The same action string is used by the PendingIntent and the IntentFilter, so the permission
     * result comes back to mUsbReceiver.
     */
    private val ACTION_USB_PERMISSION = "com.HPRTSDKSample"

    private var mPermissionIntent: PendingIntent? = null
    /**
     * Holds the device last seen by the scan in init, and is replaced by the device carried in
     * each broadcast.
     */
    private var device: UsbDevice? = null
    /**
     * Becomes true once permission has been requested for at least one matching device in the
     * current scan; it does not mean the port is open.
     */
    private var isConnect = false

    /**
     * Assigned only inside the coroutine started by init; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mUsbManager: UsbManager

    private val util by lazy {
        LabelUtil()
    }

    private val hanYinUtil by lazy {
        HanYinUtil()
    }

    override fun init(context: Context, listener: PrintListener, vid: Int, pid: Int) {
        setMVid(vid)
        setMPid(pid)
        mListener = listener
        setContext(context)
        setInit(true)
        // Android 12 and later require a mutability flag. Mutable lets the system add the device
        // and granted extras to the broadcast, and setPackage limits delivery to this app.
        mPermissionIntent = PendingIntent.getBroadcast(
            context,
            0, Intent(ACTION_USB_PERMISSION).setPackage(context.packageName),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        )
        // Permission results and detach events share one receiver, which tells them apart by
        // action.
        val filter = IntentFilter(ACTION_USB_PERMISSION)
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The flag overload exists from API 33; not-exported keeps other apps from sending to
            // this receiver.
            context.registerReceiver(
                mUsbReceiver,
                filter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            context.registerReceiver(
                mUsbReceiver,
                filter
            )
        }
        if (!isInit) {
            error("未找到设备")
        } else {
            launch {
                try {
                    withContext(Dispatchers.Default) {
                        isConnect = false
                        // Device enumeration runs on Dispatchers.Default rather than the caller's
                        // thread.
                        mUsbManager = getUsbManager(context)
                        val devices = mUsbManager.deviceList
                        val deviceIterator: Iterator<UsbDevice> =
                            devices.values.iterator()
                        while (deviceIterator.hasNext()) {
                            device = deviceIterator.next()
                            // Both ids at -1 means match by interface class instead of ids: any
                            // device with a printer-class interface gets a permission request.
                            if (mVid == -1 && mPid == -1) {
                                var count = device?.interfaceCount ?: 0
                                for (i in 0 until count) {
                                    val intf: UsbInterface? = device?.getInterface(i)
                                    if (intf != null) {
                                        // interface class 7 is the USB printer class
                                        if (intf.interfaceClass == 7) {
                                            isConnect = true
                                            mUsbManager.requestPermission(
                                                device,
                                                mPermissionIntent
                                            )
                                        }
                                    }
                                }
                            } else {

                                // Otherwise both ids must match; init with vid 1234 and pid 5678
                                // ignores a device reporting vid 1234 and pid 9999.
                                if (device != null && device?.vendorId == mVid && device?.productId == mPid) {
                                    isConnect = true
                                    mUsbManager.requestPermission(
                                        device,
                                        mPermissionIntent
                                    )
                                }
                            }
                        }
                    }
                    // Runs after the scan has finished. No matching device means no permission
                    // request and no broadcast, so the listener hears about it here instead.
                    if (!isConnect) {
                        mListener?.onError("请连接USB打印机。")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    error(e.message.toString())
                }
            }
        }
    }

    /**
     * Only direction, darkness and hGap are passed to hanYinUtil.setPrinterParam.
     */
    override fun printParam(type: Int, speed: Int, direction: Int, darkness: Int,hGap:Int, vGap: Int) {

        if (!isInit) {
            error("未找到设备")
        } else {
            launch {
                try {
                    hanYinUtil.setPrinterParam(direction,darkness,hGap)
                } catch (e: Exception) {
                    e.printStackTrace()
                    error(e.message.toString())
                }
            }
        }
    }

    override fun setCustomLabelId(labelId: Int) {
        if (!isInit) {
            error("未找到设备")
        } else {
            launch {
                try {
                    withContext(Dispatchers.IO) {
                        // The label lookup runs on Dispatchers.IO; a missing label or one without
                        // data ends here without touching hanYinUtil.
                        val customLabel = util.util.findCustomLabel(labelId)
                        if (customLabel == null || customLabel.data == null) {
                            // Reports the error from a new coroutine in this printer's scope
                            // rather than inside the IO block.
                            this@HANYINHT100.launch {
                                error("未找到自定义标签数据")
                            }
                        } else {
                            // LinkedHashMap keeps the selected entries in label order. A repeated
                            // labelName replaces the earlier entry's value but keeps its first
                            // position.
                            val labelDetailedMap: MutableMap<String, LabelDetailed> =
                                LinkedHashMap()
                            customLabel.data?.forEach {
                                if (it.isSelect) {
                                    labelDetailedMap[it.labelName] = it
                                }
                            }

                            val labelWidth = customLabel.width
                            val labelHeight = customLabel.height
                            val columnNum = customLabel.columnNum
                            // Sets the flag that printData requires; it is set before the map and
                            // size are handed to hanYinUtil.
                            setSetLabelId(true)
                            hanYinUtil.setLabelMap(labelDetailedMap)
                            hanYinUtil.setParam(labelWidth, labelHeight, columnNum)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    error(e.message.toString())
                }
            }
        }

    }


    /**
     * Clears the init flag and listener first, so later broadcasts report nothing. An exception in
     * any step is printed and swallowed, and the steps after it are skipped.
     */
    override fun unInit() {
        try {
            setInit(false)
            mListener = null
            HPRTPrinterHelper.PortClose()
            context.unregisterReceiver(mUsbReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun printData(data: List<PrintData>) {
        if (!isInit) {
            error("未找到设备")
        } else {
            launch {
                try {
                    // Printing needs the layout from setCustomLabelId; without it only the error
                    // is raised.
                    if (isSetLabelId) {
                        hanYinUtil.printOneRowNColumn(data)
                    } else {
                        error("未设置自定义标签id")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    error(e.message.toString())
                }
            }
        }
    }

    override fun testPrint(data: List<LabelDetailed>, width: Int, height: Int, columnNum: Int) {
        if (!isInit) {
            error("未找到设备")
        } else {
            launch {
                try {
                    // testPrintCustomLabel runs on Dispatchers.IO and returns whether it
                    // succeeded; false is reported through the listener, and an exception goes to
                    // error.
                    val testPrint = withContext(Dispatchers.IO) {
                        hanYinUtil.testPrintCustomLabel(data, width, height, columnNum)
                    }
                    if (!testPrint) {
                        mListener?.onError("测试打印失败")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    error(e.message.toString())
                }
            }
        }
    }


    private val mUsbReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                val action = intent.action
                if (ACTION_USB_PERMISSION == action) {
                    // The lock is the receiver object, so permission broadcasts are handled one at
                    // a time. A denied permission is reported through onError.
                    synchronized(this) {
                        // A broadcast without the device extra makes this cast throw, which the
                        // outer catch prints.
                        device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE) as UsbDevice
                        if (intent.getBooleanExtra(
                                UsbManager.EXTRA_PERMISSION_GRANTED,
                                false
                            )
                        ) {
                            // Any non-zero result from PortOpen counts as failure; return leaves
                            // onReceive before onInit.
                            if (HPRTPrinterHelper.PortOpen(context, device) != 0) {
                                mListener?.onError("连接失败！")
                                return
                            }
                            mListener?.onInit(0)
                        } else {
                            mListener?.onError("连接失败！")
                        }
                    }
                }
                // Runs for any detached device, not only the one opened here.
                if (UsbManager.ACTION_USB_DEVICE_DETACHED == action) {
                    device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE) as UsbDevice
                    if (device != null) {
                        // PortClose is called once for each printer-class interface, so a device
                        // with two such interfaces closes the port twice.
                        for (i in 0 until device!!.interfaceCount) {
                            val usbInterface: UsbInterface =
                                device!!.getInterface(i)
                            if (usbInterface.interfaceClass == 7) {
                                HPRTPrinterHelper.PortClose()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
