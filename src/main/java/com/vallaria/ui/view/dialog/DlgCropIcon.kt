/*
 * Lets the user crop the image file named by a LearnBean argument and saves the crop as a webp
 * file. initView reads the bean, then on a background thread decodes a downsampled bitmap and
 * hands it to the crop view. doLoadCropImage then places a centered crop frame through
 * makeDefault. The confirm button runs doCropImage. It decodes the chosen region from the original
 * file, caps it at maxX by maxY, saves it and reports the file to the listener. sampleSize is
 * written on the background thread and read again when saving.
 */
package com.vallaria.ui.view.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.opengl.GLES10
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.ViewGroup
import cn.calmebex.yoyolib.databinding.SdkYoyolibDialogCropIconViewBinding
import cn.calmebex.yoyolib.utils.PathConstant
import cn.calmebex.yoyolib.utils.YoyoFileUtils
import com.vallaria.ui.bean.LearnBean
import com.vallaria.ui.view.icrop.CropUtil
import com.vallaria.ui.view.icrop.HighlightView
import com.vallaria.ui.view.icrop.RotateBitmap
import com.vallaria.yoyobase.App
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.ThreadManager
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.Date
import kotlin.math.min

/**
 * 图标编辑（裁切）
 */
class DlgCropIcon : BaseDialogFragment() {
    /**
     * Receives the saved crop file, and is also told about every dismissal.
     */
    var mActionCropLinstener: ActionCropLinstener? = null
    private var mLearnBean: LearnBean? = null

    private var cropView: HighlightView? = null

    private var rotateBitmap: RotateBitmap? = null
    private var mBinding: SdkYoyolibDialogCropIconViewBinding? = null
    /**
     * Blocks repeated taps while a crop is in progress. Each failure path resets it. After a
     * successful save it stays true because the dialog is dismissed.
     */
    private var isSaving = false

    /**
     * With both values nonzero, makeDefault shapes the frame to this ratio and passes true as the
     * last argument of setup. At 1:1 the frame is square.
     */
    private var aspectX = 1
    private var aspectY = 1
    /**
     * Caps the width and height of the saved image. doCropImage shrinks larger crops while keeping
     * their ratio.
     */
    private val maxX = 1080
    private val maxY = 1080
    private val handler = Handler()
    /**
     * Power of two by which the displayed bitmap was downsampled. doCropImage passes it to
     * getScaledCropRect, and decodeRegionCrop uses that rect against the original file.
     */
    private var sampleSize = 1
    /**
     * SIZE_DEFAULT is used when the GL texture limit reads 0, and SIZE_LIMIT caps any larger
     * reported limit.
     */
    private val SIZE_DEFAULT = 2048
    private val SIZE_LIMIT = 4096

