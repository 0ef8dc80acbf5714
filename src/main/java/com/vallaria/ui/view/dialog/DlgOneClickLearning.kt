/*
 * Runs a one-click learning job through LearningLocalLog inside a non-cancelable dialog, shows its
 * progress and estimated remaining time, and passes the outcome to a LearnProgressListener.
 * initView inflates the layout and then calls initData, which starts matchingStudy right away.
 * Both callbacks switch to the main thread before touching views or the listener. The result
 * callback reads two flags: isFinishLearn, which it sets on success, and stopStudy, which
 * stopLearn sets. The listener should be set before any events arrive, because while it is null
 * every report is silently skipped.
 */
package com.vallaria.ui.view.dialog

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import cn.calmebex.yoyolib.R
import cn.calmebex.yoyolib.databinding.SdkYoyolibViewLearnLocalDataDlgBinding
import cn.calmebex.yoyolib.learn.LearnLocalLogListener
import cn.calmebex.yoyolib.learn.LearningLocalLog
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.ext.getDp
import com.vallaria.yoyobase.utils.ext.getResColor
import com.vallaria.yoyobase.utils.ext.setOnDebouncedClickListener
import com.vallaria.yoyobase.utils.ext.shapeBackground
import com.vallaria.yoyodata.utils.ScBaseConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DlgOneClickLearning : BaseDialogFragment() {
    /**
     * UI 界面实体
     */
    private var binding: SdkYoyolibViewLearnLocalDataDlgBinding? = null

    /**
     * 本地记录学习类
     */
    private var mLearningLocalLog: LearningLocalLog? = null

    /**
     * Null until setLearnProgressListener is called, and every call on it goes through ?., so
     * events before then are dropped.
     */
    private var listener: LearnProgressListener? = null

    /**
     * 是否完成学习
     */
    private var isFinishLearn = false

    /**
     * 是否已停止学习了
     */
    private var stopStudy = false

    /**
     * 调整对话框窗口的尺寸与位置
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.apply {
            val layoutParams = attributes
            // In landscape the width is a fixed 1200.getDp(); otherwise it is the screen width
            // less 100.getDp(). The height is always 300.getDp().
            if (ScBaseConfig.isScreenLandscape()) {
                layoutParams.width = 1200.getDp()
            } else {
                layoutParams.width = ScreenUtils.getScreenWidth() - 100.getDp()
            }
            layoutParams.height = 300.getDp()
            layoutParams.gravity = Gravity.CENTER
            // The attributes are assigned back so the window applies the changed layout params.
            attributes = layoutParams
        }
    }

    override fun initView(container: ViewGroup) {
        binding = SdkYoyolibViewLearnLocalDataDlgBinding.inflate(layoutInflater, container, false)
        container.addView(binding?.root)
        // Back presses and outside taps cannot close the dialog. The cancel button does not
        // dismiss it or stop learning either; it only reports code 410 to the listener.
        isCancelable = false
        binding?.apply {
            cancelBtn.setOnDebouncedClickListener {
                listener?.onEventError(410, "取消一键学习")
            }
            root.background = root.shapeBackground(
                cornerRadius = 10.getDp(),
                backColor = root.getResColor(R.color.sdk_yoyo_color_DEF6EE)
            )
        }
        // Runs after binding is set, so the callbacks can find the views.
        initData()
    }

    private fun initData() {
        mLearningLocalLog = LearningLocalLog()
        mLearningLocalLog?.matchingStudy(
            ScBaseConfig.getMaxLearnSkuNum(),
            object : LearnLocalLogListener {
                @Suppress("BlockingMethodInNonBlockingContext")
                override suspend fun onEventProcess(process: Int, message: String, time: Long) {
                    // The callback may arrive off the main thread, so the view updates are moved
                    // onto it.
                    withContext(Dispatchers.Main) {
                        try {
                            binding?.let {
                                it.downTipsTv.text = message
                                val progressStr: String
                                // A time of zero or less means there is no estimate, so only the
                                // progress value is shown.
                                if (time <= 0) {
                                    progressStr = String.format("总进度 %s", process.toString())
                                    it.progressTv.text = progressStr
                                } else {
                                    SLogUtils.i("一键学习>>预计时间,time = $time")
                                    // Example: time = 3,725,000 ms gives totalTime 3725 s, hours
                                    // 1, minutes 3725/60 = 62, then 62 % 60 = 2, and seconds 5, so
                                    // the text reads "大约 1 小时 2 分钟 5 秒".
                                    val totalTime = time / 1000L // 计算剩余时间
                                    val estimateTime = totalTime / 60 % 60 // 计算剩余的分钟
                                    val estimateHour = totalTime / 3600 // 计算剩余的小时
                                    val estimateSecond = totalTime % 60 // 计算剩余的秒数

                                    // When hours and minutes are both zero, for example time =
                                    // 45,000 ms, only seconds are shown ("大约 45 秒"); any non-zero
                                    // hour uses the full form.
                                    val spareTimeStr = if (estimateHour == 0L && estimateTime > 0L) {
                                        "大约 $estimateTime 分钟 $estimateSecond 秒"
                                    } else if (estimateHour == 0L && estimateTime == 0L) {
                                        "大约 $estimateSecond 秒"
                                    } else {
                                        "大约 $estimateHour 小时 $estimateTime 分钟 $estimateSecond 秒"
                                    }
                                    progressStr =
                                        String.format("总进度 %s, %s", process.toString(), spareTimeStr)
                                    it.progressTv.text = progressStr
                                }
                                it.waveProgress.setProgress(process)
                            }
                        } catch (e: Exception) {
                            // Exceptions are logged and swallowed, so one bad update does not end
                            // the callback.
                            val error = Log.getStackTraceString(e)
                            SLogUtils.e(error)
                        }
                    }
                }

                override suspend fun onEventResult(code: Int, message: String) {
                    SLogUtils.i("一键学习>>$message, code = $code")
                    withContext(Dispatchers.Main) {
                        try {
                            // For a non-zero code after a stopLearn call, the fixed stop message
                            // replaces the job's message.
                            if (code != 0) {//只要有错误提示都要返回
                                if (!isFinishLearn) {
                                    if (stopStudy) {
                                        listener?.onEventError(code, "正在终止一键学习")
                                    } else {
                                        ToastUtils.showLong(message)
                                        listener?.onEventError(code, message)
                                    }
                                }
                            } else {
                                isFinishLearn = true
                                // 完成不传参数
                                listener?.onEventFinish()
                            }
                            // The dialog is dismissed for every result, including an error that
                            // was not reported because learning had already finished.
                            dismiss()
                        } catch (e: Exception) {
                            val error = Log.getStackTraceString(e)
                            SLogUtils.e(error)
                        }
                    }
                }
            })
    }

    fun stopLearn() {
        // The flag is set before stopStudy is called, so that any error result produced by
        // stopping is reported as a stop.
        stopStudy = true
        mLearningLocalLog?.stopStudy()
    }

    fun setLearnProgressListener(listener: LearnProgressListener) {
        this.listener = listener
    }

    /**
     * Error codes come from the learning result, or are 410 when the cancel button is pressed.
     */
    interface LearnProgressListener {
        fun onEventError(code: Int, msg: String)
        fun onEventFinish()
    }
}
