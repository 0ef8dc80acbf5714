/*
 * Builds diagnostic text about the app and the device for logging or display. getAppInfo joins the
 * app, SO, camera and encryption versions, the snMap contents and the preference dump that
 * readConfigInfo makes from getAllSaveData. getDeviceInfo lists Build fields, the IP address,
 * memory figures and attached USB devices. getTraceTxt2Yoyo copies the ANR trace file with a shell
 * command and logs the result.
 */
package cn.calmebex.yoyolib.utils

import android.app.ActivityManager
import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.text.format.Formatter
import android.util.Log

import cn.calmebex.scalesingle.jni.ActivateUtils
import cn.calmebex.yoyolib.libs.YoYoUtils

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.NetWorkUtil
import com.vallaria.yoyobase.utils.ShellUtils
import com.vallaria.yoyodata.sp.CommonPref

object AppUtils {
    /**
     * Lines are joined with newlines, and the SO version is mapRuleSoVersion and commSoVersion
     * joined by "&". A null SDK data object prints as "null" in the camera line, and the
     * preference dump sits between two marker lines.
     */
    fun getAppInfo(): StringBuffer {
        return StringBuffer().apply {
            append("应用版本号 ${com.blankj.utilcode.util.AppUtils.getAppVersionName()}")
            append("\nSO版本号 ${mapRuleSoVersion + "&" + commSoVersion}")
            append("\n相机版本号 ${YoYoUtils.getSDKVersion().data?.cameraVersion}")
            append("\n加密版本号 ${ActivateUtils.activateversion()}")
            append("\nsnMap ${GsonUtils.getGson().toJson(YoyoFileUtils.snMapFile)}")
            append("\n===============配置文件信息:===================")
            //配置文件的一些信息
            append("\n${readConfigInfo()}")
            append("\n===============end===================")
        }
    }

    /**
     * 获取设备信息
     */
    fun getDeviceInfo(context: Context): StringBuffer {
        // The MAC address and Build fields are appended outside the try. A failure in the memory
        // or USB lookups below only logs the stack trace, and the lines already appended are still
        // returned.
        val macAddress = DeviceUtils.getMacAddress()
        return StringBuffer().apply {
            append("macAddr $macAddress ")
            append("\nBRAND ${Build.BRAND}")
            append("\nMANUFACTURER ${Build.MANUFACTURER}")
            append("\nPRODUCT ${Build.PRODUCT}")
            append("\nBOARD ${Build.BOARD}")
            append("\nMODEL ${Build.MODEL}")
            append("\ncpuInfo  ${Build.SUPPORTED_ABIS.asList()}")
            append("\nHARDWARE  ${Build.HARDWARE}")
            append("\nversion  ${Build.VERSION.RELEASE}")
            append("\nipAddress  ${NetWorkUtil.getIPAddress()}")
            append("\nBOOTLOADER: ${Build.BOOTLOADER}")
            append("\nCPU_ABI: ${Build.CPU_ABI}")
            append("\nCPU_ABI2: ${Build.CPU_ABI2}")
            append("\nDEVICE: ${Build.DEVICE}")
            append("\nDISPLAY: ${Build.DISPLAY}")
            append("\nHARDWARE: ${Build.HARDWARE}")
            append("\nHOST: ${Build.HOST}")
            append("\nID: ${Build.ID}")
            append("\nMANUFACTURER: ${Build.MANUFACTURER}")
            append("\nMODEL: ${Build.MODEL}")
            append("\nPRODUCT: ${Build.PRODUCT}")
            append("\nRADIO: ${Build.RADIO}")
            append("\nRADITAGSO: ${Build.TAGS}")
            append("\nTIME: ${Build.TIME}")
            append("\nTYPE: ${Build.TYPE}")
            append("\nUSER: ${Build.USER}")
            append("\nVERSION.RELEASE: ${Build.VERSION.RELEASE}")
            append("\nVERSION.CODENAME: ${Build.VERSION.CODENAME}")
            append("\nVERSION.INCREMENTAL: ${Build.VERSION.INCREMENTAL}")
            append("\nVERSION.SDK: ${Build.VERSION.SDK}")
            append("\nVERSION.SDK_INT: ${Build.VERSION.SDK_INT}")

            //获取硬件信息
            try {
                //可用内存设备信息获取
                val memInfo = ActivityManager.MemoryInfo()
                val activityManager =
                    context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // getMemoryInfo fills memInfo in place, and the output reads as available over
                // total, each formatted as a readable file size.
                activityManager.getMemoryInfo(memInfo)
                append("\n可用RAM:")
                append(
                    Formatter
                        .formatFileSize(context, memInfo.availMem)
                )
                append("/")
                append(
                    android.text.format.Formatter.formatFileSize(context, memInfo.totalMem)
                )
                //获取USB设备信息
                val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
                // A null device map skips the USB section. Otherwise each attached device adds one
                // line with its product name.
                val usbDeviceList: java.util.HashMap<String, UsbDevice>? = usbManager.deviceList
                val deviceIterator = usbDeviceList?.values?.iterator()
                val usbDeviceList2 = ArrayList<UsbDevice>()
                if (deviceIterator != null) {
                    while (deviceIterator.hasNext()) {
                        val usbDevice = deviceIterator.next()
                        usbDeviceList2.add(usbDevice)
                        append("\nusb设备 ${usbDevice.productName}")

                    }
                }
            } catch (e: Exception) {
                SLogUtils.e(Log.getStackTraceString(e))
            }
        }


    }

    /**
     * Writes one "key ==== value" line per stored preference and skips keys starting with
     * "labelName_". An empty store logs a message and returns "", and an exception while iterating
     * also returns "" instead of a partial dump.
     */
    private fun readConfigInfo(): String {
        val allSaveData = getAllSaveData()
        if (allSaveData.isEmpty()) {
            SLogUtils.i("allSaveData 未获取到任何存储数据")
            return ""
        }
        var result = ""

        val stringBuffer = StringBuffer()
        try {
            allSaveData.forEach {
                if (!it.key.startsWith("labelName_")) {
                    stringBuffer.append("${it.key} ==== ${it.value} \n")
                }
            }
            result = stringBuffer.toString()
        } catch (e: Exception) {
            SLogUtils.e(Log.getStackTraceString(e))
            return ""
        }

        return result
    }

    /**
     * The copy goes through ShellUtils with false as its second argument, and the CommandResult is
     * logged as JSON. Exceptions are logged, not rethrown, so callers never see a failure.
     */
    fun getTraceTxt2Yoyo() {
        try {
            val result: ShellUtils.CommandResult? =
                ShellUtils.execCommand(" cp /data/anr/traces.txt /sdcard/yoyo/log/", false)
            SLogUtils.i("获取anr文件 ${Gson().toJson(result)}")
        } catch (e: Exception) {
            SLogUtils.e(Log.getStackTraceString(e))
        }
    }


    /**
     * Returns every entry held in CommonPref's preference store, keyed by preference name;
     * readConfigInfo filters and formats this map.
     */
    fun getAllSaveData(): Map<String, *> {
        return CommonPref.getInstance().sp.all
    }


}