    /**
     * Sizes the dialog window to 720 by 500 dp and centers it. It reads dialog with !!, so it
     * relies on the dialog already existing.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog!!.window
        if (window != null) {
            val params = window.attributes
            val dialogWidthDp = 720
            val dialogHeightDp = 500 //设置Dialog的高
            params.width = dip2px(activity, dialogWidthDp.toFloat())
            params.height = dip2px(activity, dialogHeightDp.toFloat())
            params.gravity = Gravity.CENTER
            window.attributes = params
        }
    }

    /**
     * Rounds dp to pixels and falls back to the application context when none is given. For
     * example, at density 2.75, 720 dp gives 1980.5, which truncates to 1980.
     */
    fun dip2px(context: Context?, dpValue: Float): Int {
        val c: Context = context ?: App.INSTANCE
        val scale = c.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    override fun initView(container: ViewGroup) {
        mBinding = SdkYoyolibDialogCropIconViewBinding.inflate(layoutInflater, container, false)
        val serializable = arguments?.getSerializable("learnBean")
        container.addView(mBinding!!.root)
        isCancelable = true

        if (serializable is LearnBean) {
            mLearnBean = serializable
        }

        SLogUtils.i("icon裁剪>> aspectX-> $aspectX,aspectY-> $aspectY")

        ThreadManager.getExecutorService().execute {
            sampleSize = calculateBitmapSampleSize(mLearnBean?.fileName ?: "")
            // This full-size decode only decides whether the file is readable. If it returns null,
            // rotateBitmap stays null and makeDefault adds no frame.
            val bmp = BitmapFactory.decodeFile(mLearnBean?.fileName ?: "")
            if (bmp != null) {
                val options = BitmapFactory.Options()
                options.inSampleSize = sampleSize
                val bmpTemp = BitmapFactory.decodeFile(mLearnBean?.fileName ?: "", options)
                rotateBitmap = RotateBitmap(bmpTemp, 0)
            }

            // Makes UI Thread call
            activity?.runOnUiThread {
                SLogUtils.e("icon裁剪>> bmp->${bmp == null},rotateBitmap->${rotateBitmap == null}" + " -- " + rotateBitmap?.width + "  === " + rotateBitmap?.height)
                if (rotateBitmap != null) {
                    mBinding?.cropImage?.setImageRotateBitmapResetBase(rotateBitmap, true)
                    val scale = mBinding?.cropImage?.scale ?: 0F
                    // Centers the image only when the view reports an unscaled fit.
                    if (scale == 1F) {
                        mBinding?.cropImage?.center()
                    }
                }
            }
            // This call is posted after the runOnUiThread block. When both reach the same main
            // looper, the bitmap is therefore set before makeDefault reads it.
            doLoadCropImage()
        }

        mBinding?.cancelBtn?.setOnClickListener {
            dismiss()
        }
        mBinding?.sureBtn?.setOnClickListener {
            doCropImage()
        }
        mBinding?.let { binding ->
            val withDp = 120
            val heightDp = 54
            val width = dip2px(activity, withDp.toFloat())
            val height = dip2px(activity, heightDp.toFloat())
            binding.cancelBtn.layoutParams.width = width
            binding.cancelBtn.layoutParams.height = height
            binding.sureBtn.layoutParams.width = width
            binding.sureBtn.layoutParams.height = height
        }
    }

    /**
     * Builds a centered frame in bitmap pixels sized at 4/5 of the shorter side. For example, a
     * 1000x800 bitmap at 1:1 gives 640x640 at (180, 80).
     */
    private fun makeDefault() {
        if (rotateBitmap == null) {
            return
        }
        if (mBinding?.cropImage == null) {
            return
        }

        val hv = HighlightView(mBinding!!.cropImage)
        val width = rotateBitmap?.width ?: 0
        val height = rotateBitmap?.height ?: 0
        val imageRect = Rect(0, 0, width, height)

        var cropWidth = min(width, height) * 4 / 5
        @SuppressWarnings("SuspiciousNameCombination")
        var cropHeight = cropWidth
        if (aspectX != 0 && aspectY != 0) {
            if (aspectX > aspectY) {
                // With a wide ratio the height shrinks to match. For example, 16:9 with a width of
                // 640 gives a height of 360.
                cropHeight = cropWidth * aspectY / aspectX
            } else {
                cropWidth = cropHeight * aspectX / aspectY
            }
        }
        SLogUtils.e("icon裁剪 >> cropWidth ->$cropWidth ,cropHeight ->$cropHeight")
        SLogUtils.e("icon裁剪 >> aspectX ->$aspectX ,aspectY ->$aspectY")

        val x = (width - cropWidth) / 2
        val y = (height - cropHeight) / 2

        val cropRect = RectF(
            x.toFloat(),
            y.toFloat(),
            (x + cropWidth).toFloat(),
            (y + cropHeight).toFloat()
        )
        // The frame is in bitmap coordinates, and the view's unrotatedMatrix maps it onto the
        // screen.
        hv.setup(mBinding!!.cropImage.unrotatedMatrix, imageRect, cropRect, aspectX != 0 && aspectY != 0)
        mBinding!!.cropImage.add(hv)
    }

    /**
     * Errors from makeDefault are caught, so the view still redraws. cropView is set only when
     * exactly one frame exists, and doCropImage needs it.
     */
    private fun doLoadCropImage() {
        handler.post {
            try {
                makeDefault()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            mBinding?.cropImage?.let {
                it.invalidate()
                if (it.highlightViews?.size == 1) {
                    cropView = it.highlightViews[0]
                    cropView?.setFocus(true)
                }
            }
        }
    }

    /**
     * A crop larger than 1080 on either side is shrunk with its ratio kept. For example, a
     * 2000x1500 crop has ratio 1.333. Since 1080/1080 is not above 1.333, the height becomes
     * 1080/1.333+0.5, giving an output of 1080x810.
     */
    private fun doCropImage() {
        val t = Date()
        if (cropView == null || isSaving) {
            return
        }
        isSaving = true
        val r = cropView!!.getScaledCropRect(sampleSize)
        if (r == null) {
            isSaving = false
            return
        }
        var outputX = r.width()
        var outputY = r.height()
        if (maxX > 0 && maxY > 0 && (outputX > maxX || outputY > maxY)) {
            val ratio = outputX.toFloat() / outputY.toFloat()
            outputX = maxX
            outputY = maxY
            if (outputX.toFloat() / outputY > ratio) {
                outputX = (outputY * ratio + 0.5f).toInt()
            } else {
                outputY = (outputX / ratio + 0.5f).toInt()
            }
        }
        var cropped: Bitmap? = null
        try {
            // decodeRegionCrop clears the view and recycles the displayed bitmap first. After a
            // failed decode the view is therefore left empty.
            cropped = decodeRegionCrop(r, outputX, outputY)
        } catch (e: Exception) {
            isSaving = false
            return
        }
        if (cropped != null) {
            // Shows the cropped result in place of the original and removes the frame before
            // saving.
            val newBit = RotateBitmap(cropped, 0)
            mBinding?.cropImage?.setImageRotateBitmapResetBase(newBit, true)
            mBinding?.cropImage?.center()
            mBinding?.cropImage?.highlightViews?.clear()

            //保存数据
            if (cropped != null) {
                // The file name joins the bean's sku with the current milliseconds, so repeated
                // crops of one item get separate files.
                val finalFile = File(PathConstant.pathShortCuts, "${mLearnBean?.sku}_${System.currentTimeMillis()}.webp")
                YoyoFileUtils.saveBitmapFile(cropped, finalFile)
                SLogUtils.e("icon裁剪>> 保存数据bmp->" + cropped.height + " - " + cropped.width)
                SLogUtils.e("icon裁剪>> 保存数据图片->" + finalFile.absoluteFile + ",耗时" + (Date().time - t.time) + "ms")
                mActionCropLinstener?.onEventCropImage(finalFile)
                // Dismissing also triggers onDismiss, so the listener gets onEventCropImage first
                // and then onEventDismiss.
                dismiss()
            }
        } else {
            isSaving = false
        }
    }

    /**
     * Decodes only the requested region from the original file, at full resolution. It scales the
     * result only when the region is larger than the target size. Exceptions are logged, and it
     * returns whatever was decoded so far, which may be null or an unscaled region.
     */
    private fun decodeRegionCrop(rect: Rect, outWidth: Int, outHeight: Int): Bitmap? {
        // Release memory now
        clearImageView()
        var croppedImage: Bitmap? = null
        var `is`: InputStream? = null

        try {
            `is` = FileInputStream(mLearnBean?.fileName ?: "")
            val options = BitmapFactory.Options()
            val decoder = BitmapRegionDecoder.newInstance(`is`, false) ?: return croppedImage

            croppedImage = decoder.decodeRegion(rect, options)
            if (croppedImage == null) {
                return croppedImage
            }
            // Check to see if cropped bitmap size has changed and needs scaling
            if (rect.width() > outWidth || rect.height() > outHeight) {
                val dstWidth = outWidth
                val dstHeight = outHeight

                // Separate x and y factors map the region exactly onto outWidth by outHeight.
                // doCropImage keeps those close to the region's ratio, so distortion stays small.
                val matrix = Matrix().apply {
                    postScale(
                        dstWidth.toFloat() / rect.width(),
                        dstHeight.toFloat() / rect.height()
                    )
                }
                croppedImage = Bitmap.createBitmap(
                    croppedImage, 0, 0,
                    croppedImage.width, croppedImage.height, matrix, true
                )
            }
        } catch (e: Exception) {
            SLogUtils.e("icon裁剪>> image: " + e.message)
        } finally {
            CropUtil.closeSilently(`is`)
        }
        return croppedImage
    }

    /**
     * Frees the displayed bitmap before the region decode. After this, rotateBitmap's bitmap must
     * not be drawn again.
     */
    private fun clearImageView() {
        mBinding?.cropImage?.clear()
        rotateBitmap?.recycle()
        System.gc()
    }


    /**
     * Reads only the image bounds and doubles the factor until both sides fit. For example,
     * 6000x4000 against a limit of 4096 gives 2, since 3000 fits. A missing or unreadable file
     * returns 1.
     */
    private fun calculateBitmapSampleSize(filePath: String): Int {
        try {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            var `is`: InputStream? = null
            try {
                `is` = FileInputStream(filePath)
                BitmapFactory.decodeStream(`is`, null, options) // Just get image
                // size
            } finally {
                CropUtil.closeSilently(`is`)
            }
            val maxSize = getMaxImageSize()
            var sampleSize = 1
            while (options.outHeight / sampleSize > maxSize || options.outWidth / sampleSize > maxSize) {
                sampleSize = sampleSize shl 1
            }
            return sampleSize
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 1
    }

    /**
     * For example, a reported limit of 16384 gives 4096, and 0 gives 2048.
     */
    private fun getMaxImageSize(): Int {
        var textureLimit = getMaxTextureSize()
        if (textureLimit == 0) {
            return SIZE_DEFAULT
        } else {
            return min(textureLimit, SIZE_LIMIT)
        }
    }

    /**
     * The array starts at 0, so if the query writes nothing, 0 comes back and getMaxImageSize uses
     * SIZE_DEFAULT.
     */
    private fun getMaxTextureSize(): Int {
        // The OpenGL texture size is the maximum size that can be drawn in an
        // ImageView
        val maxSize = IntArray(1)
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0)
        return maxSize[0]
    }

    /**
     * onEventCropImage gets the saved webp file. onEventDismiss fires on every dismissal,
     * including the cancel button.
     */
    interface ActionCropLinstener {
        fun onEventCropImage(file: File)
        fun onEventDismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mActionCropLinstener?.onEventDismiss()
    }
}
