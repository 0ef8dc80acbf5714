/*
 * Keeps a two-choice sound setting in SPUtil under "sound_flag", with "0" for the no-sound button
 * and "1" for the show-sound button. init restores the stored choice and then attaches the
 * listener, which is the only path that writes it back; a separate button opens the
 * "/hardware/VoiceActivity" route.
 */
package com.lorrelin.setting.fragment

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import com.lorrelin.corelibrary.base.BaseFragment
import com.lorrelin.corelibrary.util.RouterUtil
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.setting.R

class SoundFragment: BaseFragment(), RadioGroup.OnCheckedChangeListener {
    override fun setLayoutRes(): Int {
        return R.layout.setting_fragment_sound_frament
    }

    override fun init() {
        // The value defaults to "0" when unset, and any other stored value leaves neither button
        // checked.
        val soundFlag = SPUtil.getInstance().getString("sound_flag", "0")
        if (soundFlag == "0") {
            requireView().findViewById<RadioGroup>(R.id.check_radio_show)
                .check(requireView().findViewById<RadioButton>(R.id.check_nosound).id)
        } else if (soundFlag == "1") {
            requireView().findViewById<RadioGroup>(R.id.check_radio_show)
                .check(requireView().findViewById<RadioButton>(R.id.check_showsound).id)
        }
        // The listener is attached after the initial check, so restoring the saved state does not
        // trigger a write.
        requireView().findViewById<RadioGroup>(R.id.check_radio_show).setOnCheckedChangeListener(this)
        requireView().findViewById<View>(R.id.sound_test_bt).setOnClickListener { RouterUtil.startActivity("/hardware/VoiceActivity") }
    }

    override fun onCheckedChanged(radioGroup: RadioGroup, checkId: Int) {
        when(checkId) {
            R.id.check_nosound -> SPUtil.getInstance().put("sound_flag", "0")
            R.id.check_showsound -> SPUtil.getInstance().put("sound_flag", "1")
        }
    }
}
