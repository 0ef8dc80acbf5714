// Stands in for the speaker's voice-prompt player (a device, not available): keeps the prompts it was asked to play.
package com.lorrelin.hardware.voice

class CustomVoice private constructor() {
    enum class voice { please_brush_your_face, swipe_face_login_vip }

    /** 已播放的提示 */
    val played = mutableListOf<voice>()

    fun play(v: voice) {
        played.add(v)
    }

    companion object {
        private val one = CustomVoice()
        @JvmStatic
        fun getInstance() = one
    }
}
