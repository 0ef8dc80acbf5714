/*
 * Drives a USB label printer through the HPRTPrinterHelper TSPL library to implement the
 * BarcodePrinter operations. init registers mUsbReceiver, then scans the attached USB devices on a
 * background dispatcher and requests permission for each matching one. The permission broadcast
 * then opens the port and reports onInit(0), or an error, to the listener. setCustomLabelId loads
 * a stored custom label into hanYinUtil and sets isSetLabelId, and printData refuses to print
 * until that has happened. Each operation checks isInit first and does its work in a launched
 * coroutine that catches exceptions and passes them to error; unInit closes the port and
 * unregisters the receiver.
 */
package com.lorrelin.barcodescale.printerimpl

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Parcelable

import com.lorrelin.barcodescale.contact.BarcodePrinter
import com.lorrelin.barcodescale.contact.BaseUsbPrinter
import com.lorrelin.barcodescale.contact.PrintListener
import com.lorrelin.barcodescale.entity.PrintData
import com.lorrelin.barcodescale.util.HanYinLPQ80Utils
import com.lorrelin.barcodescale.util.LabelUtil
import com.lorrelin.labeldesign.entity.CustomLabel
import com.lorrelin.labeldesign.entity.LabelDetailed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import tspl.HPRTPrinterHelper

class HANYINLPQ80 : BaseUsbPrinter(), BarcodePrinter {

    /**
     * Broadcast sent back by requestPermission; its action must match the filter registered in
     * init so that mUsbReceiver receives the reply.
     */
    internal var mPermissionIntent: PendingIntent? = null
    internal lateinit var mUsbManager: UsbManager
    /**
     * Holds whichever device was handled last: it is overwritten on every step of the scan and
     * again by each permission or detach broadcast.
     */
    internal var device: UsbDevice? = null
    /**
     * True once at least one device matched during the scan and had permission requested.
     */
    internal var isConnect = false

    private val ACTION_USB_PERMISSION = "com.HPRTSDKSample"

    internal val util by lazy {
        LabelUtil()
    }

    internal val hanYinUtil by lazy {
        HanYinLPQ80Utils()
    }


