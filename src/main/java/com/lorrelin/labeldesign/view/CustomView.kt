/*
 * Displays one draggable label element, either a line of text or a fixed barcode or logo bitmap,
 * inside a parent FrameLayout that acts as the label canvas. The view keeps its own canvas
 * coordinates (viewX, viewY) in step with its pixel position using scale pixels per unit plus a
 * shared offset. Touch drags, the one-step add/subtract methods and setLocation all move it with
 * layout(), clamp it to the border values, rewrite the coordinate prompt and redraw. onLayout
 * copies the resulting position into margins, and the listener receives the new coordinates
 * together with the name given by setName.
 */
package com.lorrelin.labeldesign.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.lorrelin.labeldesign.R
import com.lorrelin.labeldesign.contact.CustomViewListener

class CustomView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    View(context, attrs, defStyleAttr) {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null)

    //图片或条码
    private lateinit var bitmap: Bitmap
    /**
     * Created only in setText for the two image values; onDraw and onMeasure read it and the
     * bitmap in that case, so setText must run first.
     */
    private lateinit var bitmapPaint: Paint

    //字体
    private val paint: Paint
    private val rect: Rect
    private val fontSize: Float
    //坐标提示
    private val promptPaint: Paint
    private val promptRect: Rect
    private val promptSize: Float

    /**
     * Pixels per canvas unit: a canvas coordinate c maps to pixel c * 6 + offset.
     */
    private val scale = 6 //比例(标尺比例)
    /**
     * Pixels moved by each addX/subtractX/addY/subtractY call.
     */
    private val distance = 1 //移动距离

    /**
     * Pixel limits in the parent that the view's edges are kept within; they stay 0 until
     * setBorder is called.
     */
    private var borderL = 0 //边界范围
    private var borderT = 0
    private var borderR = 0
    private var borderB = 0

    /**
     * Pixel position of canvas coordinate 0 on both axes, added before and removed after scaling.
     */
    private var offset = 0 //直角坐标偏移量

    private var viewX = 0 //在画布上实际的坐标
    private var viewY = 0

    /**
     * Last raw screen touch point, updated on each move so drags use per-event deltas.
     */
    private var x = 0
    private var y = 0

    private var text: String? = null //画布字段
    private var promptText: String? = null //坐标提示

    private var listener: CustomViewListener? = null

    /**
     * Passed to every listener callback; setName must be called before any move reports, or
     * reading this lateinit throws.
     */
    private lateinit var name: String //该控件的类型

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CustomView)
        //初始化变量
        fontSize = array.getDimension(
            R.styleable.CustomView_fontSize,
            24F
        )
        // Both sizes come back in pixels; the defaults 24 and 14 are used as raw pixel values.
        promptSize = array.getDimension(
            R.styleable.CustomView_promptSize,
            14F
        )
        text = array.getString(R.styleable.CustomView_text)
        promptText = array.getString(R.styleable.CustomView_promptText)
        //清空被引用资源
        array.recycle()

        // The 10 px padding is counted into the measured size and offsets the drawn text and
        // bitmap.
        setPadding(10, 10, 10, 10)

        paint = Paint()
        paint.isAntiAlias = true //是否抗锯齿
        paint.textSize = fontSize //文字大小
        paint.color = Color.BLACK //文字颜色
        rect = Rect()

        promptPaint = Paint()
        promptPaint.isAntiAlias = true
        promptPaint.textSize = promptSize
        promptPaint.color = Color.BLACK
        promptRect = Rect()
    }

    fun setCustomViewListener(listener: CustomViewListener) {
        this.listener = listener
    }

    fun setName(name: String) {
        this.name = name
    }

    //更新文字并重绘
    fun changeText(text: String) {
        this.text = text
        paint.getTextBounds(text, 0, text.length, rect) //获取文字宽高存入rect(矩形)中
        invalidate()
    }

    fun setText(text: String) {
        this.text = text
        paint.getTextBounds(text, 0, text.length, rect) //获取文字宽高存入rect(矩形)中
        // Only these two exact values switch the view to image mode, and each call decodes a new
        // bitmap from resources at full size.
        if (text == "条码" || text == "自定义logo") {
            bitmapPaint = Paint()
            bitmapPaint.strokeWidth = 3F
            val options = BitmapFactory.Options()
            options.inSampleSize = 1
            if (text == "条码") {
                bitmap = BitmapFactory.decodeResource(resources, R.drawable.label_barcode, options)
            } else {
                bitmap = BitmapFactory.decodeResource(resources, R.drawable.label_image, options)
            }
        }
    }

    fun setPromptText(promptText: String) {
        this.promptText = promptText
    }

    fun setBorder(borderL: Int, borderT: Int, borderR: Int, borderB: Int) {
        this.borderL = borderL
        this.borderT = borderT
        this.borderR = borderR
        this.borderB = borderB
    }

    fun setOffset(offset: Int) {
        this.offset = offset
    }

    fun getViewX() = viewX

    fun getViewY() = viewY

    fun addX() {
        // Steps right by distance only while the right edge stays strictly inside borderR;
        // otherwise the call does nothing and no callback fires.
        if (right + distance < borderR) {
            val left = left + distance
            val right = right + distance
            ++viewX
            promptText = "($viewX,$viewY)"
            layout(left, top, right, bottom)
            invalidate()
            listener?.onLocation(viewX, viewY, name)
        }
    }

    fun subtractX() {
        if (left - distance > borderL) {
            val left = left - distance
            val right = right - distance
            --viewX
            promptText = "($viewX,$viewY)"
            layout(left, top, right, bottom)
            invalidate()
            listener?.onLocation(viewX, viewY, name)
        }
    }

    fun addY() {
        // The bottom edge must stay more than 2 px above borderB, unlike the other directions,
        // which compare against the border itself.
        if (bottom + distance < borderB - 2) {
            val top = top + distance
            val bottom = bottom + distance
            ++viewY
            promptText = "($viewX,$viewY)"
            layout(left, top, right, bottom)
            invalidate()
            listener?.onLocation(viewX, viewY, name)
        }
    }

    fun subtractY() {
        if (top - distance > borderT) {
            val top = top - distance
            val bottom = bottom - distance
            --viewY
            promptText = "($viewX,$viewY)"
            layout(left, top, right, bottom)
            invalidate()
            listener?.onLocation(viewX, viewY, name)
        }
    }

    fun setLocation(x: Int, y: Int) {
        var left: Int
        var right: Int
        var top: Int
        var bottom: Int
        var isOver = false

        // If the requested spot would push the right edge past borderR, the view is pinned flush
        // to it. Example with offset 20, width 100 and borderR 300: x = 10 gives 80, not over 200,
        // so left is 80; x = 40 gives 260, so left becomes 200.
        if ((x * scale + offset) > borderR - width) {
            left = borderR - width
            right = left + width
            isOver = true
        } else {
            left = x * scale + offset
            right = left + width
        }

        if ((y * scale + offset) > borderB - height) { //设置控件的位置时，减去控件的宽高，防止超出底和右
            top = borderB - height
            bottom = top + height
            isOver = true
        } else {
            top = y * scale + offset
            bottom = top + height
        }

        // The view is moved with layout() here, before the clamped position is converted back into
        // canvas units.
        layout(left, top, right, bottom)

        // Integer division rounds toward zero. For the pinned example, (200 - 20) / 6 gives 30
        // rather than the requested 40.
        viewX = (left - offset) / scale //换算为画布坐标
        viewY = (top - offset) / scale //xy是弹窗输入的坐标值

        promptText = "($viewX,$viewY)" //修改坐标提示
        invalidate()
        // Unclamped input gives back exactly x and y, so the listener is notified only when a
        // clamp changed the coordinates.
        if (isOver) listener?.onLocation(viewX, viewY, name)
    }

    /**
     * Places the view through margins from canvas coordinates and records them directly; the
     * prompt is not updated and nothing is redrawn.
     */
    fun setMargin(x: Int, y: Int) {
        var param = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        param.setMargins(scale * x + offset, scale * y + offset, 0, 0)
        layoutParams = param
        viewX = x
        viewY = y
    }

    /**
     * Writes the current left/top into new margins so a later layout pass by the parent
     * FrameLayout keeps the view where it was last moved instead of snapping back.
     */
    private fun setMargin() {
        val param = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        param.setMargins(left, top, 0, 0)
        layoutParams = param
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        //绘制文字
        if (text != "条码" && text != "自定义logo") {
            // Text is drawn with its baseline at the inner bottom edge, so descenders can extend
            // into the bottom padding.
            canvas?.drawText(text.toString(), paddingLeft.toFloat(), (height - paddingBottom).toFloat(), paint)
        } else { //绘制图案
            canvas?.drawBitmap(bitmap, paddingLeft.toFloat(), paddingTop.toFloat(), bitmapPaint)
        }
    }

    //当布局内容设计改变或首次确定尺寸时调用, 调用父容器的onLayout()方法给该view设定新的位置
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs after every layout, including those started by layout() during moves, so the
        // margins always follow the drawn position.
        setMargin()
    }

    //确定控件宽高   内容和边界都可能需要设置参数（影响到尺寸）
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        //根据宽高的模式和尺寸来设置最终的宽高尺寸，因为有padding和margin
        //父容器可以获取view的属性模式和尺寸
        //上述方法在onMeasure与onSizeChanged中都可以调用
        //在xml文件中声明的宽高为match parent时，mode为MeasureSpec.EXACTLY，其中size则为父容器宽高
        //在xml文件中声明的宽高为wrap_content时，mode为MeasureSpec.AT_MOST，其中size范围只要不超过父容器宽高并可以自定义即可 代表warpContent
        //在自定义控件时为了见名知意可以重新定义一个mode
        //在xml文件中声明的宽高为固定值时，mode为MeasureSpec.EXACTLY，其中size则为精确值
        val modeWidth = MeasureSpec.getMode(widthMeasureSpec) //都有mode和size
        val modeHeight = MeasureSpec.getMode(heightMeasureSpec)
        var sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
        var sizeHeight = MeasureSpec.getSize(heightMeasureSpec)
        // In wrap_content or unspecified mode the width is padding plus content width plus
        // promptRect width. For example, text 80 px wide and an empty promptRect give 10 + 80 + 0
        // + 10 = 100.
        if (modeWidth != MeasureSpec.EXACTLY) { //wrap_content
            if (text == "条码" || text == "自定义logo") {
                sizeWidth = paddingLeft + bitmap.width + promptRect.width() + paddingRight    //图片
            } else {
                sizeWidth = paddingLeft + rect.width() + promptRect.width() + paddingRight      //文字
            }
        }
        // Height leaves out promptRect, so it is padding plus either the bitmap or the text
        // height.
        if (modeHeight != MeasureSpec.EXACTLY) { //wrap_content
            sizeHeight =
                if (text == "条码" || text == "自定义logo") paddingTop + bitmap.height + paddingBottom //图片
                else paddingTop + rect.height() + paddingBottom //文字
        }
        setMeasuredDimension(sizeWidth, sizeHeight)
    }

    //x为距离左边 y为距离顶边
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        //一次触摸抬起过程分为三步(摁下、移动、抬起) event: ACTION_DOWN -> ACTION_MOVE -> ACTION_UP
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Raw coordinates are screen-based, so they are not shifted when the view itself
                // moves under the finger.
                x = event.rawX.toInt()
                y = event.rawY.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val rawX = event.rawX.toInt() //当前位置
                val rawY = event.rawY.toInt()

                // Only the movement since the previous event is applied, which keeps the drag in
                // step even after clamping.
                val offsetX = rawX - x //偏差
                val offsetY = rawY - y

                x = rawX //设置原起始点为落点之后
                y = rawY

                //移动超出边界
                var left = left + offsetX
                var top = top + offsetY
                var right = right + offsetX
                var bottom = bottom + offsetY
                //左‘右
                if (left < borderL) {
                    // Each clamp shifts both edges together, which keeps the width. Example with
                    // left = -5 and borderL = 0: right grows by 5 and left becomes 0.
                    right += borderL - left
                    left = borderL
                }
                // Checked after the left clamp, so a view wider than the border range ends up
                // pinned to borderR.
                if (right > borderR) {
                    left -= right - borderR
                    right = borderR
                }
                //下‘上
                if (top < borderT) {
                    bottom += borderT - top
                    top = borderT
                }
                if (bottom > borderB) {
                    top -= bottom - borderB
                    bottom = borderB
                }
                viewX = (left - offset) / scale //换算为画布坐标
                viewY = (top - offset) / scale
                promptText = "($viewX,$viewY)" //修改坐标提示
                layout(left, top, right, bottom) //重新定义上下左右边位置
                invalidate() //刷新，重新调用onDraw()
            }
            MotionEvent.ACTION_UP -> {
                // The listener hears the final coordinates only on release, not on every move.
                listener?.onLocation(viewX, viewY, name)
            }
        }
        // All events are consumed; returning true after ACTION_DOWN is what makes the following
        // MOVE and UP events arrive here.
        return true
    }
}
