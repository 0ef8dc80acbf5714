/*
 * Opens a UVC camera through native CameraUtils calls and then captures frames and reports stream
 * info from it. It opens the camera either from a USB file descriptor or by bus and address. Both
 * open paths first apply a stream limit from the saved cameraMode, then start the camera, store
 * success in runStatus and pass the status to dealWithInitStatus. runStatus gates capture, info
 * and the native stop. stopUvcCamera clears it, closes any opened device and cancels the repeating
 * failure tip.
 */
package cn.calmebex.scalesingle.jni

import android.hardware.usb.UsbDevice
import android.util.Log

import cn.calmebex.yoyolib.camera.USBMonitor

import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.RxTimer
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyobase.utils.ext.getOrDefault
import com.vallaria.yoyobase.utils.ext.invalid
import com.vallaria.yoyobase.utils.ext.shortToast
import com.vallaria.yoyodata.sp.cameraMode
import kotlin.math.max
import kotlin.math.min

object UvcCameraUtils {

    /**
     * True only after a start returned UVC_SUCCESS. It gates shotUvc, cameraInfo and the
     * native stop in stopUvcCamera, and stops the repeating tip.
     */
    private var runStatus = false
    /**
     * Repeating failure-tip timer, cancelled by showTips before restarting, by stopUvcCamera, and
     * by itself once runStatus is true.
     */
    private var rxTimerTips = RxTimer()
    private var loadCameraTimer = RxTimer()
    private var cameraName = ""
    private var mUsbHandler = ""
    /**
     * Set only by initOldUvcCamera; closed and nulled when that start fails or when stopUvcCamera
     * runs.
     */
    var openDevice: USBMonitor.UsbControlBlock? = null
    /**
     * Native start status codes; dealWithInitStatus treats success, busy and access specially, and
     * any other value gets the generic tip showing the code.
     */
    private const val UVC_SUCCESS = 0
    private const val UVC_ERROR_IO = -1
    private const val UVC_ERROR_INVALID_PARAM = -2
    private const val UVC_ERROR_ACCESS = -3
    private const val UVC_ERROR_NO_DEVICE = -4
    private const val UVC_ERROR_NOT_FOUND = -5
    private const val UVC_ERROR_BUSY = -6
    private const val UVC_ERROR_TIMEOUT = -7
    private const val UVC_ERROR_OVERFLOW = -8
    private const val UVC_ERROR_PIPE = -9
    private const val UVC_ERROR_INTERRUPTED = -10
    private const val UVC_ERROR_NO_MEM = -11
    private const val UVC_ERROR_NOT_SUPPORTED = -12
    private const val UVC_ERROR_INVALID_DEVICE = -50
    private const val UVC_ERROR_INVALID_MODE = -51
    private const val UVC_ERROR_CALLBACK_EXISTS = -52
    private const val UVC_ERROR_OTHER = -99


    /**
     * If openDevice returns null, status stays null, so runStatus is false and the generic tip
     * shows code -99.
     */
    fun initOldUvcCamera(usbMonitor: USBMonitor, usbDevice: UsbDevice) {
        //相机模式选择
        initCameraMode()
        var status: Int? = null
        //打开相机
        stopUvcCamera()
        openDevice = usbMonitor.openDevice(usbDevice)
        if (openDevice != null) {
            status = CameraUtils.RunUvcFd(openDevice!!.fileDescriptor)
        }
        cameraName = usbDevice.productName ?: "Usb Camera"
        //启动状态
        runStatus = status != null && status == UVC_SUCCESS
        if (!runStatus) {
            openDevice?.close()
            openDevice = null
        }
        //处理启动状态
        dealWithInitStatus(status ?: UVC_ERROR_OTHER)
    }

