/*
 * A letter-and-digit search keypad built on a RelativeLayout that types into its own search field
 * and reports the text through callbacks. Each key click becomes a synthetic key down/up pair on
 * searchEt, and each character key and delete also pushes the current text, with the weighing
 * flag, to the input listener. The confirm button and the field's own key handler send the text to
 * the determine listener and then clear the field. The search-mode and weighing flags are read
 * from SPUtil when the view is built, and are written back there whenever they are toggled.
 */
package com.lorrelin.corelibrary.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorrelin.corelibrary.R
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.SPUtil
import kotlinx.android.synthetic.main.corelibrary_view_custom_keyboard.view.*

/**
 * 描述:自定义字母键盘
 */

class CustomKeyBoardView : RelativeLayout, View.OnClickListener {
    // Called when the hide key is pressed; until a listener is set, that press does nothing.
    private var onHiddenListener: (() -> Unit)?=null
    // Gets the keyword plus a flag: the current searchType when the confirm button is pressed, but
    // always true when the key handler on searchEt fires.
    private var onDetermineListener: ((String,Boolean) -> Unit)? = null
    // Gets the live text and the weighingType flag after each key press or weighing toggle, and
    // only when the text is not empty per CheckUtil.
    private var onInputListener: ((String,Boolean) -> Unit)?=null
    // true shows "精确" and false shows "模糊"; it is kept in step with the "setting_sale_item_search"
    // preference.
    private var searchType: Boolean=false//精确模糊
    // Mirrors weighing_sw and the "setting_sale_item_weighing" preference.
    private var weighingType: Boolean=false//商品开关

    constructor(context: Context?) : super(context) {
        init()

    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()

    }

