/*
 * Small helpers shared across the payment library: formatting, logging, network and address
 * lookup, QR images, time strings and toasts. Most keep no state; the cashier-mode flags and the
 * last-click time are process-wide mutable values, read and written wherever these objects are
 * called.
 */
package com.lorrelin.vpaylib.utils

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.util.Log
import android.widget.Toast
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.lorrelin.vpaylib.base.VPayAPP
import com.lorrelin.vpaylib.bean.new1.BaseResult
import java.net.Inet4Address
import java.net.NetworkInterface
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** 收银模式：宿主为自助收银/新零售时置位 */
object VPayCheckUtil {
    /**
     * Plain fields that the host sets; the is... accessors only read them.
     */
    @JvmField var selfHelpPay = false
    @JvmField var newRetailPay = false

    @JvmStatic fun isSelfHelpPay() = selfHelpPay

    @JvmStatic fun isNewRetailPay() = newRetailPay

    @JvmStatic fun isHorizontalDisplay(context: Context?) =
        context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
}

object VPayDataConvert {
    /**
     * Always two decimals with a dot, e.g. 3.5 gives "3.50".
     */
    @JvmStatic fun doubleToString(d: Double): String = String.format(Locale.CHINA, "%.2f", d)
}

object VPayLog {
    private const val TAG = "VPay"
    /**
     * msg.toString() turns a null message into the text "null" before it reaches Log.
     */
    @JvmStatic fun d(msg: String?) { Log.d(TAG, msg.toString()) }
    @JvmStatic fun i(msg: String?) { Log.i(TAG, msg.toString()) }
    @JvmStatic fun e(msg: String?) { Log.e(TAG, msg.toString()) }
}

object VPayNetWorkUtil {
    @JvmStatic fun isNetworkConnected(context: Context?): Boolean {
        // No context, or a service that isn't a ConnectivityManager, gives false.
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return cm.activeNetworkInfo?.isConnected == true
    }
}

object VPayPollUtil {
    /** 轮询结果只记到日志输出，不入库 */
    @JvmStatic fun recordPayPollLog(sheetNo: String?, result: BaseResult?) {
        VPayLog.d("轮询 $sheetNo: ${result?.errCode} ${result?.errMsg}")
    }
}

object VPayQeCodeToImage {
    @JvmStatic fun createImage(content: String?): Bitmap = QRCodeEncoder.syncEncodeQRCode(content, 400)
}

object VPaySplicingUploadData {
    /** 本机 IPv4 地址 */
    @JvmStatic fun getIPAddress(): String = try {
        // Walks every address of every interface and takes the first non-loopback IPv4 one; none
        // found, or any exception, falls back to 127.0.0.1.
        NetworkInterface.getNetworkInterfaces().toList().flatMap { it.inetAddresses.toList() }
            .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }?.hostAddress ?: "127.0.0.1"
    } catch (e: Exception) {
        "127.0.0.1"
    }
}

object VPayTimeUtil {
    /**
     * A new SimpleDateFormat is built on each call, in local time.
     */
    private fun now(pattern: String) = SimpleDateFormat(pattern, Locale.CHINA).format(Date())
    @JvmStatic fun GetTimes() = now("yyyy-MM-dd")
    @JvmStatic fun GetTimeOfDay() = now("HH:mm:ss")
    @JvmStatic fun GetDateTimeMillis() = now("yyyy-MM-dd HH:mm:ss:SSS")
}

/** 1 秒内重复调用算快速点击 */
object VPayTimingTask {
    private var last = 0L
    /**
     * The first call compares against 0 and returns false; last is updated on every call, fast or
     * not, so calls 900 ms apart keep returning true.
     */
    fun isFastClick(): Boolean {
        val now = System.currentTimeMillis()
        val fast = now - last < 1000
        last = now
        return fast
    }
}

object VPayToast {
    @JvmStatic fun showShortToast(msg: String?) { Toast.makeText(VPayAPP.getContext(), msg, Toast.LENGTH_SHORT).show() }
    @JvmStatic fun showLongToast(msg: String?) { Toast.makeText(VPayAPP.getContext(), msg, Toast.LENGTH_LONG).show() }
}
