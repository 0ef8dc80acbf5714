/*
 * Test screen for voice prompts. The second and third buttons each play a different CustomVoice
 * prompt through CustomVoice.getInstance() on every click. The first button has an empty handler,
 * so pressing it does nothing.
 */
package com.lorrelin.hardware.ui

import android.widget.Button
import com.lorrelin.corelibrary.base.BaseActivity
import com.lorrelin.hardware.R
import com.lorrelin.hardware.voice.CustomVoice

class VoiceActivity : BaseActivity() {

    override fun setLayoutRes(): Int {
        return R.layout.hardware_voice_test
    }

    override fun init() {
        findViewById<Button>(R.id.hardware_button)
            .setOnClickListener {
            }

        findViewById<Button>(R.id.hardware_button2)
            .setOnClickListener {
                CustomVoice.getInstance().play(CustomVoice.voice.please_brush_your_face)
            }

        findViewById<Button>(R.id.hardware_button3)
            .setOnClickListener {
                CustomVoice.getInstance().play(CustomVoice.voice.swipe_face_login_vip)
            }


    }

}