    /**
     * Returns the native start status, UVC_ERROR_NO_DEVICE when no camera is counted (without
     * touching runStatus or showing a tip), or Int.invalid() if an exception escapes.
     */
    fun initUvcCamera(usbHandler: String = "", usbName: String = ""): Int {
        try {
            mUsbHandler = usbHandler
            //设备数量
            cameraNumber = CameraUtils.GetUvcNumber()
            SLogUtils.i("相机>>uvc>>相机数量 = $cameraNumber")
            //没找到相机
            if (cameraNumber <= 0) {
                SLogUtils.e("相机>>uvc>>不存在摄像头")
                return UVC_ERROR_NO_DEVICE
            }
            //相机模式选择
            initCameraMode()
            var bus: Short = -1
            var addr: Short = -1
            if (usbHandler.isEmpty()) {
                SLogUtils.e("相机>>uvc>>打开默认相机")
                // cameraNumber is at least 1 here, so this is always 0; e.g. 3 cameras gives
                // min(0, 2) = 0.
                val index = min(0, cameraNumber - 1)
                SLogUtils.e("相机>>uvc>>index = $index")
                val uvcName = CameraUtils.GetUvcName(index) ?: ""
                SLogUtils.e("相机>>uvc>>uvcName = $uvcName")
                val uvcNames = uvcName.split(" ")
                // With more than three tokens, the name runs from the second space through the
                // last space. For "a/b x y z w" that is " y z ", and the third token is the
                // fallback if the substring throws.
                if (uvcNames.size > 3) {
                    try {
                        cameraName = uvcName.substring(
                            uvcName.indexOf(" ", uvcName.indexOf(" ") + 1),
                            uvcName.lastIndexOf(" ") + 1
                        )
                    } catch (e: Exception) {
                        cameraName = uvcNames[2]
                        e.printStackTrace()
                    }
                    // The first token supplies bus and address, e.g. "3/7" gives bus 3, addr 7; a
                    // parse failure leaves both at -1.
                    val deviceParams = uvcNames[0].split("/")
                    SLogUtils.e("相机>>uvc>>deviceParams = $deviceParams")
                    try {
                        if (deviceParams.size > 1) {
                            bus = deviceParams[0].toShort()
                            addr = deviceParams[1].toShort()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                SLogUtils.i("相机>>uvc>>打开指定相机")
                cameraName = if (usbName.isEmpty()) "Usb Camera" else usbName
                // At least three "/" segments are needed; the last two become bus and address,
                // e.g. "p/q/003/012" gives bus 3, addr 12.
                val deviceParams = usbHandler.split("/")
                if (deviceParams.size > 2) {
                    try {
                        bus = deviceParams[deviceParams.size - 2].toShort()
                        addr = deviceParams[deviceParams.size - 1].toShort()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            SLogUtils.i("相机>>uvc>>uvcName = $cameraName ; bus = $bus ; addr = $addr")
            // SetUvcDevice is called only when both values parsed; otherwise RunUvc starts with no
            // device set here.
            if (bus != (-1).toShort() && addr != (-1).toShort()) {
                CameraUtils.SetUvcDevice(bus, addr)
            }
            val status = runUvcCamera()
            //启动状态
            runStatus = status == UVC_SUCCESS
            //处理启动状态
            dealWithInitStatus(status)
            return status
        } catch (e: Exception) {
            SLogUtils.e(Log.getStackTraceString(e))
        }
        return Int.invalid()
    }

    /**
     * 初始化相机失败
     * 则间隔一段时间重新启动相机
     */
    private fun retryInitUvcCamera() {
        // Ticks every 5000 ms. initUvcCamera refreshes cameraNumber, so the timer cancels on the
        // first tick after any camera is counted, even if that start failed.
        loadCameraTimer.interval(5 * 1000) {
            try {
                if (cameraNumber <= 0) {
                    initUvcCamera()
                } else {
                    loadCameraTimer.cancel()
                }
            } catch (e: Exception) {
                SLogUtils.e(Log.getStackTraceString(e))
            }
        }
    }

    /**
     * Last count from GetUvcNumber; only initUvcCamera updates it.
     */
    private var cameraNumber = 0

    /**
     * 设置分辨率模式
     */
    private fun initCameraMode() {
        try {
            // Clamps the saved mode into the table, e.g. mode 7 with 3 rows gives 2 and -1 gives
            // 0. An empty table yields index -1, which throws and is only logged, so no limit is
            // set.
            val mode: Int =
                min(max(0, cameraMode), CameraUtils.camera_mode.size - 1)
            val camera_mode = CameraUtils.camera_mode[mode]
            SLogUtils.i("相机>>uvc>>UvcMode 相机模式 = $mode , camera_mode.size = ${CameraUtils.camera_mode.size} , 当前加载相机参数 = ${camera_mode.asList()}")
            // The chosen row's first three values set the stream limit before any start call.
            CameraUtils.SetStreamMaxLimit(
                camera_mode[0],
                camera_mode[1],
                camera_mode[2]
            )
        } catch (e: Exception) {
            SLogUtils.e(Log.getStackTraceString(e))
        }
    }

    /**
     * @ 描述 ：初始化相机
     * @ value :
     * 0:相机打开成功,可以正常采集图片
     * -6:资源占用
     * -3:权限拒绝
     * -50:无效设备
     */
    private fun runUvcCamera(): Int {
        // Returns the native status unchanged, or Int.invalid() if the native call throws.
        return try {
            var status = CameraUtils.RunUvc()
            SLogUtils.i("相机>>uvc>>启动状态 status = $status")
            status
        } catch (e: Exception) {
            SLogUtils.e(Log.getStackTraceString(e))
            return Int.invalid()
        }
    }

    /**
     * 处理初始化状态码
     */
    private fun dealWithInitStatus(status: Int) {
        // Success shows nothing. A tip started by an earlier failure keeps repeating until
        // runStatus becomes true or stopUvcCamera cancels it.
        when (status) {
            //相机资源占用
            UVC_ERROR_BUSY -> showTips("相机资源被其他APP占用")
            //权限拒绝
            UVC_ERROR_ACCESS -> showTips("usb 权限拒绝,请授权后重试")
            UVC_SUCCESS -> {
                //加载成功
            }
            else -> {
                showTips("相机加载失败,状态码($status),请联系示例公司")
            }
        }
    }

    /**
     * 拍照
     */
    fun shotUvc(): ByteArray? {
        try {
            // Returns null when no start succeeded or when the native capture throws.
            return if (runStatus) CameraUtils.ShotUvc() else null
        } catch (e: Exception) {
            SLogUtils.e(Log.getStackTraceString(e))
        }
        return null
    }

    /**
     * 相机信息
     */
    fun cameraInfo(): String {
        return try {
            // Format is "name:info"; with no running camera, or on an exception, only "name:" is
            // returned.
            if (runStatus) "$cameraName:${CameraUtils.GetStreamInfo()}" else "$cameraName:"
        } catch (e: Exception) {
            SLogUtils.e(Log.getStackTraceString(e))
            "$cameraName:"
        }
    }

    /**
     * 停止相机
     * 暂不使用相机
     */
    fun stopUvcCamera() {
        try {
            SLogUtils.i("相机>>停止使用相机 runStatus = $runStatus")
            // Native stop happens only for a running camera; device close and tip cancel always happen.
            if (runStatus) {
                CameraUtils.StopUvc()
                runStatus = false
            }
            openDevice?.close()
            openDevice = null
            //清除弹框
            rxTimerTips.cancel()
        } catch (e: Exception) {
            SLogUtils.e(Log.getStackTraceString(e))
        }
    }

    fun version(): String {
        return try {
            // Always returns an empty string.
            String.empty()
        } catch (e: Exception) {
            SLogUtils.e(Log.getStackTraceString(e))
            String.empty()
        }
    }


    fun cameraRunStatus() = runStatus

    private fun showTips(msg: String) {
        // Cancelling first keeps only the newest message repeating.
        rxTimerTips.cancel()
        // Every 3000 ms this toasts and logs the message while runStatus is false, and cancels
        // itself on the first tick after a start succeeds.
        rxTimerTips.interval(3 * 1000) {
            try {
                if (runStatus) {
                    rxTimerTips.cancel()
                } else {
                    msg.shortToast()
                    SLogUtils.e(msg)
                }
            } catch (e: Exception) {
                SLogUtils.e(Log.getStackTraceString(e))
            }
        }
    }
}