    private fun init() {
        val inflater = LayoutInflater.from(context)
        // The layout must be inflated before anything else runs, because every synthetic view
        // reference (searchEt, but_0 and the rest) is looked up among these children.
        addView(inflater?.inflate(R.layout.corelibrary_view_custom_keyboard, null), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        initUI()
        // Listeners are registered before the saved flags are loaded. So if the stored weighing
        // value changes weighing_sw, its change listener runs once now, rewrites the same value
        // and calls inputSearch.
        forbidKeyBoard()
        getSearchType()
        getWeighingType()

    }

    /**
     * 重量商品
     */
    private fun getWeighingType(){
        weighingType = SPUtil.getInstance().getBoolean("setting_sale_item_weighing")
        weighing_sw.isChecked=weighingType
    }

    /**
     * 获取搜索方式 精确 VS 模糊
     */
    private fun getSearchType(){
        // SPUtil returns the stored value for the key; the label and colour are then refreshed to
        // match.
        searchType= SPUtil.getInstance().getBoolean("setting_sale_item_search")
        textViewInit(searchType)
    }

    // Only the button label and colour change here; the caller must already have set searchType.
    private fun textViewInit(type:Boolean){
        if (type){
            searchType_bt.text="精确"
            searchType_bt.setTextColor(Color.parseColor("#F87402"))
        }else {
            searchType_bt.text="模糊"
            searchType_bt.setTextColor(Color.parseColor("#1A878B"))
        }
    }

    private fun initUI() {
        customCl.setOnClickListener(this)
        hiddenBt.setOnClickListener(this)
        searchType_bt.setOnClickListener(this)
        but_0.setOnClickListener(this)
        but_1.setOnClickListener(this)
        but_2.setOnClickListener(this)
        but_3.setOnClickListener(this)
        but_4.setOnClickListener(this)
        but_5.setOnClickListener(this)
        but_6.setOnClickListener(this)
        but_7.setOnClickListener(this)
        but_8.setOnClickListener(this)
        but_9.setOnClickListener(this)
        but_Q.setOnClickListener(this)
        but_W.setOnClickListener(this)
        but_E.setOnClickListener(this)
        but_R.setOnClickListener(this)
        but_T.setOnClickListener(this)
        but_Y.setOnClickListener(this)
        but_U.setOnClickListener(this)
        but_I.setOnClickListener(this)
        but_O.setOnClickListener(this)
        but_P.setOnClickListener(this)
        but_A.setOnClickListener(this)
        but_S.setOnClickListener(this)
        but_D.setOnClickListener(this)
        but_F.setOnClickListener(this)
        but_G.setOnClickListener(this)
        but_H.setOnClickListener(this)
        but_J.setOnClickListener(this)
        but_K.setOnClickListener(this)
        but_L.setOnClickListener(this)
        but_del.setOnClickListener(this)
        but_Z.setOnClickListener(this)
        but_X.setOnClickListener(this)
        but_C.setOnClickListener(this)
        but_V.setOnClickListener(this)
        but_B.setOnClickListener(this)
        but_N.setOnClickListener(this)
        but_M.setOnClickListener(this)
        but_empty.setOnClickListener(this)
        but_determine.setOnClickListener(this)
        // Each toggle saves the new state, then repeats the search so the input listener sees the
        // new flag with the same text.
        weighing_sw.setOnCheckedChangeListener { buttonView, isChecked->
            weighingType=isChecked
            SPUtil.getInstance().put("setting_sale_item_weighing",isChecked)
            inputSearch()
        }
        searchEt.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (event != null&&66==event.keyCode&&event.action == KeyEvent.ACTION_DOWN ){
                val keyWord=searchEt.text.toString()
                onDetermineListener?.invoke(keyWord, true)
                searchEt.setText("")
                searchEt.requestFocus()
            }
            // Returning false leaves the action unconsumed, so the field's default handling still
            // runs.
            return@OnEditorActionListener false
        })

    }

    // Sends a down and then an up event straight to searchEt, so the field inserts or deletes at
    // its cursor as a hardware key would. Pressing W inserts "w" because no shift state is set.
    private fun keyEvent(keyCode: Int) {
        val keyEventDown = KeyEvent(KeyEvent.ACTION_DOWN, keyCode)
        val keyEventUp = KeyEvent(KeyEvent.ACTION_UP, keyCode)
        searchEt?.onKeyDown(keyCode, keyEventDown)
        searchEt?.onKeyUp(keyCode, keyEventUp)
        inputSearch()
    }

    /**
     * 搜索
     */
    private fun inputSearch(){
        val keyword=searchEt.text.toString()
        // Empty text is not reported, so deleting the last character sends nothing and the
        // listener keeps its last keyword.
        if (!CheckUtil.isEmpty(keyword)){
            onInputListener?.invoke(keyword,weighingType)
        }
    }

    /**
     * 按键的点击事件
     */
    override fun onClick(v: View?) {
        // Views are matched by identity. customCl has a click listener but no branch here, so its
        // clicks have no effect.
        when (v) {
            but_0 -> keyEvent(KeyEvent.KEYCODE_0)
            but_1 -> keyEvent(KeyEvent.KEYCODE_1)
            but_2 -> keyEvent(KeyEvent.KEYCODE_2)
            but_3 -> keyEvent(KeyEvent.KEYCODE_3)
            but_4 -> keyEvent(KeyEvent.KEYCODE_4)
            but_5 -> keyEvent(KeyEvent.KEYCODE_5)
            but_6 -> keyEvent(KeyEvent.KEYCODE_6)
            but_7 -> keyEvent(KeyEvent.KEYCODE_7)
            but_8 -> keyEvent(KeyEvent.KEYCODE_8)
            but_9 -> keyEvent(KeyEvent.KEYCODE_9)
            but_Q -> keyEvent(KeyEvent.KEYCODE_Q)
            but_W -> keyEvent(KeyEvent.KEYCODE_W)
            but_E -> keyEvent(KeyEvent.KEYCODE_E)
            but_R -> keyEvent(KeyEvent.KEYCODE_R)
            but_T -> keyEvent(KeyEvent.KEYCODE_T)
            but_Y -> keyEvent(KeyEvent.KEYCODE_Y)
            but_U -> keyEvent(KeyEvent.KEYCODE_U)
            but_I -> keyEvent(KeyEvent.KEYCODE_I)
            but_O -> keyEvent(KeyEvent.KEYCODE_O)
            but_P -> keyEvent(KeyEvent.KEYCODE_P)
            but_A -> keyEvent(KeyEvent.KEYCODE_A)
            but_S -> keyEvent(KeyEvent.KEYCODE_S)
            but_D -> keyEvent(KeyEvent.KEYCODE_D)
            but_F -> keyEvent(KeyEvent.KEYCODE_F)
            but_G -> keyEvent(KeyEvent.KEYCODE_G)
            but_H -> keyEvent(KeyEvent.KEYCODE_H)
            but_J -> keyEvent(KeyEvent.KEYCODE_J)
            but_K -> keyEvent(KeyEvent.KEYCODE_K)
            but_L -> keyEvent(KeyEvent.KEYCODE_L)
            but_Z -> keyEvent(KeyEvent.KEYCODE_Z)
            but_X -> keyEvent(KeyEvent.KEYCODE_X)
            but_C -> keyEvent(KeyEvent.KEYCODE_C)
            but_V -> keyEvent(KeyEvent.KEYCODE_V)
            but_B -> keyEvent(KeyEvent.KEYCODE_B)
            but_N -> keyEvent(KeyEvent.KEYCODE_N)
            but_M -> keyEvent(KeyEvent.KEYCODE_M)
            hiddenBt -> onHiddenListener?.invoke()
            but_del -> keyEvent(KeyEvent.KEYCODE_DEL)
            // Clearing here does not call inputSearch, so the input listener is not told the text
            // is now empty.
            but_empty -> searchEt?.setText("")
            but_determine -> {
                val keyword=searchEt.text.toString()
                // The text is sent as it stands, even if empty, and the field is then cleared and
                // refocused for the next entry.
                onDetermineListener?.invoke(keyword,searchType)
                searchEt.setText("")
                searchEt.requestFocus()
            }
            searchType_bt -> {
                // The toggle is saved at once. For example, false becomes true, "true" is stored,
                // and the label switches to "精确".
                searchType=!searchType
                SPUtil.getInstance().put("setting_sale_item_search",searchType)
                textViewInit(searchType)
            }

        }
    }


    /**
     * 禁止弹出软键盘
     */
    @SuppressLint("PrivateApi")
    private fun forbidKeyBoard() {
        // Keeps the system soft keyboard from opening when searchEt gains focus, since these keys
        // replace it. Any failure, such as the method not being found on the running platform, is
        // only printed, and the default soft-input behaviour remains.
        try {
            val cls = EditText::class.java
            val setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", Boolean::class.java)
            setShowSoftInputOnFocus.isAccessible = true
            setShowSoftInputOnFocus.invoke(searchEt, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 控制键盘
     */
    fun setHiddenListener(onClickListener: () -> Unit) {
        this.onHiddenListener = onClickListener
    }

    /**
     * 确定监听
     */
    fun setDetermineListener(onClickListener: (String,Boolean) -> Unit) {
        this.onDetermineListener = onClickListener
    }

    /**
     * 输入监听
     */
    fun setInputListener(onClickListener: (String,Boolean) -> Unit) {
        this.onInputListener = onClickListener
    }

    /**
     * 光标聚焦
     */
    fun setRequestFocus(){
        // Moves the cursor back into the search field, for example after the host has cleared or
        // reused it.
        searchEt.requestFocus()
        searchEt.isFocusable=true
        searchEt.isFocusableInTouchMode=true
    }

    // Clears the field without notifying any listener.
    fun emptyEdittext(){
        searchEt?.setText("")
    }

}