    //usb permission and detach broadcast receiver
    private val mUsbReceiver = object : BroadcastReceiver() {
        // Handles the two actions registered in init: a permission reply, which opens the port
        // when granted, and device detachment, which closes it. Any exception, such as a missing
        // device extra, is printed rather than thrown.
        override fun onReceive(context: Context, intent: Intent) {
            try {
                val action = intent.action
                if (ACTION_USB_PERMISSION == action) {
                    // Inside the object expression, this refers to the BroadcastReceiver, so the
                    // lock is on the receiver rather than on the printer.
                    synchronized(this) {
                        device = intent.getParcelableExtra<Parcelable>(UsbManager.EXTRA_DEVICE) as UsbDevice
                        if (intent.getBooleanExtra(
                                UsbManager.EXTRA_PERMISSION_GRANTED,
                                false
                            )
                        ) {//允许权限申请

                            // Any nonzero result from PortOpen counts as failure; the return skips
                            // onInit, so the listener hears only the error.
                            if (HPRTPrinterHelper.PortOpen(
                                    context,
                                    device
                                ) != 0
                            ) {
                                mListener?.onError("连接失败！")
                                return
                            }

                            mListener?.onInit(0)

                        } else {
                            mListener?.onError("连接失败！")
                        }
                    }
                }
                if (UsbManager.ACTION_USB_DEVICE_DETACHED == action) {
                    device = intent.getParcelableExtra<Parcelable>(UsbManager.EXTRA_DEVICE) as UsbDevice
                    if (device != null) {
                        for (i in 0 until device!!.interfaceCount) {
                            val usbInterface = device!!.getInterface(i)
                            // Class 7 is the USB printer class, so the port is closed only when
                            // the removed device exposes a printer interface, once for each such
                            // interface.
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

    override fun init(
        context: Context,
        listener: PrintListener,
        vid: Int,
        pid: Int
    ) {

        // Passing -1 for both vid and pid means any device with a printer-class interface is
        // accepted, as the scan below shows.
        mVid = vid
        mPid = pid
        mListener = listener
        this.context = context

        this.isInit = true

        //初始化
        mPermissionIntent = PendingIntent.getBroadcast(context, 0, Intent(ACTION_USB_PERMISSION), 0)
        val fil = IntentFilter(ACTION_USB_PERMISSION)
        fil.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED")
        // The receiver is registered before any permission request, so the grant broadcast from
        // requestPermission has a handler when it arrives.
        context.registerReceiver(mUsbReceiver, fil)

        if (!isInit) {
            error("未找到设备")
            return
        }
        launch {
            try {
                withContext(Dispatchers.Default) {
                    // Reset on every init so that an earlier scan's result cannot hide a printer
                    // that is now missing.
                    isConnect = false
                    mUsbManager = getUsbManager(context)
                    val deviceList = mUsbManager.deviceList
                    val deviceIterator: Iterator<UsbDevice> = deviceList.values.iterator()
                    while (deviceIterator.hasNext()) {
                        device = deviceIterator.next()
                        // For example, with vid = pid = -1, a device whose second interface has
                        // class 7 gets one permission request; with vid 1155 and pid 22304, only a
                        // device reporting exactly those ids is used, even if other printers are
                        // attached.
                        if(mVid == -1 && mPid == -1){//如果没有指定设备Vid Pid,则使用其中一台可用的usb打印机
                            for (i in 0 until (device?.interfaceCount ?: 0)) {
                                val usbInterface = device?.getInterface(i)
                                if (usbInterface?.interfaceClass == 7) {
                                    isConnect = true
                                    mUsbManager.requestPermission(device, mPermissionIntent)
                                }
                            }
                        }else{//如果指定了vid pid,则只使用指定的设备
                            if(device?.vendorId == mVid && device?.productId == mPid){
                                isConnect = true
                                mUsbManager.requestPermission(device, mPermissionIntent)
                            }
                        }
                    }
                }

                // Stays false only when no device matched; a request that was made but then denied
                // is reported by the receiver instead.
                if (!isConnect)
                    mListener?.onError("请连接USB打印机。")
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
        launch {
            try {
                // Only direction, darkness and hGap are passed on to hanYinUtil.
                hanYinUtil.setPrinterParam(direction, darkness, hGap)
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
                    val customLabelData: CustomLabel? = util.util.findCustomLabel(labelId)
                    if (customLabelData?.data == null) {
                        // The error is reported through a new coroutine on the printer's own scope
                        // rather than from inside the IO context.
                        this@HANYINLPQ80.launch {
                            error("未找到自定义标签数据")
                        }
                    } else {
                        // Keyed by labelName, so when two selected entries share a name the later
                        // one wins; unselected entries are left out.
                        val labelMap: MutableMap<String, LabelDetailed> = mutableMapOf()
                        customLabelData.data?.apply {
                            forEach {
                                if (it.isSelect) {
                                    labelMap[it.labelName] = it
                                }
                            }
                        }
                        // printData checks this flag, so it must be set for printing to proceed;
                        // here it is set before the label map and size are handed to hanYinUtil.
                        this@HANYINLPQ80.isSetLabelId = true
                        hanYinUtil.setLabelMap(labelMap)
                        hanYinUtil.setParam(
                            customLabelData.width,
                            customLabelData.height,
                            customLabelData.columnNum
                        )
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
            // Cleared first so that calls arriving afterwards stop at their isInit check, and the
            // listener is dropped so later broadcasts report nothing.
            isInit = false
            this.mListener = null
            HPRTPrinterHelper.PortClose()
            // Android throws when unregistering a receiver that is not registered, and the catch
            // below absorbs that.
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
                if (isSetLabelId) {
                    // This branch runs only after setCustomLabelId has found label data; otherwise
                    // the caller gets an error and nothing prints.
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

    override fun testPrint(data: List<LabelDetailed>, width: Int, height: Int, columnNum: Int) {
        if (!isInit) {
            error("未找到设备")
            return
        }
        launch {
            try {
                val success =
                    withContext(Dispatchers.IO) {
                        // Width, height and column count come from the arguments rather than from
                        // setCustomLabelId, so a test print does not need isSetLabelId; a false
                        // result is reported to the listener.
                        hanYinUtil.testPrintCustomLabel(data, width, height, columnNum)
                    }
                if (!success)
                    mListener?.onError("测试打印失败")
            } catch (e: Exception) {
                e.printStackTrace()
                error(e.message.toString())
            }
        }
    }


}
