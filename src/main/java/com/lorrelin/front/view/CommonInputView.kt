/*
 * Compound input row with a left title, an EditText and an optional right button, inflated from
 * front_common_input_view and configured from front_commonInputView attributes at construction.
 * Setters later change the title, text and button label. A button click calls whichever lambda
 * setBtContentListener stored last.
 */
package com.lorrelin.front.view

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorrelin.front.R

class CommonInputView(context: Context?, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {
    private var btContentListener : (()-> Unit)? = null
    init {
        init(context, attrs)
    }

    private fun init(context: Context?, attrs: AttributeSet?) {
        // Inflated with no parent, so the match-parent params below decide its size.
        val view = LayoutInflater.from(context).inflate(R.layout.front_common_input_view, null)
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        addView(view, params)
        initAttr(context, attrs)
    }

    private fun initAttr(context: Context?, attrs: AttributeSet?) {
        // Attributes absent from XML come back null for texts, -1 for inputType and false for both
        // visibility flags.
        val typedArray = context!!.obtainStyledAttributes(attrs, R.styleable.front_commonInputView)
        val leftTxText = typedArray.getString(R.styleable.front_commonInputView_front_leftTx_text)
        val rightEtText = typedArray.getString(R.styleable.front_commonInputView_front_rightEt_text)
        val inputType = typedArray.getInt(R.styleable.front_commonInputView_front_inputType, -1)
        val leftImageShow =
            typedArray.getBoolean(R.styleable.front_commonInputView_front_leftImageShow, false)

        val rightButtonShow =
            typedArray.getBoolean(R.styleable.front_commonInputView_front_rightButtonShow, false)
        val btText = typedArray.getString(R.styleable.front_commonInputView_front_rightButton_text)
        this.findViewById<TextView>(R.id.tv_title).text = leftTxText

        // -1 means no inputType was given, which leaves the layout's own type.
        if (inputType != -1) {
            this.findViewById<EditText>(R.id.et_content).inputType = inputType
        }
        // These views are only ever made visible here; a false flag keeps the layout's visibility.
        if (leftImageShow) {
            this.findViewById<ImageView>(R.id.image_left_iv).visibility = VISIBLE
        }

        if (rightButtonShow) {
            this.findViewById<TextView>(R.id.bt_content).visibility = VISIBLE
        }
        this.findViewById<EditText>(R.id.et_content).setText(rightEtText)
        // The cursor goes to the length of the trimmed text.
        this.findViewById<EditText>(R.id.et_content).setSelection(this.findViewById<EditText>(R.id.et_content).text.toString().trim().length)
        findViewById<TextView>(R.id.bt_content).text = btText

        // The field is read at click time, so setBtContentListener works after construction; until
        // it is called, clicks do nothing.
        findViewById<TextView>(R.id.bt_content).setOnClickListener {
            btContentListener?.invoke()
        }


    }

    /**
     * 设置左边文字
     */
    fun setTitle(title: String?) {
        findViewById<TextView>(R.id.tv_title).text = title
    }

    /**
     * 设置EditText文本
     */
    fun setContent(content: String?) {
        findViewById<EditText>(R.id.et_content).setText(content)
        // Expects non-null content and moves the cursor to its end.
        findViewById<EditText>(R.id.et_content).setSelection(content!!.length)
    }

    /**
     * 获取EditText文本
     */
    fun getContent(): String {
        // Whitespace is trimmed, so a blank field gives an empty string.
        return findViewById<EditText>(R.id.et_content).text.toString().trim()
    }

    /**
     * 添加监听
     */
    fun addListener(textWatcher: TextWatcher){
        findViewById<EditText>(R.id.et_content).addTextChangedListener(textWatcher)
    }

    /**
     * 设置按钮文字
     */
    fun setBtContent(content: String?) {
        findViewById<TextView>(R.id.bt_content).text = content
    }

    /**
     * 设置右边按钮点击事件
     */
    fun setBtContentListener(listener: () -> Unit): CommonInputView {
        // Replaces any earlier lambda and returns this for chaining.
        btContentListener  =  listener
        return this
    }
}
