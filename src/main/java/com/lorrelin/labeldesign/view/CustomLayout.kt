/*
 * Frame layout that draws the label outline as a black stroked rectangle, offset px from the
 * top-left and scale px per label unit. setAxis resizes the outline and redraws it. It warns the
 * listener when the view is already laid out but smaller than the outline.
 */
package com.lorrelin.labeldesign.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout
import com.lorrelin.labeldesign.contact.CustomViewListener

/** 标签画布：按标签宽高（毫米，1mm = scale px）画出边框，子控件在边框内移动 */
class CustomLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    constructor(context: Context) : this(context, null)

    private val scale = 6
    val offset = 20
    var leftBorder = offset
    var topBorder = offset
    var rightBorder = offset + 40 * scale
    /**
     * The default outline is 40 by 30 units: right is 20 + 240 = 260 and bottom is 20 + 180 = 200.
     */
    var bottomBorder = offset + 30 * scale
    private var listener: CustomViewListener? = null
    private val paint = Paint().apply { color = Color.BLACK; style = Paint.Style.STROKE }

    init {
        // ViewGroups skip onDraw by default; without this the outline is never drawn.
        setWillNotDraw(false)
    }

    fun setCustomViewListener(listener: CustomViewListener) {
        this.listener = listener
    }

    /** 设置标签大小，超出画布时提示 */
    fun setAxis(width: Int, height: Int) {
        rightBorder = offset + width * scale
        bottomBorder = offset + height * scale
        // A width or height of 0 (not laid out yet) never warns. Example: 50 by 40 gives right
        // 320, so a 300 px wide view triggers onLocation(50, 40, "axis").
        if (this.width in 1 until rightBorder || this.height in 1 until bottomBorder) {
            listener?.onLocation(width, height, "axis")
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(leftBorder.toFloat(), topBorder.toFloat(), rightBorder.toFloat(), bottomBorder.toFloat(), paint)
    }
}
