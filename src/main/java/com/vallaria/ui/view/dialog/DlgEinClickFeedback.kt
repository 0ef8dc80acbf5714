/*
 * Gathers diagnostic data into a zip archive and uploads it while the feedback dialog is open.
 * Building the view queues a background task that rewrites the device-info and app-info files in
 * the log directory. That task then starts a logcat process writing to logcat.txt and arms a
 * 30-second timer. When the timer fires, the process is destroyed and the log and sku directories
 * are zipped into a dated archive under logTmp, which uploadCrash then sends. Each upload callback
 * shows a toast, deletes files and dismisses the dialog. The shared `process` field links the task
 * that starts logcat to the timer that stops it.
 */
package com.vallaria.ui.view.dialog

import android.util.Log
import android.view.ViewGroup
import cn.calmebex.yoyolib.R
import cn.calmebex.yoyolib.databinding.SdkYoyolibViewEinClickFeedbackDlgBinding
import cn.calmebex.yoyolib.libs.callback.HttpCallbackListener
import cn.calmebex.yoyolib.utils.AppUtils
import cn.calmebex.yoyolib.utils.PathConstant
import cn.calmebex.yoyolib.utils.uploadCrash
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ZipUtils
import com.vallaria.yoyobase.App
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.log.logI
import com.vallaria.yoyobase.utils.NavigationBarUtils
import com.vallaria.yoyobase.utils.RxTimer
import com.vallaria.yoyobase.utils.ThreadManager
import com.vallaria.yoyobase.utils.ext.dp
import com.vallaria.yoyobase.utils.ext.getResColor
import com.vallaria.yoyobase.utils.ext.shapeBackground
import com.vallaria.yoyobase.utils.ext.shortSuccessToast
import com.vallaria.yoyobase.utils.ext.shortWarningToast
import com.vallaria.yoyodata.sp.getCdKey
import com.vallaria.yoyodata.utils.ScBaseConfig
import com.vallaria.yoyonet.bean.info.ErrorInfo
import com.vallaria.yoyodata.bean.response.Reply
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DlgEinClickFeedback : BaseDialogFragment() {

    private var binding: SdkYoyolibViewEinClickFeedbackDlgBinding? = null
    /**
     * Set by getSystemLogcat on a worker thread and read by the timer in saveLocalLog. It stays
     * null if exec threw, and the safe call then skips destroy.
     */
    var process: Process? = null
    private val logcatTimer = RxTimer()
    /**
     * Used only to timestamp the log lines that mark when logcat capture starts and stops.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

    override fun initView(container: ViewGroup) {
        binding = SdkYoyolibViewEinClickFeedbackDlgBinding.inflate(layoutInflater,container,false).also {
            container.addView(it.root)
            NavigationBarUtils.hideNavigationBar(dialog)
            dialog!!.window?.decorView?.background = null
            it.run {
                root.background = root.shapeBackground(
                    radius = 10.dp,
                    solidColor = root.getResColor(R.color.sdk_yoyo_color_DEF6EE)
                )

                logoIv.background = logoIv.shapeBackground(
                    shape = 1,
                    solidColor = logoIv.getResColor(R.color.sdk_yoyo_color_2dbd9b)
                )
                tvActiveCode.text = getCdKey()
            }
        }
        // Collection begins as soon as the view is built, so opening the dialog is enough to start
        // the whole capture, zip and upload sequence.
        file2Zip()
    }

    private fun file2Zip(){
        // The file writes and the logcat start are disk and process work, so they run on the
        // shared executor rather than the caller's thread.
        ThreadManager.getExecutorService().execute {
            saveLocalLog()
        }
    }

    private fun saveLocalLog(){
        try {
            val deviceInfoPath = PathConstant.pathLog + "/log-device-info.txt"
            val appInfoPath = PathConstant.pathLog + "/log-app-info.txt"
            // Creates each file and any missing parent directory. writeFileFromString then
            // replaces the contents, so each opening of the dialog stores a fresh snapshot instead
            // of appending to the last one.
            FileUtils.createOrExistsFile(deviceInfoPath)
            FileUtils.createOrExistsFile(appInfoPath)
            // 写入最新的日志数据
            FileIOUtils.writeFileFromString(deviceInfoPath, AppUtils.getDeviceInfo(App.INSTANCE).toString())
            FileIOUtils.writeFileFromString(appInfoPath, AppUtils.appInfo.toString())
            AppUtils.traceTxt2Yoyo
            SLogUtils.d("开始读取logcat ${format.format(Date())}")
            // This only queues the exec and returns at once. The 30-second window below therefore
            // counts from here, not from the moment logcat actually starts.
            getSystemLogcat()
            // After 30,000 ms the capture is stopped and zipping starts on another task. The timer
            // is cancelled after its first run. Any exception shows a warning toast and closes the
            // dialog.
            logcatTimer.timer(30_000L) {
                try {
                    SLogUtils.d("停止读取logcat ${format.format(Date())}")
                    process?.destroy()
                    zipFiles()
                    logcatTimer.cancel()
                }catch (e:Exception){
                    SLogUtils.e(Log.getStackTraceString(e))
                    "数据异常,请稍候重试".shortWarningToast()
                    dismiss()
                }
            }
        }catch (e:Exception){
            SLogUtils.e(Log.getStackTraceString(e))
            "数据异常,请稍候重试".shortWarningToast()
            dismiss()
        }
    }

    private fun zipFiles(){
        ThreadManager.getExecutorService().execute {
            try {
                val paths: MutableList<String> = ArrayList()
                // The archive holds both whole directories: pathLog, with the three files written
                // above and any other logs, and pathSku.
                paths.add(PathConstant.pathLog)
                paths.add(PathConstant.pathSku)
                // The archive is staged in its own logTmp directory outside the two zipped
                // directories, so it is not packed into itself.
                val rootPath = PathConstant.path + "logTmp" + File.separator
                FileUtils.createOrExistsDir(rootPath)
                val startTime = Date().time
                SLogUtils.i("开始压缩")
                val tt =
                    SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                logI("rootPath : " + PathConstant.path + "  product : " + ScBaseConfig.productType + "  PATH_LOG_TMP : " + rootPath)
                val zipPath =
                    rootPath + "logs" + "-" + tt.format(Date()) + ".zip"
                ZipUtils.zipFiles(paths, zipPath)
                SLogUtils.i("结束压缩 " + "耗时== " + (Date().time - startTime) + "ms")
                // The staging directory is passed rather than the zip path. On failure only that
                // directory's contents are removed and the source logs are kept.
                uploadCrash(rootPath,object : HttpCallbackListener<String>{
                    override fun onEventActivityFailure(reply: Reply<ErrorInfo>) {
                        "上传失败".shortWarningToast()
                        FileUtils.deleteAllInDir(rootPath)
                        SLogUtils.e("上传失败 == ${GsonUtils.toJson(reply)} --> ${Thread.currentThread().name}")
                        // The dismiss is posted to the UI thread, and it is skipped if the
                        // fragment is no longer attached and activity is null.
                        activity?.runOnUiThread {
                            dismiss()
                        }

                    }

                    override fun onEventActivitySuccess(reply: Reply<String>) {
                        "上传成功".shortSuccessToast()
                        SLogUtils.e("上传成功 == ${GsonUtils.toJson(reply)} --> ${Thread.currentThread().name}")
                        // Only the three files this dialog generated are removed, along with the
                        // staging directory. Other files in pathLog and pathSku stay.
                        FileUtils.delete(PathConstant.pathLog+"/logcat.txt")
                        FileUtils.delete(PathConstant.pathLog+"/log-device-info.txt")
                        FileUtils.delete(PathConstant.pathLog+"/log-app-info.txt")
                        FileUtils.delete(rootPath)
                        activity?.runOnUiThread {
                            dismiss()
                        }

                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
                dismiss()
                "数据压缩失败".shortWarningToast()
            }
        }

    }



    private fun getSystemLogcat(){
        //开始读取logcat日志
        ThreadManager.getExecutorService().execute {
            try {
                SLogUtils.i("开始logcat写入，30s后停止")
                val akPath = PathConstant.pathLog + "/logcat.txt"
                val file = File(akPath)
                // logcat -f keeps writing to the file until the process is killed. That is why the
                // handle is stored for the timer to destroy.
                process = Runtime.getRuntime().exec("logcat -f "+file.absolutePath)
            }catch (e:Exception){
                SLogUtils.e(Log.getStackTraceString(e))
            }
        }

    }
}
