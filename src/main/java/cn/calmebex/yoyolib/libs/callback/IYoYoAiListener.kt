/*
 * Callbacks for activation and initialization replies of any payload type, and for recognition
 * replies carrying MatchingReply.
 */
package cn.calmebex.yoyolib.libs.callback

import cn.calmebex.yoyolib.libs.bean.response.MatchingReply
import com.vallaria.yoyodata.bean.response.Reply

/** 激活、初始化、识别结果回调 */
interface IYoYoAiListener {
    fun onEventActive(activeReply: Reply<*>)
    fun onEventInit(initReply: Reply<*>)
    fun onEventAIMatching(reply: Reply<MatchingReply>)
}
